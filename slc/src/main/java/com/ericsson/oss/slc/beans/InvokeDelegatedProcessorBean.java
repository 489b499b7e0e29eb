/*
 * Processes a value by handing it, as the only argument, to a MethodInvoker together with a
 * configured method name; the invoker and the name come from the [@target] and [@method]
 * attributes read at construction.
 */
package com.ericsson.oss.slc.beans;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.basics.Processor;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A processor that will invoke the method named methodName
 * for the target param
 */
public class InvokeDelegatedProcessorBean implements Processor {

  private static Log log = LogFactory.getLog(InvokeDelegatedProcessorBean.class);
  
  IClassConverter converter = null;

  MethodInvoker target = null;

  String methodName = null;
  
  public InvokeDelegatedProcessorBean(IClassConverter converter, HierarchicalConfiguration cnf) {
    this.converter = converter;
    init(cnf);
  }

  public Object process(Object in, HierarchicalConfiguration cnf) throws ClassConvertionException {
    
    // With a MethodInvokerBean target, a null methodName makes it fall back to that bean's own
    // configured method.
    return target.invoke(methodName, in);
  }

  /**
   * @return the target
   */
  public MethodInvoker getTarget() {
    return target;
  }

  /**
   * @param target the target to set
   */
  public void setTarget(MethodInvoker target) {
    this.target = target;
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
  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  private void init(HierarchicalConfiguration cnf) {
    String value = cnf.getString("[@target]");
    Object obj = SLCUtility.loadObject(value, converter);

    // A target that loads as a Class is instantiated as a MethodInvoker from the same name with
    // the converter and configuration; any other object must already be a MethodInvoker, or the
    // cast throws ClassCastException.
    if( obj instanceof Class ) { 
      target = SLCUtility.newInstance(MethodInvoker.class, value, converter, cnf);
    } else {
      target = MethodInvoker.class.cast(obj);
    }

    methodName = cnf.getString("[@method]");
  }

}
