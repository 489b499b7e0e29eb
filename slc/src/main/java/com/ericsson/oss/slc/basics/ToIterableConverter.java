package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.configuration.HierarchicalConfiguration;

public abstract class ToIterableConverter extends AbstractConverter {

  protected String component = null;
	protected String collectionClassName = null;
  
	/**
	 * Constructor by watching at configuration
	 * 
	 * @param converter
	 * @param cnf
	 */
	protected ToIterableConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		super(converter, cnf);
		init();
	}

  /**
   * Returns null when no component class is configured.
   */
  protected Class loadComponentClass() {
    Class compoClass = null;
		if (component != null)
			compoClass = SLCUtility.forName(component);
    return compoClass;
  }

  /**
   * Without a configured collection class an ArrayList is used. Each call creates a new instance.
   */
  protected Collection loadCollection() {
    if (collectionClassName == null)
      return new ArrayList();
    
    return SLCUtility.newInstance(Collection.class, collectionClassName, converter, cnf);
  }

	private void init() {
    component = cnf.getString("[@component]");
		collectionClassName = cnf.getString("[@collection]");
	}

  /**
   * Returns the name of the component class
   * 
   * @return the component class name
   */
  public String getComponent() {
    return component;
  }

  /**
   * Sets the component class 
   * 
   * @param component the class of the component
   */
  public void setComponent(String component) {
    this.component = component;
  }

  /**
   * Returns the intermediate collection class
   * 
   * @return the collection class name
   */
  public String getCollection() {
    return collectionClassName;
  }

  /**
   * Sets the collection class name
   * 
   * @param collectionClassName the collection class name
   */
  public void setCollection(String collectionClassName) {
    this.collectionClassName = collectionClassName;
  }

}
