package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A converter that implements the transparent behavior. It
 * does not perform machine conversion.
 */
public class NoOpConverter extends AbstractConverter {

  /** The logger */
  protected static Log log = LogFactory.getLog(NoOpConverter.class);

  /** 
   * Constructor by watching at configuration
   * 
   * @param converter
   * @param cnf
   */
  public NoOpConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  /**
   * This method return the object itself because it identifies the same class.
   */
  public <T> T convert(Object bean, Class<T> targetClass) throws ClassConvertionException {
    // The bean is returned unchanged. The cast is unchecked, so a type mismatch with targetClass
    // surfaces only where the caller uses the result.
    return (T) bean;
  }
  
}
