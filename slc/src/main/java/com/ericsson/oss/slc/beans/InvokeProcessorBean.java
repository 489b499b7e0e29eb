/*
 * Processes a value by reflectively calling a one-argument method on a target object or, for a
 * class target, a static method. Target and method names come from configuration or setters; the
 * first process call resolves the method from the input's class and caches it, together with any
 * converter the input needs first, and later calls reuse it.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.basics.Processor;

import java.lang.reflect.Method;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A processor that will invoke the method named methodName
 * for the target param
 */
public class InvokeProcessorBean implements Processor {

  private static Log log = LogFactory.getLog(InvokeProcessorBean.class);
  
  IClassConverter converter = null;

  Object targetObject = null;

  Class targetClass = null;
  
  String targetName = null;
  
  String methodName = null;

  Method method = null;

  Class<?> type = null;

  IClassConverter beforeConverter = null;
  
  public InvokeProcessorBean() {
  }
  
  public InvokeProcessorBean(IClassConverter converter, HierarchicalConfiguration cnf) {
    this.converter = converter;
    init(cnf);
  }

  /**
   * 
   * @param converter
   * @param target
   * @param cnf
   */
  public InvokeProcessorBean(IClassConverter converter, Object target, HierarchicalConfiguration cnf) {
    // The chained constructor reads the configuration first, so the handed-in target then takes
    // precedence over [@target] when the method is resolved.
    this(converter,cnf);
    targetObject = target;
    targetClass = target.getClass();
  }

  public Object process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException {
    // The method is resolved only once, so a later input of another class still goes to the method
    // chosen for the first; a [@method] in the call's configuration overrides the stored name.
    if( method==null ) {
      String mn = cnf.getString("[@method]",methodName);
      method = getMethod(mn, in.getClass(), cnf);
    }
    
    try {
      Object src = in;
      // Set only when resolveMethod matched through a converter; it turns the input into the
      // parameter type before invoke.
      if(beforeConverter!=null)
        src=beforeConverter.convert(in, type);
      return method.invoke(targetObject, src);
    } catch (Exception e) {
      log.debug(e.getMessage());
      throw new ClassConvertionException(e);
    }
  }
  
  private Method getMethod(String methodName, Class<?> paramClass, HierarchicalConfiguration cnf) 
  {
    // The target is loaded lazily unless one was handed in. A Class, loaded or handed in, means
    // invoke gets a null receiver, so only static methods work; any other object becomes the
    // receiver.
    String name = cnf.getString("[@target]",targetName);
    
    if(targetObject == null)
      targetObject = SLCUtility.loadObject(name, converter);
    if( targetObject instanceof Class ) {
      targetClass = (Class) targetObject;
      targetObject = null;
    } else {
      targetClass = targetObject.getClass();
    }

    Method m = resolveMethod(methodName, paramClass);
    if( m!=null )
      return m;

    String msg = String.format("Method <%s> not found in <%s> with params class <%s> (or super class or interfaces)",methodName,name,paramClass.getName());
    log.debug(msg);
    throw new ClassConvertionException(msg);
  }

  /**
   * Tries an exact public match for paramClass, then any same-named one-parameter method whose
   * parameter type the converter can produce, then recurses through the superclass chain and
   * afterwards the interfaces. For a String input and a method taking CharSequence, the lookups
   * for String fail, the recursion tries Object, then String's interfaces, which include
   * CharSequence, unless a converter turned up on the way. Returns null when nothing fits.
   */
  private Method resolveMethod(String methodName, Class<?> paramClass)
  {
    Method m = null;
    try {
      return targetClass.getMethod(methodName, paramClass);
    } catch(Exception e) {
    }

    Method[] methods = targetClass.getMethods();
    for(Method mm : methods) {
      if( mm.getName().equals(methodName) ) {
        Class<?>[] params = mm.getParameterTypes();
        if( params.length!=1 )
          continue;
        IClassConverter cc = converter.getConverter(paramClass,params[0]);
        if( cc!=null ) {
          beforeConverter = cc;
          method = mm;
          type = params[0];
          return mm;
        }
      }
    }

    Class<?> superClass = paramClass.getSuperclass();
    if( superClass!=null ) {
      m = resolveMethod(methodName, superClass);
      if( m!= null )
        return m;
    }

    Class<?>[] allInterfaces = paramClass.getInterfaces();
    for(Class<?> interf : allInterfaces ) {
      m = resolveMethod(methodName, interf);
      if( m!=null )
        return m;
    }

    return null;
  }

  /**
   * Sets the target
   * 
   * @param target
   */
  public void setTarget(String target) {
    targetName = target;
  }

  /**
   * @param methodName the method identifying the method to invoke
   */
  public void setMethod(String methodName) {
    this.methodName = methodName;
  }

  private void init(HierarchicalConfiguration cnf) {
    targetName = cnf.getString("[@target]");
    methodName = cnf.getString("[@method]");
  }
    
}
