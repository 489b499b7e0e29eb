/*
 * Produces a new object array of the same length as its input. Each element is converted by the
 * shared converter to the class named by the "component" attribute or, when none is given, to the
 * input array's own component type.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Array;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloneArrayProcessor implements Processor<Object[], Object[]> {

	private static Log log = LogFactory.getLog(CloneArrayProcessor.class);

	IClassConverter converter = null;
	String component = null; // typeof getComponentType
	
	public CloneArrayProcessor() {
	}
	
	public CloneArrayProcessor(IClassConverter converter) {
		this.converter = converter;
	}
	
	public CloneArrayProcessor(IClassConverter converter, HierarchicalConfiguration cnf) {
		this(converter);
		// Captured at construction so that process still has a default when the per-call node
		// lacks the attribute.
		this.component = cnf.getString("[@component]");
	}

	public Object[] process(Object[] in, HierarchicalConfiguration cnf) throws ClassConvertionException {
		
		String cmpName = cnf.getString("[@component]", component);

		Class<?> compo = null;
		if (cmpName != null) {
			compo = SLCUtility.forName(cmpName);
		} else {
			compo = in.getClass().getComponentType();
		}
		
		int len = Array.getLength(in);
		// The cast to Object[] throws ClassCastException when the named component is a primitive
		// such as int.
		Object[] out = (Object[])Array.newInstance(compo, len);
		
		for (int idx = 0; idx < len; idx++) {
			Object inItem = in[idx];
			Object outItem = converter.convert(inItem, compo);
			out[idx] = outItem;
		}
		
		return out;
	}

	
	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}


}
