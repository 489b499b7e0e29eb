/*
 * Converts an array into a new array of the same length, passing each element through the shared
 * converter. The element type comes from a configured "component" class name, or else from the
 * requested target array type.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Array;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArrayConverter extends AbstractConverter {
	protected static Log log = LogFactory.getLog(ArrayConverter.class);
	String component = null; // typeof getComponentType

	public ArrayConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		super(converter, cnf);
	}

	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
		// This node's "component" attribute takes precedence over the component property. If both
		// are absent, the target's own component type is used; for example, a String[] target
		// gives String elements.
		String cmpName = cnf.getString("[@component]", component);

		Class<?> compo = null;
		if (cmpName != null) {
			compo = SLCUtility.forName(cmpName);
		} else {
			compo = targetClass.getComponentType();
		}

		int len = Array.getLength(source);
		Object out = Array.newInstance(compo, len);

		for (int idx = 0; idx < len; idx++) {
			Object in = Array.get(source, idx);
			Object item = converter.convert(in, compo);
			Array.set(out, idx, item);
		}

		// Fails with ClassCastException when a configured component makes the built array differ
		// from targetClass.
		return targetClass.cast(out);
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

}
