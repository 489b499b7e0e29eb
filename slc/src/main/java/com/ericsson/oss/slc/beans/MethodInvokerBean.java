/*
 * Calls a named method reflectively on a target loaded from a name, choosing the method from the
 * runtime classes of the arguments. setTarget must run first; invoke then looks the method up
 * through a cache keyed by name and argument classes, and static methods are called without a
 * receiver.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A method invoker that will invoke the method named methodName
 * on the target
 */
public class MethodInvokerBean implements MethodInvoker {

  /** The logger */
  private static Log log = LogFactory.getLog(MethodInvokerBean.class);
  
  /** Methods cached by name and argument classes */
  Map<MethodInfo, Method> methodCache = new HashMap<MethodInfo, Method>();
  
  String methodName = null;
  
  Object target = null;

  Class<?> targetClass = null;
  
  IClassConverter converter = null;
  
  public MethodInvokerBean(IClassConverter converter) {
    this.converter = converter;
  }

  /**
   * @return the methodName
   */
  public String getMethod() {
    return methodName;
  }

  /**
   * @param methodName the methodName to set
   */
  public void setMethod(String methodName) {
    this.methodName = methodName;
  }

  public Object invoke(String methodName, Object... params) {
    
    try {
      // A null methodName argument falls back to the configured one; any exception from lookup or
      // invocation is rethrown wrapped in ClassConvertionException.
      Method method = getMethod(methodName!=null ? methodName : this.methodName, params);
      Object tgt = getTarget();
      if( (method.getModifiers() & Modifier.STATIC)==Modifier.STATIC )
        tgt = null;
      return method.invoke(tgt, params);
    } catch (Exception e) {
      log.debug(e.getMessage());
      throw new ClassConvertionException(e);
    }
  }
  
  /**
   * The cache is keyed by name and argument classes, so each overload is looked up once.
   * Synchronized because HashMap is not thread-safe. A null argument throws NullPointerException.
   */
  synchronized protected Method getMethod(String methodName, Object... params) {
    MethodInfo key = new MethodInfo();
    key.name = methodName;
    key.paramsClass = new Class[params.length];
    for(int idx=0;idx<params.length;idx++)
      key.paramsClass[idx]=params[idx].getClass();
    Method m = methodCache.get(key);
    if( m==null ) {
      m = loadMethod(methodName, params);
      methodCache.put(key,m);
    }
    
    return m;
  }

  protected Method loadMethod(String methodName, Object... params) 
  {
    // Arguments are matched by their runtime classes, so invoke("add", 1, 2) looks for
    // add(Integer, Integer), with the converter passed along to locateMethod.
    Class<?> targetClass = getTargetClass();

    Class[] clazz = new Class[params.length];
    for(int idx=0;idx<params.length;idx++)
      clazz[idx]=params[idx].getClass();
    
    return SLCUtility.locateMethod(converter, targetClass, methodName, clazz);
  }

  public void setTarget(String target) {
    this.target = SLCUtility.loadObject(target, converter);
    targetClass = this.target!=null ? this.target.getClass() : null;
    // A class name yields a Class: it becomes targetClass and an instance is made with its
    // no-argument constructor; if that fails the target stays null, which still allows static
    // methods.
    if( this.target instanceof Class ) {
      try {
        targetClass = (Class) this.target;
        this.target = null;
        this.target = targetClass.newInstance();
      } catch(Exception e) {
      }
    }
  }
  
  public Object getTarget() {
    return target;
  }
  
  public Class<?> getTargetClass() {
    return targetClass;
  }
  
  /**
   * Cache key: Arrays.hashCode and Arrays.equals compare the class arrays element by element, so
   * two keys built separately for the same name and argument classes find the same entry, while
   * add(Integer) and add(String) get separate ones.
   */
  static class MethodInfo {
    String name;
    Class<?>[] paramsClass;
    
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((name == null) ? 0 : name.hashCode());
      result = prime * result + Arrays.hashCode(paramsClass);
      return result;
    }
    
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      MethodInfo other = (MethodInfo) obj;
      if (name == null) {
        if (other.name != null)
          return false;
      } else if (!name.equals(other.name))
        return false;
      if (!Arrays.equals(paramsClass, other.paramsClass))
        return false;
      return true;
    }
  }
}
