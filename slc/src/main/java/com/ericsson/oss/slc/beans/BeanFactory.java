/*
 * Supplies an object on demand; getBean takes no arguments.
 */
package com.ericsson.oss.slc.beans;

public interface BeanFactory {

  Object getBean();
  
}
