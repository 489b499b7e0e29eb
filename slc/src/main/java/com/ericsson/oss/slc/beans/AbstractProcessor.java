/*
 * Base for processors that keeps the converter and builds a post-processing rule from
 * configuration, turning whatever the [@class] attribute loads into a Processor.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.basics.Processor;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Abstract base for processors, able to configure a post-processing rule
 */
public abstract class AbstractProcessor<IN,OUT> implements Processor<IN,OUT> {

  /** The logger */
  private static Log log = LogFactory.getLog(AbstractProcessor.class);

  protected IClassConverter converter = null;
  
  /**
   * Constructor
   */
  public AbstractProcessor(IClassConverter converter) {
    this.converter = converter;
  }

  /**
   * Prepares the post-processing rule
   * 
   * @param cnf
   * @return the rule
   */
  protected Processor configureRule(HierarchicalConfiguration cnf) {
    // Without a [@class] attribute, ThreePhaseProcessorBean is the default rule class.
    String value = cnf.getString("[@class]",ThreePhaseProcessorBean.class.getName());
    Object obj = SLCUtility.loadObject( value, converter );
    Processor rule = null;
    // A loaded Processor is used as is; a Processor class is instantiated with the converter and
    // this configuration; any other class or object becomes the target of an InvokeProcessorBean,
    // where a class target means only its static methods are called.
    if( obj instanceof Processor )
      rule = (Processor) obj;
    else if( obj instanceof Class ) {
      Class clazz = (Class) obj;
      if(  Processor.class.isAssignableFrom(clazz) ) {
        obj = SLCUtility.newInstance(clazz, converter, cnf);
        rule = (Processor) obj;
      } else
        rule = new InvokeProcessorBean(converter, obj, cnf);
    } else
      rule = new InvokeProcessorBean(converter, obj, cnf);

    return rule;
  }
  
}
