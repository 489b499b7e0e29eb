package com.ericsson.oss.slc;

import org.apache.commons.configuration.CombinedConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This class is responsible for the translation between two objects. To work
 * it needs an xml file where the rules to translation are defined. The rules
 * are implemented by objects that implments other IClassConverter interface.
 * A rule defines two class which represents source and target.
 *
 */

public class ClassConverter implements IClassConverter {

	private static Log log = LogFactory.getLog(ClassConverter.class);
	
	/**
	 * Shared by the translation registry and the bean container, so rules added later are seen by
	 * both.
	 */
	private CombinedConfiguration globalConfiguration = new CombinedConfiguration(); 
	
	private TranslationRegistry translationRegistry = null;
	private BeanContainer beanContainer = null;

	/**
	 * Create an converter with only default rules and intance factory. 
	 */
	public ClassConverter() {
		// Beans of different rule files stay apart instead of being merged into one element.
		globalConfiguration.getNodeCombiner().addListNode("bean");
		// Registry and bean container are created before any rule file is added. Both keep this
		// same combined configuration.
		globalConfiguration.addConfiguration(new SystemConfiguration());
		translationRegistry = new TranslationRegistry(this, globalConfiguration);
		beanContainer = new BeanContainer(this, globalConfiguration);
		// If the core rules cannot be loaded, ClassConvertionException is thrown.
		try {
			XMLConfiguration cnf = new XMLConfiguration(
					ClassConverter.class.getResource("coreconfiguration.xml"));
			this.addRules(cnf);
		} catch (ConfigurationException e) {
			log.debug("impossible to create the class converter");
			throw new ClassConvertionException(e);
		}
		log.debug("class converter has been created");
	}

	/**
	 * Add rules to the current converter. A rule defined how to convert and object
	 * in a Type to another object in a different type.
	 * 
	 * 
	 */
	public ClassConverter addRules(XMLConfiguration conf) {
		log.debug("adding the rules to the context");
		// Adding a configuration invalidates the combined configuration, which makes the bean
		// container rebuild its beans on the next lookup.
		globalConfiguration.addConfiguration(conf);
		return this;
	}

	/**
	 * Convert the source object into an object of the target class. If the source
	 * object is null a null is returned. If a problem is encountered a ClassConvertionException
	 * is thrown.
	 * 
	 * @param source
	 *            the object to be converted
	 * @return the Object in the target class.
	 */
	public <T> T convert(Object source, Class<T> targetClass)  throws ClassConvertionException {
		// The target is checked before the source, so convert(null, null) throws rather than
		// returning null.
		if (targetClass == null) {
			throw new IllegalArgumentException("Null parameter not allowed.");
		}
		if (source == null) {
			log.debug("source is null, return null object");
			return null;
		}
		IClassConverter converter = translationRegistry.getConverterBySourceAndTarget(source.getClass(), targetClass);
		if (converter == null) {
			String msg = String.format("Could not locate converter from <%s> to <%s>",
					source.getClass().getName(), targetClass.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
		
		return converter.convert(source, targetClass);
	}

	/**
	 * Gets the converter to be used given source and target class.
	 * @param sourceClass the class of the source object
	 * @param targetClass the target class
	 * @return the requested converter, or null if the lookup fails
	 */
	public IClassConverter getConverter(Class<?> sourceClass, Class<?> targetClass) {
		// Any lookup failure becomes null here, whereas convert lets it propagate.
		try {
			return translationRegistry.getConverterBySourceAndTarget(sourceClass, targetClass);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Support the creation of arbitrary beans that are used as instance factories
	 */
	public Object addBean(String id, Object bean) {
		return beanContainer.addBean(id, bean);
	}

	/**
	 * Support the creation of arbitrary beans that are used as instance factories
	 */
	public Object getBean(String id) {
		return beanContainer.getBean(id);
	}

	/**
	 * Support the creation of arbitrary beans that are used as instance factories
	 */
	public <T> T getBean(String id, Class<T> clazz) {
		Object bean = beanContainer.getBean(id);
		try {
			// A null bean passes the cast and is returned as null. Only a bean of another type
			// raises ClassConvertionException.
			return clazz.cast(bean);
		}  catch (Exception e) {
			String msg = String.format(
					"Invalid class <%s> found for %s: <%s> expected",
					bean.getClass().getName(), id, clazz.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

	public HierarchicalConfiguration getConfiguration() {
		// Returns the live combined configuration used by the converter, not a copy.
		return globalConfiguration;
	}
}
