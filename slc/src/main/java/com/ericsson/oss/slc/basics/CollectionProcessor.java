/*
 * Gathers the elements of an Iterable, Iterator or array into a collection and returns it. The
 * collection is a fresh instance of the class named in the "collection" attribute, or an ArrayList
 * when none is named. Each element is converted to the component class when one is known and added
 * only if it is not null. Any other non-null input yields an empty collection.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CollectionProcessor implements Processor<Object, Collection> {

	private static Log log = LogFactory.getLog(CollectionProcessor.class);

	IClassConverter converter = null;
	String defaultCompoClassName = null;	
	String strCollection = null;

	public CollectionProcessor(IClassConverter converter, HierarchicalConfiguration cnf) {
		this.converter = converter;
		init(cnf);
	}

	public Collection process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException {		
		Collection<?> out = null;
		
		// strCollection comes from construction or setCollection, never from the per-call node, so
		// this processor builds the same collection class on every call.
		if (strCollection != null) {
			Object obj = SLCUtility.newInstance(strCollection, null, null);
			if (!(obj instanceof Collection)) {
				String msg = String.format("Class %s is not a collection", strCollection);
				log.debug(msg);
				throw new ClassConvertionException(msg);				
			}
			
			out = (Collection<?>)obj;
		} else {
			out = new ArrayList<Object>();
		}
		
		Class<?> compoType = null;
		// The per-call component attribute overrides the default. If neither is set, Iterable and
		// Iterator elements are added unconverted.
		String compoClass = cnf.getString("[@component]", defaultCompoClassName);

		if (compoClass != null) {
			compoType = SLCUtility.forName(compoClass);
		}
		
		if (in instanceof Iterable) {
			fromIterator(((Iterable<?>)in).iterator(), out, compoType);
		} else if (in instanceof Iterator) {
			// This call consumes the Iterator, so the same Iterator cannot be processed twice.
			fromIterator((Iterator<?>)in, out, compoType);
		} else if (in.getClass().isArray()) {
			fromArray(in, out, compoType);
		}

		return out;
	}

	private void fromIterator(Iterator<?> itr, Collection collection, Class<?> compoType) {
		while (itr.hasNext()) {
			Object item = itr.next();
			if (compoType != null) {
				item = converter.convert(item, compoType);
			}
			if (item != null) {
				collection.add(item);
			}			
		}
	}

	private void fromArray(Object array, Collection collection, Class<?> compoType) {
		// An array with no configured component converts each element to its own element type; for
		// example, a String[] input converts every element to String.
		if (compoType == null) {
			compoType = array.getClass().getComponentType();
		}
		
		int len = Array.getLength(array);
		for (int idx = 0; idx < len; idx++) {
			Object item = Array.get(array, idx);
			if (compoType != null) {
				item = converter.convert(item, compoType);
			}
			// Nulls are dropped, whether they were already in the input or were produced by
			// conversion.
			if (item != null) {
				collection.add(item);
			}
		}
	}

	private void init(HierarchicalConfiguration cnf) throws ClassConvertionException {
		defaultCompoClassName = cnf.getString("[@component]");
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
	
	public String getComponent() {
		return defaultCompoClassName;
	}

	public void setComponent(String defaultCompoClassName) {
		this.defaultCompoClassName = defaultCompoClassName;
	}

	public String getCollection() {
		return strCollection;
	}

	public void setCollection(String strCollection) {
		this.strCollection = strCollection;
	}
	
}
