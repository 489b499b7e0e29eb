package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Simple mutator, managing generic Getter and Setter
 * for retrieving and setting values.
 */
public class SimpleMutator extends AbstractMutator {

  /** The logger */
  private static Log log = LogFactory.getLog(SimpleMutator.class);

  /** The object adopted to obtain the values to set */
  Map<Class<?>,Getter> getters = new HashMap<Class<?>,Getter>();

 /** The object adopted to set the obtained values */
  Map<Class<?>,Setter> setters = new HashMap<Class<?>,Setter>();

/** The string for getting values */  
  String strGetter = null;

/** The setter method */
  String strSetter = null;

  private String parameterType = null;

  
  /**
   * Prepares getter and setter
   * 
   * @param converter
   * @param cnf
   */
  public SimpleMutator(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter,cnf);
    init(cnf);
  }

  /**
   * Get the value from the source object, performs eventual post-processing and set it
   * in the destination object.
   * 
   * @param source the source object
   * @param target the target object
   * @param cnf the configuration
   * @throws ClassConvertionException
   */
  public void mutate(Object source, Object target, HierarchicalConfiguration cnf) throws ClassConvertionException {    
    // A null source value skips both processing and setting, leaving the target untouched.
    Getter g = getGetter(source);
    Object tmp = g.get(source);
    if( tmp==null )
      return;
    tmp = processor.process(tmp, cnf);
    
    Setter s = getSetter(target);        
    s.set(target, tmp);
  }
  
  /**
   * The initialization
   * 
   * @param conf
   */
  private void init(HierarchicalConfiguration conf) throws ClassConvertionException {
    
    String property = conf.getString("[@property]");

    // setter and getter default to [@property]. getter further falls back to "$S", so only a
    // missing setter can trigger the exception below, and it fails construction.
    String value = conf.getString("[@setter]", property);
    if(value!=null)
      strSetter = value;

    value = conf.getString("[@getter]", property);
    if(value==null)
      value = "$S";
    strGetter = value;

    String parameterType = conf.getString("[@parameterType]");
    if(parameterType!=null )
      this.parameterType = parameterType;
    
    if( strSetter==null || strGetter==null ) {
      String msg = String.format("You must configure getter and setter in <%s> mutator",this.getClass().getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }
  }

  /**
   * Produce (or return a cashed copy) a getter.
   * 
   * @param source the object identifying the source class
   * @return a getter
   */
  Getter getGetter(Object source) {
    // Getters and setters are cached per runtime class, because a Setter resolves its method once
    // and then keeps it.
    synchronized( getters ) {
      Getter g = getters.get(source.getClass());
      if( g==null ) {
        g = new Getter(strGetter);
        getters.put(source.getClass(), g);
      }
      return g;
    }
  }

  /**
   * Produce (or return a cashed copy) a setter.
   * 
   * @param target the object identifyin the destination class
   * @return a setter
   */
  Setter getSetter(Object target) {
    synchronized( setters ) {
      Setter s = setters.get(target.getClass());
      if( s==null ) {
        s = new Setter(strSetter, parameterType, converter);
        setters.put(target.getClass(), s);
      }
      return s;
    }
  }
}
