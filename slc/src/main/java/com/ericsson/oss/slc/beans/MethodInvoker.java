package com.ericsson.oss.slc.beans;

/**
 * Invokes a method by name with the given arguments. MethodInvokerBean treats a null name as its
 * configured one.
 */
public interface MethodInvoker {
  
  /**
   * Invoke a method 
   */
  Object invoke(String methodName, Object... params);
  
}
