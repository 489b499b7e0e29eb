/*
 * Runs the mutators read from a configuration's "mutator" child nodes, one after another on the
 * same source and target. Each node's [@class] attribute, SimpleMutator when absent, is loaded
 * through SLCUtility. A loaded Class is instantiated with the shared converter and that node; a
 * loaded object must itself be a Mutator.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MutatorChain implements Mutator {

	private static Log log = LogFactory.getLog(MutatorChain.class);

	List<MutatorInfo> mutators = new ArrayList<MutatorInfo>();

	IClassConverter converter = null;

	public MutatorChain(IClassConverter converter,
			HierarchicalConfiguration cnf) {
		this.converter = converter;
		fillInMutatorInfos(cnf);
	}

	@Override
	public void mutate(Object source, Object target,
			HierarchicalConfiguration cnf) throws ClassConvertionException {
		for (MutatorInfo info : mutators) {
			// Mutators run in configuration order, each with its own node rather than the cnf
			// argument; an exception stops the chain and leaves earlier changes on the target.
			info.mutator.mutate(source, target, info.conf);
		}

	}

	private void fillInMutatorInfos(HierarchicalConfiguration cnf)
			throws ClassConvertionException {
		List<?> list = cnf.configurationsAt("mutator");
		// An empty chain is allowed, and mutate then leaves the target untouched.
		if (list.size() == 0) {
			log.warn("No mutators specified for mutator chain");
		}
		Iterator<?> mutatorIter = list.iterator();
		while (mutatorIter.hasNext()) {
			HierarchicalConfiguration mutatorConf = (HierarchicalConfiguration) mutatorIter
					.next();
			Mutator mutator = null;
			String value = mutatorConf.getString("[@class]", SimpleMutator.class.getName());
			Object obj = SLCUtility.loadObject(value, converter);
			if (obj instanceof Class) {
				mutator = SLCUtility.newInstance(Mutator.class, value,
						converter, mutatorConf);
			} else {
				// Throws ClassCastException for a loaded object that is not a Mutator.
				mutator = Mutator.class.cast(obj);
			}
			MutatorInfo info = new MutatorInfo();
			info.mutator = mutator;
			info.conf = mutatorConf;
			mutators.add(info);
		}
	}

	static class MutatorInfo {
		Mutator mutator;

		HierarchicalConfiguration conf;
	}

}
