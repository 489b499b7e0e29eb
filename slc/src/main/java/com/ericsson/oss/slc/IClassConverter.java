package com.ericsson.oss.slc;

import org.apache.commons.configuration.XMLConfiguration;

/**
 * Implemented by ClassConverter and by the rule objects that perform single translations. A bean
 * whose constructor takes an IClassConverter receives the converter that builds it. addRules
 * returns the converter itself, so calls can be chained.
 */
public interface IClassConverter {
	/**
	 * Convert the source object into an object of the target class. 
	 * If the source object is null a null is returned. 
	 * If a problem is encountered a ClassConvertionException
	 * is thrown.
	 * 
	 * @param source
	 *            the object to be converted
	 * @return the Object in the target class.
	 */
	<T> T convert(Object source, Class<T> targetClass)
			throws ClassConvertionException;

	/**
	 * Gets the converter to be used given source and target class.
	 * 
	 * @param sourceClass
	 *            the class of the source object
	 * @param targetClass
	 *            the target class
	 * @return the requested converter
	 */
	IClassConverter getConverter(Class<?> sourceClass, Class<?> targetClass);

	/**
	 * Add rules from a xml configuration to the context
	 * 
	 */
	IClassConverter addRules(XMLConfiguration conf);

	/**
	 * Support the creation of arbitrary beans that are used as instance factories
	 */
	Object getBean(String id);

	/**
	 * Support the creation of arbitrary beans that are used as instance factories
	 */
	<T> T getBean(String id, Class<T> clazz);

	/**
	 * Support the creation of arbitrary beans that are used as instance
	 * factories
	 * 
	 * @return the previous bean found for the respective id
	 */
	Object addBean(String id, Object bean);
}
