/*
 * Declares one step that applies changes from a source object to an existing target, guided by a
 * configuration node.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;

import org.apache.commons.configuration.HierarchicalConfiguration;

public interface Mutator {

  void mutate(Object source, Object target, HierarchicalConfiguration conf)
      throws ClassConvertionException;

}
