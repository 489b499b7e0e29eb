/*
 * Transforms an object in up to three optional phases: a pre processor, a conversion to an
 * intermediate class through the shared converter, then a post processor. init reads the "pre",
 * "post" and "target" sub-configurations once, at construction. When one of them is absent, its
 * field stays null and process skips that phase.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.basics.Processor;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreePhaseProcessorBean extends AbstractProcessor
{
	static private Log log = LogFactory.getLog(ThreePhaseProcessorBean.class);

	Processor preProcessor = null;
	Processor postProcessor = null;
	Class<?> intermediateClass = null;

	public ThreePhaseProcessorBean(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter);
		init(cnf);
	}

	@Override
	public Object process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException
	{
		// With nothing configured the input comes back unchanged, and each phase works on the
		// result of the one before it.
		Object out = in;
		if (preProcessor != null)
		{
			// Both processors get the cnf passed to process, not the sub-configuration they were
			// built from.
			out = preProcessor.process(in, cnf);
		}

		if (intermediateClass != null)
		{
			out = converter.convert(out, intermediateClass);
		}

		if (postProcessor != null)
		{
			out = postProcessor.process(out, cnf);
		}
		return out;
	}

	private void init(HierarchicalConfiguration cnf)
	{
		// for Processor PRE and POST
		HierarchicalConfiguration subConf = SLCUtility.getConfiguration(cnf, "pre");
		if (subConf != null)
		{
			preProcessor = configureRule(subConf);
		}
		subConf = SLCUtility.getConfiguration(cnf, "post");
		if (subConf != null)
		{
			postProcessor = configureRule(subConf);
		}
		// for the intermediateClass
		subConf = SLCUtility.getConfiguration(cnf, "target");
		if (subConf != null)
		{
			// The intermediate class name is read from the class attribute of the target element.
			String className = subConf.getString("[@class]");
			intermediateClass = SLCUtility.forName(className);
		}
	}
}
