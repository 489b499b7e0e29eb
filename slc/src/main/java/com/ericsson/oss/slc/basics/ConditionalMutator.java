/*
 * Runs a MutatorChain built from the same configuration node only when a predicate accepts the
 * source, or the value that a configured "method" getter reads from it. The default predicate is
 * BooleanPredicate, so a getter returning Boolean.TRUE enables the chain. The first mutate call
 * rebuilds the predicate and getter from the per-call node before evaluating.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import org.apache.commons.collections.Predicate;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConditionalMutator implements Mutator {
	private static Log log = LogFactory.getLog(ConditionalMutator.class);

	Mutator delegate = null;
	IClassConverter converter = null;

	String strPredicate =  BooleanPredicate.class.getName();
	Predicate predicate = null;
	String strMethod = null;
	Getter getter = null;
	
	/**
	 * Flips after the first load, so later calls keep the predicate and getter from the first
	 * call's node.
	 */
	boolean loaded = false;
	
	public ConditionalMutator(IClassConverter converter, HierarchicalConfiguration cnf) {
		this.converter = converter;
		init(cnf);
	}
	
	public void mutate(Object source, Object target, HierarchicalConfiguration cnf) throws ClassConvertionException {
		if (!loaded) {
			load(cnf);
		}
		
		Object obj = source;
		
		if (getter != null) {
			obj = getter.get(source);
		}
	
		// The chain receives the original source; the getter's value is used only for the test.
		if (predicate.evaluate(obj)) {
			delegate.mutate(source, target, cnf);
		}
	}
	
	private void load(HierarchicalConfiguration cnf) throws ClassConvertionException {
		String value = cnf.getString("[@predicate]", strPredicate);
		// When the loaded value is a Class, a new Predicate is instantiated from the name. Any
		// other value must itself be a Predicate, or the cast fails.
		Object obj = SLCUtility.loadObject(value, converter);
		
		if (obj instanceof Class) {
			predicate = SLCUtility.newInstance(Predicate.class, value, converter, cnf);
		} else {
			predicate = Predicate.class.cast(obj);
		}
		
		value = cnf.getString("[@method]", strMethod);
		if (value != null) {
			getter = new Getter(value);
		}
		
		loaded = true;
	}
	
	private void init(HierarchicalConfiguration cnf) throws ClassConvertionException {
		String value = cnf.getString("[@predicate]", BooleanPredicate.class.getName());
		Object obj = SLCUtility.loadObject(value, converter);
		
		if (obj instanceof Class) {
			predicate = SLCUtility.newInstance(Predicate.class, value, converter, cnf);
		} else {
			predicate = Predicate.class.cast(obj);
		}
		
		delegate = new MutatorChain(converter, cnf);
		
		value = cnf.getString("[@method]");
		if (value != null) {
			getter = new Getter(value);
		}
	}

	public String getPredicate() {
		return strPredicate;
	}

	public void setPredicate(String strPredicate) {
		this.strPredicate = strPredicate;
	}

	public String getMethod() {
		return strMethod;
	}

	public void setMethod(String strGetter) {
		this.strMethod = strGetter;
	}

}
