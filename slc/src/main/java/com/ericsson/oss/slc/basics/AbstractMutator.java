/*
 * Base for mutators. It builds a ProcessorChain from the configuration node when constructed and
 * creates Getter and Setter objects from method-name strings. The source and target arguments of
 * getGetter and getSetter play no part in building them.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.beans.ProcessorChain;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractMutator implements Mutator {

	private static Log log = LogFactory.getLog(AbstractMutator.class);

	IClassConverter converter = null;
	Processor processor = null;

	/**
	 * converter must be assigned before init, because the ProcessorChain is constructed with it.
	 */
	protected AbstractMutator(IClassConverter converter, HierarchicalConfiguration cnf) {
		this.converter = converter;
		init(cnf);
	}

	private void init(HierarchicalConfiguration conf) throws ClassConvertionException {
		processor = new ProcessorChain(converter, conf);
	}


	protected Getter getGetter(Object source, String strGetter) {
		return new Getter(strGetter);
	}

	
	protected Setter getSetter(Object target, String strSetter) {
		return new Setter(strSetter, converter);
	}

}
