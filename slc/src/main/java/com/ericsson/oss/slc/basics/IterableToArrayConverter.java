/*
 * Turns an Iterable source into an array whose element type comes from [@component], then
 * setComponent, then the target's component type. Each element goes through the shared converter
 * to that type.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;

public class IterableToArrayConverter extends AbstractConverter {

	String component = null;

	public IterableToArrayConverter(IClassConverter converter,
			HierarchicalConfiguration cnf) {
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass)
			throws ClassConvertionException {
		if (!(source instanceof Iterable<?>)) {
			throw new ClassConvertionException("Iterable expected as source");
		}
		Iterator<?> itr = null;
		if (source instanceof Iterable<?>) {
			itr = ((Iterable<?>) source).iterator();
		} else if (source instanceof Iterator<?>) {
			itr = (Iterator<?>) source;
		}
		String cmpName = cnf.getString("[@component]", component);
		Class<?> compo = null;
		if (cmpName != null) {
			compo = SLCUtility.forName(cmpName);
		} else {
			compo = targetClass.getComponentType();
		}
		// Elements are collected first because the array length is known only after the iteration
		// ends; an empty source gives a zero-length array.
		List<Object> list = new ArrayList<Object>();
		while (itr.hasNext()) {
			Object item = itr.next();
			Object out = converter.convert(item, compo);
			list.add(out);
		}
		int len = list.size();
		Object out = Array.newInstance(compo, len);
		for (int idx = 0; idx < len; idx++) {
			Object in = list.get(idx);
			// Array.set unwraps boxed values for a primitive component type, so Integer elements
			// can fill an int array.
			Array.set(out, idx, in);
		}
		// Throws ClassCastException when the built array type is not assignable to the target
		// class.
		return targetClass.cast(out);
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}
}
