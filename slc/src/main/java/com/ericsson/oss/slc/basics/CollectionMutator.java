/*
 * Fills a collection on the target with source elements converted to a configured component class.
 * The constructor reads the attributes once. sourceGet and targetGet swap the source and target
 * for the objects their getters return. "collection" names a class to instantiate fresh, and
 * targetSet stores the filled collection back on the original target. mutate resolves the source,
 * picks or creates the collection, copies Iterable or array elements into it, and finally calls
 * the setter if one is configured.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CollectionMutator implements Mutator {

	private static Log log = LogFactory.getLog(CollectionMutator.class);

	IClassConverter converter = null;
	String defaultCompoClassName = null;	
	Getter sourceGet = null;
	Getter targetGet = null;
	Setter targetSet = null;
	String strCollection = null;

	public CollectionMutator(IClassConverter converter, HierarchicalConfiguration cnf) {
		this.converter = converter;
		init(cnf);
	}

	public void mutate(Object source, Object target, HierarchicalConfiguration cnf) throws ClassConvertionException {
		if (sourceGet != null) {
			source = sourceGet.get(source);
		}

		if (targetGet != null) {
			target = targetGet.get(target);
		}

		// Without a "collection" attribute, the target or the targetGet result must itself be the
		// collection. With one, a new instance is filled, and it reaches the target only through
		// targetSet.
		Object actualTarget = target;

		if (strCollection != null) {
			actualTarget = SLCUtility.newInstance(strCollection, null, null);
		}

		if (!(actualTarget instanceof Collection)) {
			String msg = String
			.format("Class %s is not a collection",
					actualTarget.getClass().getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);			
		}
		
		// A component class is required. The per-call node's attribute overrides the constructor's
		// default, and an error is thrown when both are missing.
		String arg = cnf.getString("[@component]", defaultCompoClassName);
		if (arg == null) {
			throw new ClassConvertionException("component not specified");
		}
		Class<?> compoType = SLCUtility.forName(arg);

		Collection<?> collection = (Collection<?>)actualTarget;
		
		// A source that is null, or neither Iterable nor an array, adds nothing.
		if (source instanceof Iterable) {
			fromIterable((Iterable<?>)source, collection, compoType);
		} else if (source != null && source.getClass().isArray()) {
			fromArray(source, collection, compoType);
		}

		if (targetSet != null) {
			// The setter receives the original target, since targetGet and targetSet are never
			// both configured.
			targetSet.set(target, actualTarget);
		}
	}

	private void fromIterable(Iterable<?> iterable, Collection collection, Class<?> compoType) {
		for (Object item: iterable) {
			Object typed = converter.convert(item, compoType);
			// Elements that the converter turns into null are skipped, so the collection can end
			// up shorter than the source.
			if (typed != null) {
				collection.add(typed);
			}
		}
	}

	private void fromArray(Object array, Collection collection, Class<?> compoType) {
		int len = Array.getLength(array);
		for (int idx = 0; idx < len; idx++) {
			Object item = Array.get(array, idx);
			Object typed = converter.convert(item, compoType);
			if (typed != null) {
				collection.add(typed);
			}
		}
	}

	private void init(HierarchicalConfiguration cnf) throws ClassConvertionException {
		defaultCompoClassName = cnf.getString("[@component]");

		String value = cnf.getString("[@targetGet]");
		if (value != null) {
			targetGet = new Getter(value);
		}

		value = cnf.getString("[@targetSet]");
		if (value != null) {
			targetSet = new Setter(value, converter);
		}

		// targetGet reads an existing collection from the target, while targetSet writes a new one
		// onto it, so only one of the two may be given.
		if (targetGet != null && targetSet != null) {
			String msg = String.format("Specify both targetSet and targetGet is not allowed");
			log.debug(msg);
			throw new ClassConvertionException(msg);						
		}

		value = cnf.getString("[@sourceGet]");
		if (value != null) {
			sourceGet = new Getter(value);
		}

		strCollection = cnf.getString("[@collection]");
	}

	private Object loadObject(Object in, String name) {
		try {
			Method m = in.getClass().getMethod(name);
			return m.invoke(in);
		} catch (Exception e) {
			String msg = String.format("Unable to get object form class %s using method %s",
					in.getClass().getName(), name);
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}
	
}
