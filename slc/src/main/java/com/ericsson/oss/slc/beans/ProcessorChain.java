/*
 * Runs an input object through an ordered list of processors, each one receiving the previous
 * one's output. The list is built once, in the constructor, from the "processor" children of the
 * configuration, in document order. Each entry keeps its own sub-configuration, and process passes
 * that instead of the configuration it receives.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.Processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessorChain extends AbstractProcessor
{
	static private Log log = LogFactory.getLog(ProcessorChain.class);
	/**
	 * The order of entries here is the order in which process runs them.
	 */
	List<ProcessorInfo> processors = new ArrayList<ProcessorInfo>();

	public ProcessorChain(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter);
		init(cnf);
	}

	@Override
	public Object process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException
	{
		// Because the result starts as the input, an empty chain returns the input unchanged.
		Object out = in;

		for (ProcessorInfo item : processors)
		{
			// Each step gets the sub-configuration stored with it, never the cnf argument.
			out = item.processor.process(in, item.conf);
			in = out;
		}
		return out;
	}

	private void init(HierarchicalConfiguration cnf) throws ClassConvertionException
	{
		List<?> list = cnf.configurationsAt("processor");
		Iterator<?> processorIter = list.iterator();
		while (processorIter.hasNext())
		{
			HierarchicalConfiguration processorConf = (HierarchicalConfiguration) processorIter.next();
			Processor rule = configureRule(processorConf);
			// A null rule becomes a pass-through, so that processor element still takes a slot in
			// the chain but leaves the value as it is.
			if (rule == null)
			{
				rule = new NoOpProcessor();
			}
			ProcessorInfo info = new ProcessorInfo();
			info.processor = rule;
			info.conf = processorConf;
			processors.add(info);
		}
	}

	static class ProcessorInfo
	{
		Processor processor;
		HierarchicalConfiguration conf;
	}

	private static class NoOpProcessor implements Processor
	{
		@Override
		public Object process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException
		{
			return in;
		}
	}

}
