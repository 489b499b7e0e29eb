package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.TranslationRegistry;
import com.marconi.fusion.base.logging.DumpInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manage calls to setter methods by means of Java reflection.
 * Basic rules for locating setter methods are exploited.
 */
public class Setter {

  /** The logger */
  private static Log log = LogFactory.getLog(Setter.class);

  IClassConverter converter = null;

  private IClassConverter getConverter() {
    return converter;
  }
  
/** The converter to use before 'setting' the value */
  IClassConverter beforeSetConverter = null;
  
/** The name of the method (or the property) */
  String name = null;

/** The parameter type */
  String parameterType = null;
  
/** The 'setter' method */
  Method method = null;

/** The setted field */
  Field field = null;

/** The parameter type of 'setter' method */
  Class<?> type = null;

/** Evtentual source getter of destination object */
  Getter getter = null;

    /**
   * Constructor
   * 
   * @param name the setter method
   * @param converter the corresponding converter
   */
  public Setter(String name, IClassConverter converter) {
    // A dotted name such as "a.b" splits at the first dot. "a" becomes a Getter applied to the
    // target, and everything after that dot is kept whole as the member to set.
    name = name.trim();
    int idx = name.indexOf(".");
    if( idx==-1 )
      this.name = name;
    else {
      getter = new Getter( name.substring(0,idx) );
      this.name = name.substring(idx+1);
    }
    this.converter = converter;
  }

    /**
   * Constructor
   * 
   * @param name the corresponding property
   * @param parameterType the parameter type of the method
   * @param converter the corresponding converter
   */
  public Setter(String name, String parameterType, IClassConverter converter) {
    this(name,converter);
    this.parameterType = parameterType;
  }

  /**
   * Calls the setter method
   * 
   * @param target the object idientifying the class
   * @param value the value to pass to the method
   * @throws ClassConvertionException
   */
  public void set(Object target, Object value) throws ClassConvertionException {
    // value must not be null: its class selects the setter unless parameterType names the class
    // instead.
    Class<?> valueClass = value.getClass();
    if( parameterType!=null )
      valueClass = SLCUtility.forName(parameterType);
    
    Object tmpTarget = target;
    if( getter!=null )
      tmpTarget = getter.get(target);
    
    // Lookup runs only on the first call. Later calls reuse the resolved method or field even if
    // the target class differs.
    if( field==null && method==null )
        evaluate( tmpTarget.getClass(), name, valueClass );
    
    if( beforeSetConverter!=null )
      value = beforeSetConverter.convert(value,type);

    // With an explicit parameterType the value is converted again to the resolved type, after any
    // beforeSetConverter step.
    if( parameterType!=null ) {
      IClassConverter converter = getConverter().getConverter(value.getClass(),type);
      value = converter.convert(value,type);
    }

    // Failures while invoking or assigning are logged at debug level and rethrown.
    try {
      if( method!=null )
        method.invoke( tmpTarget, value );
      else if( field!=null )
        field.set( tmpTarget , value );
    } catch(Exception e ) { 
      log.debug(new DumpInfo(e));
      throw new ClassConvertionException(e);
    }
  }

  /**
   * Tries in order: a method named exactly name, "set" plus the capitalized name, "set" plus name,
   * then a public field. Next comes any public one-argument method with one of the tried names
   * whose parameter needs no conversion. Last is one for which the converter supplies a
   * conversion. Throws when none match.
   */
  void evaluate(Class<?> clazz, String name, Class<?> parameter ) throws ClassConvertionException {
    
    // Collects the method names tried, for the scan below. Duplicates collapse, e.g. both "set"
    // forms are equal when name already starts upper-case.
    Set<String> toBeTested = new TreeSet<String>();
    toBeTested.add(name);
    
    try {
      method = clazz.getMethod(name, parameter);
      type = parameter;
      return;
    } catch(Exception ee) {
      log.debug(new DumpInfo(ee));
    }

    try {
      String nn = "set" + StringUtils.capitalize(name);
      toBeTested.add(nn);
      method = clazz.getMethod(nn, parameter);
      type = parameter;
      return;
    } catch(Exception ee) {
      log.debug(new DumpInfo(ee));
    }
    
    try {
      String nn = "set" + name;
      toBeTested.add(nn);
      method = clazz.getMethod(nn, parameter);
      type = parameter;
      return;
    } catch(Exception ee) {
      log.debug(new DumpInfo(ee));
    }
    
    try {
      field = clazz.getField(name);
      type = field.getType();
      return;
    } catch(Exception ee) {
      log.debug(new DumpInfo(ee));
    }
    
    List<Method> suitable = new ArrayList<Method>();
    Method[] methods = clazz.getMethods();
    for(Method m : methods) {
      String mName = m.getName();
      if( toBeTested.contains(mName) ) {
        Class<?>[] params = m.getParameterTypes();
        if( params.length==1 ) {
          if( !TranslationRegistry.needsConvertion(parameter, params[0]) ) {
            method = m;
            type = params[0];
            return;
          } else {
            suitable.add(m);
          }
        }
      }
    }
    
    for(Method m : suitable) {
      Class<?>[] params = m.getParameterTypes();
      // The converter found here is kept as beforeSetConverter and applied by set() before every
      // later call.
      IClassConverter cc = converter.getConverter(parameter,params[0]);
      if( cc!= null) {
        beforeSetConverter = cc;
        method = m;
        type = params[0];
        return;
      }
    }
    
    throw new ClassConvertionException("Unable to locate "+name+" in class "+clazz.getName());
  }

}
