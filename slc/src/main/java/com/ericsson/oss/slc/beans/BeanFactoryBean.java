/*
 * Builds an object by reflectively calling a method named by the target string, a class name plus
 * a dot plus a method name, with arguments parsed from the params string. The arguments are
 * resolved first, their runtime classes pick the method, and an instance is created only when that
 * method is not static.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeanFactoryBean implements BeanFactory {

  /** The logger */
  private static Log log = LogFactory.getLog(BeanFactoryBean.class);
  
  IClassConverter converter = null;
  String target = null;

  String params = null;
  
  public BeanFactoryBean(IClassConverter converter) {
    this.converter = converter;
  }
  
  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public Object getBean() {
    // The last dot splits class from method: "a.b.Util.create" gives class a.b.Util and method
    // create; a target without a dot makes substring throw.
    int idx = target.lastIndexOf(".");
    String str = target.substring(0, idx);
    Class<?> clazz = SLCUtility.forName(str);
    str = target.substring(idx+1);

    Object[] pms = loadParameters();
    Class[] clazzes = new Class[pms.length];
    for(idx=0;idx<pms.length;idx++)
      clazzes[idx]=pms[idx].getClass();
    
    Method m = SLCUtility.locateMethod(converter, clazz, str, clazzes);

    Object obj = null;
   
    // For instance methods the class needs an accessible no-argument constructor.
    if( (m.getModifiers() & Modifier.STATIC ) != Modifier.STATIC ) {
      try {
        obj = clazz.newInstance();
      } catch(Exception e) {
        String msg = String.format("Unabel to allocate object of %s",clazz.getName());
        log.debug(msg);
        throw new ClassConvertionException(msg);
      }
    }
    
    try {
      return m.invoke(obj,pms);
    } catch(Exception e) {
      String msg = String.format("Unable to invoke %s",target);
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }
  }
  
  protected Object[] loadParameters() {
    if( params==null )
      return new Object[0];
    // Parameters are separated by '|'; each is loaded, a BeanFactory is replaced by its bean and a
    // MethodInvoker by the result of invoking it with a null method name, and every result must be
    // non-null because getBean reads its class.
    String[] pms = params.split("[|]");
    Object[] objs = new Object[pms.length];
    for(int idx=0;idx<pms.length;idx++) {
      Object obj = SLCUtility.loadObject(pms[idx], converter);
      if( obj instanceof BeanFactory )
        obj = ((BeanFactory) obj).getBean();
      else if( obj instanceof MethodInvoker )
        obj = ((MethodInvoker) obj).invoke(null);
      objs[idx]=obj;
    }
    return objs;
  }
  
}
