/*
 * Turns a String into the constant of the requested enum type whose name matches it, rejecting any
 * other source or target type with ClassConvertionException.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This converter takes a String value and converts it
 * into an Enum.
 */
public class String2EnumConverter extends AbstractConverter {

  /** The logger */
  private static Log log = LogFactory.getLog(String2EnumConverter.class);
  
  /**
   * Constructor
   */
  public String2EnumConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter,cnf);
  }

  /**
   * Converts a String into an Enum
   */
  @SuppressWarnings("unchecked")
  public <T> T convert(Object bean, Class<T> targetClass) throws ClassConvertionException {
    // The exact class is compared, so only a String passes; a null bean fails here with
    // NullPointerException.
    if( !bean.getClass().equals(String.class)  )
      throw new ClassConvertionException("Source object must be a String");
    
    if( !targetClass.isEnum() )
      throw new ClassConvertionException("Target class must extend enum");
    
    if( log.isDebugEnabled() )
      log.debug("convert a String into an enum: "+targetClass.getName());
    
    Class<Enum> targetClassCast = (Class<Enum>) targetClass;
    // Enum.valueOf matches the constant name exactly and case-sensitively: for an enum Color,
    // "RED" gives Color.RED, while "red" throws IllegalArgumentException.
    return (T) Enum.valueOf(targetClassCast,(String)bean);
  }
  
}
