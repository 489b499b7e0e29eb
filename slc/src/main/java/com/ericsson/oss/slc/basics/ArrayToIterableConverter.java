/*
 * Copies each element of an array into the collection returned by loadCollection, converting
 * elements to a component class when one is known. It returns that collection cast to the
 * requested target type.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import java.lang.reflect.Array;
import java.util.Collection;

import org.apache.commons.configuration.HierarchicalConfiguration;

public class ArrayToIterableConverter extends ToIterableConverter {

	public ArrayToIterableConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		super(converter, cnf);
	}

	
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
		int len = Array.getLength(source);
		Class compoClass = loadComponentClass();

		// The fallback is null unless targetClass is an array type. With no component class,
		// elements are added unconverted.
		if (compoClass == null) {
			compoClass = targetClass.getComponentType();
		}

		@SuppressWarnings("unchecked")
		Collection<Object> out = loadCollection();

		for (int idx = 0; idx < len; idx++) {
			Object in = Array.get(source, idx);

			if (compoClass != null) {
				in = converter.convert(in, compoClass);
			}
			out.add(in);
		}

		return targetClass.cast(out);
	}


}
