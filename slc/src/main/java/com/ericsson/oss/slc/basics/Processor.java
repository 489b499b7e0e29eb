package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;

import org.apache.commons.configuration.HierarchicalConfiguration;

/** The interface of a Processor component. 
 *  Usually a class implementing it takes as input
 *  a value of type <code>I</code> and returns 
 *  a value of type <code>O</code>
 */
public interface Processor<I,O> {

  /**
   * The method that performs the processing
   * 
   * @param input the input parameter
   * @param cnf the configuration to use
   * @return the result
   */
  O process(I input, HierarchicalConfiguration cnf) throws ClassConvertionException;
  
}
