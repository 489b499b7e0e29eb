package com.ericsson.oss.slc;

import com.ericsson.oss.slc.basics.AssignConverter;
import com.ericsson.oss.slc.basics.ContructorConverter;
import com.ericsson.oss.slc.basics.FactoryConverter;
import com.ericsson.oss.slc.basics.MutationConverter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.CombinedConfiguration;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.apache.commons.lang.time.DurationFormatUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class allow to create a convertion registry holding rules
 * to convert an object from a class type to another.
 */
public class TranslationRegistry implements ConfigurationListener {

	/** The logger */
	private static Log log = LogFactory.getLog(TranslationRegistry.class);

	/**
	 * Maps each primitive type to its wrapper class; filled once in the static block and only read
	 * afterwards.
	 */
	private static Map<Class<?>, Class<?>> wrappedTypes = new HashMap<Class<?>, Class<?>>();
	static {
		wrappedTypes.put(Integer.TYPE, Integer.class);
		wrappedTypes.put(Byte.TYPE, Byte.class);
		wrappedTypes.put(Long.TYPE, Long.class);
		wrappedTypes.put(Short.TYPE, Short.class);
		wrappedTypes.put(Float.TYPE, Float.class);
		wrappedTypes.put(Double.TYPE, Double.class);
		wrappedTypes.put(Character.TYPE, Character.class);
		wrappedTypes.put(Boolean.TYPE, Boolean.class);
	}

	/** the base converter passed to the created converters */
	private IClassConverter converter = null; 

	/** store configuration */
	private HierarchicalConfiguration configuration = null; 
	
	/** map the conversion can be done */
	private Map<String, HierarchicalConfiguration> convertionRules = 
		new TreeMap<String, HierarchicalConfiguration>();

	/** change when the mapping will be re-configurated */
	boolean initialized = false;

	/** cache the convertion rule already computed */
	private Map<String, IClassConverter> outProcessingInfoCache = 
		new TreeMap<String, IClassConverter>();

	/**
	 * Allows to build an object mapper using a configuration
	 * and a model converter. 
	 *
	 * @param converter - the base ConfigurationConverter
	 * @param configuration - definition of the convertion rules
	 */
	TranslationRegistry(IClassConverter converter, CombinedConfiguration configuration) {
		this.converter = converter;
		this.configuration = configuration;
		// Registered so that invalidation events reach configurationChanged and reset the rules
		// and the cache.
		configuration.addConfigurationListener(this);
		
		// add the base converters
		BaseConfiguration bc = new BaseConfiguration();
		// These entries map rule tag names to converter classes; they are looked up when a rule
		// element uses one of these tags.
		bc.setProperty("constructor", ContructorConverter.class.getName());
		bc.setProperty("factory", FactoryConverter.class.getName());
		bc.setProperty("assign", AssignConverter.class.getName());
		bc.setProperty("mutation", MutationConverter.class.getName());
		configuration.addConfiguration(bc);
	}

	/**
	 * Returns the conversion processing information used to build an object 
	 * of the target class from an object of the source class.
	 * If a conversion is not possible for a field to be mapped, an
	 * exception will be raised to notify the caller. 
	 *
	 * Note: this information is cached (if it have been configured to allow
	 * this behaviour) to avoid to have to recalculate this information when
	 * the source and target will be used again.
	 *
	 * @param sourceClass - the source class type
	 * @param targetClass - the target class type
	 *
	 * @return the processing information; null if there is no processing
	 * information for the specified tupple [source, target]
	 */
	protected synchronized IClassConverter getConverterBySourceAndTarget(Class<?> sourceClass, Class<?> targetClass) {

		// check if the registry is initialized
		if (!this.initialized) {
			// load data from configuration
			processConfiguration();
		}

		log.debug("looking for a convertion rule starting from " + sourceClass.getName() + " to " + targetClass.getName());

		// The cache is keyed on the exact requested classes, so a hit skips the walk even when the
		// rule was found on a supertype.
		IClassConverter converter = getProcessingInfoForConvertion(sourceClass, targetClass);
		if (converter != null) {
			// return the cached information
			return converter;
		}

		// converter info is not present in cache we should build it
		// (if it is possible)
		converter = buildConverterBySourceAndTarget(sourceClass, targetClass);
		// A null result is not cached, so a pair without a rule repeats the full hierarchy walk on
		// every call.
		if (converter == null) {
			log.debug(String.format("Impossible to converter for desired convertion:\n  source class   : %s\n  to target class: %s", 
					sourceClass.getName(), targetClass.getName()));
			return null;
		}

		// cache the information
		cacheProcessingInfoForConvertion(sourceClass, targetClass, converter);

		if (log.isDebugEnabled()) {
			log.debug("Add to the cache the converter from " + sourceClass.getName() + " to " + targetClass.getName());
		}

		return converter;
	}

	/**
	 * Allows to build the object map processing information. This method
	 * allows to create the information showing how to convert a 
	 * class type into another in order to support the object
	 * mapping between input data and output data.
	 *
	 * @param sourceClass - the source class type
	 * @param targetClass - the target class type
	 *
	 * @return the processing information; null if it is not possible to convert
	 * from the source class to the target class type
	 */
	private IClassConverter buildConverterBySourceAndTarget(Class<?> sourceClass, Class<?> targetClass) {
		log.debug("looking for a convertion rule starting from " + sourceClass.getName() + " to " + targetClass.getName());

		IClassConverter converter = buildConverterScanningSource(sourceClass, targetClass);
		if (converter == null) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("Impossible to converter for desired convertion:\n  source class   : %s\n  to target class: %s", 
						sourceClass.getName(), targetClass.getName()));
			}
			return null;
		}

		if (log.isDebugEnabled()) {
			log.debug("Found rule from " + sourceClass.getName() + " to " + targetClass.getName());
		}
		return converter;
	}

	/**
	 * Looks for a converter walking the source class hierarchy
	 * (array element types, interfaces and superclasses).
	 */
	private IClassConverter buildConverterScanningSource(Class<?> sourceClass, Class<?> targetClass) {
		log.debug("looking for a convertion rule starting from " + sourceClass.getName() + " to " + targetClass.getName());

		IClassConverter converter = null;

		Class<?> tmpSourceClass = sourceClass;
		// Search order for each source type: first the exact source against the whole target
		// hierarchy, then the source interfaces (recursively), then its superclass. The first rule
		// found wins, so target supertypes are tried before any source supertype.
		while (converter == null) {
			converter = buildConverterScanningTarget(tmpSourceClass, targetClass);
			if (converter != null) {
				return converter;
			}
			if (tmpSourceClass.isArray()) {
				Set<Class> list = new HashSet<Class>();
				evaluateArrayClass(tmpSourceClass, list);
				// The collected types sit in a HashSet, so when several element supertypes have
				// rules, which one wins does not follow declaration order.
				for (Class item : list) {
					converter = buildConverterScanningSource(item, targetClass);
					if (converter != null) {
						return converter;
					}
				}
				Class compo = tmpSourceClass.getComponentType();
				if (compo.isArray()) {
					converter = buildConverterScanningSource(compo, targetClass);
					if (converter != null) {
						return converter;
					}
				}
				// Arrays stop here, so the array class's own interfaces and its superclass Object
				// are never tried. Only the element-type arrays collected above are tried, plus
				// the component array when it is itself an array.
				break;
			}
			Class<?>[] intfs = tmpSourceClass.getInterfaces();
			for (Class<?> intf : intfs) {
				converter = buildConverterScanningSource(intf, targetClass);
				if (converter != null) {
					return converter;
				}
			}
			tmpSourceClass = tmpSourceClass.getSuperclass();
			// getSuperclass is null for Object, interfaces and primitives, which ends the walk; an
			// interface reaches its parents only through the getInterfaces recursion above.
			if (tmpSourceClass == null) {
				break;
			}
		}

		return converter;
	}


	/**
	 * Tries the given source class against the target hierarchy and builds a converter from the
	 * first matching rule; null when no rule matches.
	 */
	private IClassConverter buildConverterScanningTarget(Class<?> sourceClass, Class<?> targetClass) {
		log.debug("looking for a convertion rule starting from " + sourceClass.getName() + " to " + targetClass.getName());

		HierarchicalConfiguration cnf = findConfigurationScanningTarget(sourceClass, targetClass);
		IClassConverter converter = null;
		if (cnf != null) {
			if (log.isDebugEnabled()) {
				log.debug("Found rule from " + sourceClass.getName() + " to " + targetClass.getName());
			}
			// Building can still fail with ClassConvertionException even though a rule was found.
			converter = buildClassConverterByConfiguration(sourceClass, targetClass, cnf);
		}
		return converter;
	}

	/**
	 * Looks for a rule configuration walking the target class hierarchy
	 * (array element types, interfaces and superclasses).
	 */
	private HierarchicalConfiguration findConfigurationScanningTarget(Class<?> sourceClass, Class<?> targetClass) {
		HierarchicalConfiguration cnf = null;

		Class<?> tmpTargetClass = targetClass;

		// Mirrors the source scan on the target side, always paired with the one given source
		// class.
		while (cnf == null) {
			cnf = getConfiguration(sourceClass, tmpTargetClass);
			if (cnf != null) {
				return cnf;
			}
			if (tmpTargetClass.isArray()) {
				Set<Class> list = new HashSet<Class>();
				evaluateArrayClass(tmpTargetClass, list);
				for (Class item : list) {
					cnf = findConfigurationScanningTarget(sourceClass, item);
					if (cnf != null) {
						return cnf;
					}
				}
				Class compo = tmpTargetClass.getComponentType();
				if (compo.isArray()) {
					cnf = findConfigurationScanningTarget(sourceClass, compo);
					if (cnf != null) {
						return cnf;
					}
				}
				break;
			}
			Class<?>[] intfs = tmpTargetClass.getInterfaces();
			for (Class<?> intf : intfs) {
				cnf = findConfigurationScanningTarget(sourceClass, intf);
				if (cnf != null) {
					return cnf;
				}
			}
			tmpTargetClass = tmpTargetClass.getSuperclass();
			if (tmpTargetClass == null) {
				break;
			}
		}

		return cnf;
	}


	/**
	 * Collects the array classes having the same dimensions as the given one
	 * whose element type is an interface or a superclass of its element type.
	 */
	private void evaluateArrayClass(Class clazz, Set<Class> list) {
		// Non-array input adds nothing; an array of primitives adds nothing either, since a
		// primitive class has no interfaces and no superclass.
		if (!clazz.isArray()) {
			return;
		}
		String header = "";
		while (clazz.isArray()) {
			header += "[";
			clazz = clazz.getComponentType();
		}
		Class[] intfs = clazz.getInterfaces();
		for (Class item : intfs) {
			String name = item.getName();
			// Builds the JVM binary name of an array class with the same dimensions, one "[" per
			// level; for Integer[] and its interface Comparable this gives
			// "[Ljava.lang.Comparable;", which Class.forName loads as Comparable[].
			name = header + "L" + name + ";";
			try {
				Class intfArray = Class.forName(name);
				list.add(intfArray);
				// Recursing on the loaded array class also adds arrays of that interface's own
				// super-interfaces, at the same depth.
				evaluateArrayClass(intfArray, list);
			} catch(Exception e){}
		}
		clazz = clazz.getSuperclass();
		if (clazz == null) {
			return;
		}
		String name = clazz.getName();
		name = header + "L" + name + ";";
		try {
			clazz = Class.forName(name);
			list.add(clazz);
			evaluateArrayClass(clazz, list);
		} catch(Exception e){}
	}

	/**
	 * Returns the configuration node used to configure the convertion
	 * from the source and target class.
	 *
	 * @param sourceClass - the container class
	 * @param targetClass - the target container class
	 *
	 * @return the configuration to convert the pair
	 */
	HierarchicalConfiguration getConfiguration(Class<?> sourceClass, Class<?> targetClass) {
		String key = getKey(sourceClass, targetClass);
		return getConfiguration(key);
	}

	/**
	 * Returns the configuration node associated to the specified key.
	 *
	 * @param key - the key identifying a representing a converter rule
	 *
	 * @return the configuration to be used to build the class converter;
	 * null if the key was not found
	 */
	public HierarchicalConfiguration getConfiguration(String key) {
		return convertionRules.get(key);
	}

	/**
	 * Allows to save a processing information in a local cache.
	 *
	 * @param sourceClass - the container class
	 * @param targetClass - the target container class
	 * @param info the information to cache
	 */
	private void cacheProcessingInfoForConvertion(Class<?> sourceClass, Class<?> targetClass, IClassConverter info) {
		boolean cache = this.configuration.getBoolean("configuration.cacheConverter", true);
		if (!cache) {
			// cache is not admitted for this
			return;
		}
		String key = getKey(sourceClass, targetClass);
		this.outProcessingInfoCache.put(key, info);
		if (log.isDebugEnabled()) {
			log.debug(String.format("Cached rule with the key %s", key));
		}
	}

	/**
	 * Returns the conversion processing information used to build an object 
	 * of the target class from an object of the source class.
	 *
	 * @param sourceClass - the source class type
	 * @param targetClass - the target class type
	 *
	 * @return the processing information; null if there is no processing
	 * information for the specified tupple [source, target]
	 */
	private IClassConverter getProcessingInfoForConvertion(Class<?> sourceClass, Class<?> targetClass) {
		String key = getKey(sourceClass, targetClass);
		return this.outProcessingInfoCache.get(key);
	}

	/**
	 * Allows to receive asynchronous notification of any change
	 * to the configuration used
	 */
	public synchronized void configurationChanged(ConfigurationEvent evt) {
		// only react when the combined configuration is invalidated
		if (evt.getType() != CombinedConfiguration.EVENT_COMBINED_INVALIDATE) {
			// ignore any other event
			return;
		}
		// Both the rules and the cached converters are dropped, so no converter built from the old
		// rules survives, and the next lookup reparses.
		if (this.initialized) {
			log.info("Configuration changed: re-initialisation needs");
			this.initialized = false;
			this.convertionRules.clear();
			this.outProcessingInfoCache.clear();
		}
	}

	/**
	 * Allows to add a new convertion configuration pointing to the 
	 * specified class - another configuration node named 
	 * <code>output</code> in the master configuration.
	 *
	 * @param sourceClass - the real source class name
	 * @param targetClass - the target class name
	 * @param bidirectional - true indicates to associate the source class
	 * to the specified configuration and vice versa
	 * @param conf - the configuration node pointing the the output 
	 * configuration node
	 */
	private void addConfiguration(String sourceClass, String targetClass, boolean bidirectional, HierarchicalConfiguration conf) {
		// Here configuration.override defaults to true, so a later rule for the same source-target
		// pair replaces an earlier one unless override is set to false.
		boolean override = this.configuration.getBoolean("configuration.override", true);
		String key = getKey(sourceClass, targetClass);
		if (this.convertionRules.containsKey(key) && !override) {
			log.debug(String.format("Convertion rule from %s to %s already defined: set configuration.override to true to override.", 
					sourceClass, targetClass));
		} else {
			if (log.isDebugEnabled()) {
				log.debug(String.format("Added convertion rule from %s to %s.", sourceClass, targetClass));
			}
			this.convertionRules.put(key, conf);
		}
		// The reverse key points at the same output node, so both directions build their converter
		// from one configuration.
		boolean bidi = conf.getBoolean("[@bidirectional]", false);
		if (bidi) {
			key = getKey(targetClass, sourceClass);
			if (this.convertionRules.containsKey(key) && !override) {
				log.debug(String.format("Convertion rule from %s to %s already defined: set configuration.override to true to override.", 
						targetClass, sourceClass));
			} else {
				if (log.isDebugEnabled()) {
					log.debug(String.format("Added convertion rule from %s to %s.", targetClass, sourceClass));
				}
				convertionRules.put(key, conf);
			}
		}
	}

	/**
	 * Allows to process the configuration.
	 */
	private void processConfiguration() {
		StopWatch watch = new StopWatch();
		watch.start();
		log.info("Process configurations...");
		// Here override defaults to false, so for a named rule the first definition under that
		// name is kept unless override is set to true.
		boolean override = this.configuration.getBoolean("configuration.override", false);
		// navigate the configuration
		List configgs = this.configuration.configurationsAt("convert");
		Iterator iterator = configgs.iterator();
		while (iterator.hasNext()) {
			HierarchicalConfiguration cnf = (HierarchicalConfiguration)iterator.next();

			// this configuration will allow to create a name for this conversion
			String name = cnf.getString("[@name]");
			if (name != null) {
				if (this.convertionRules.containsKey(name) && !override) {
					log.debug(String.format("Convertion rule with name %s is already defined: set configuration.override to true to override.", name));
				} else {
					// Named rules share this map with pair rules; the former are keyed by the bare
					// name, the latter by "source-target".
					this.convertionRules.put(name, cnf);
				}
			}

			String className = cnf.getString("[@class]");

			Set<String> targetClassToMap = new HashSet<String>();

			// check the configuration is about inputs or outputs
			List outputConf = cnf.configurationsAt("output");
			Iterator outputIter = outputConf.iterator();
			while (outputIter.hasNext()) {
				HierarchicalConfiguration out = (HierarchicalConfiguration)outputIter.next();
				String outputClassName = out.getString("[@class]");

				boolean bidi = out.getBoolean("[@bidirectional]", false);

				// store the rule convertion
				addConfiguration(className, outputClassName, bidi, out);
			}
		}
		watch.stop();
		log.info("Process configurations done in " + DurationFormatUtils.formatDurationHMS(watch.getTime()));
		// Set only after the whole configuration has been read; if parsing throws, the next lookup
		// starts it again.
		this.initialized = true;
	}


	/**
	 * Allows to create the class converter structure on the base of 
	 * Java class definitions provided by the source configuration and target
	 * configuration.
	 * 
	 * Example: sourceClass and targetClass characteristics indicates Java classes.
	 *
	 * @param sourceClass - the source class
	 * @param targetClass - the target class
	 * @param cnf - the configuration pointing to these classes
	 *
	 * @return the class converter object
	 */
	private IClassConverter buildClassConverterByConfiguration(Class<?> sourceClass, Class<?> targetClass, HierarchicalConfiguration cnf) {

		IClassConverter outInfo = null;
		log.debug(String.format("Building converter between <%s> and <%s>", sourceClass.getName(), targetClass.getName()));

		// retrieve the rule name to map the request (optional)
		String ruleConvertionName = cnf.getString("[@rule]");
		// check if the convertion has an associated rule
		if (ruleConvertionName != null) {
			// use the rule name as the class name
			log.warn(String.format("Rule <%s> as output tag property is obsolete: use the tag <rule> instead.", ruleConvertionName));
			outInfo = getCustomConverterByRule(ruleConvertionName, cnf);
			return outInfo;
		}

		ConfigurationNode node = cnf.getRootNode();
		String name = node.getName();
		List <ConfigurationNode> children = node.getChildren();
		// Attributes such as class or bidirectional are not children of the node, so this counts
		// only nested elements; exactly one is required.
		if (children.size() > 1) {
			// if two or more often a conversion is allow raises an exception
			String msg = String.format("At least one conversion is allow between <%s> and <%s>", sourceClass.getName(), targetClass.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
		if (children.size() == 0) {
			String msg = String.format("No conversion has been defined between <%s> and <%s>", sourceClass.getName(), targetClass.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}

		ConfigurationNode child = children.get(0);
		String tagName = child.getName();
		HierarchicalConfiguration subCnf = cnf.configurationAt(tagName);
		// retrieve the class to be used for this convertion rule
		String className = this.configuration.getString(tagName);
		// create the converter
		return getConverter(subCnf, className);
	}

	/**
	 * Allows to load the class converter.
	 *
	 * @param cnf - the converter configuration
	 * @param defaultClassName - the default class name to be used
	 * if the <code>class</code> attribute is not used
	 *
	 * @return the class converter; null if it could not be created
	 */
	protected IClassConverter getConverter(HierarchicalConfiguration cnf, String defaultClassName) {

		// A class attribute on the element overrides the class registered for its tag name; with
		// neither, the conversion fails with ClassConvertionException.
		String className = cnf.getString("[@class]", defaultClassName);
		if (className == null) {
			String msg = String.format("Class not specified to build converter from rule");
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}

		IClassConverter cnv = null;

		Object obj = SLCUtility.loadObject(className, this.converter);
		// loadObject may yield a ready converter or a Class to instantiate; anything else leaves
		// the result null.
		if (obj instanceof IClassConverter) {
			cnv = (IClassConverter)obj;
		} else if (obj instanceof Class<?>) {
			Class<?> clazz = (Class<?>)obj;
			cnv = SLCUtility.newInstance(IClassConverter.class, clazz, this.converter, cnf);
		}
		return cnv;
	}

	/**
	 * Allows to invoke the custom handler returning the object to process.
	 * The class specified can have one of the following constructors:
	 * <ul>
	 *   <li>A constructor with accepting the configuration converter and the configuration object, or </li>
	 *   <li>A constructor with accepting the configuration converter only, or </li>
	 *   <li>A default constructor.</li>
	 * </ul>
	 *
	 * @param rule - the name of the rule allowing to retrieve the name of the class to use
	 * @param cnf - the configuration used to invoke the custom handler
	 *
	 * @return the object to process outputs; null if it could not be created
	 */
	@Deprecated
	protected IClassConverter getCustomConverterByRule(String rule, HierarchicalConfiguration cnf) {

		// The rule is first resolved as a property of the master configuration; if it is
		// undefined, the rule text itself is used as the class name.
		String className = this.configuration.getString(rule, rule);

		Class<?> clazz = null;
		try {
			clazz = SLCUtility.forName(className);
		} catch(Exception e) {
			if (log.isDebugEnabled()) {
				log.debug("Could not find the class specified <" + className + ">.");
			}
			return null;
		}

		String message;

		IClassConverter cnv = null;

		// Constructors are tried in this order: (converter, configuration), then (converter), then
		// no-arg. Any exception, including one thrown inside a constructor, falls through to the
		// next form, and only the last failure message is logged.
		try {
			Constructor<?> ctor = clazz.getConstructor(IClassConverter.class, HierarchicalConfiguration.class);
			cnv = (IClassConverter)ctor.newInstance(this.converter, cnf);
			return cnv;
		} catch(Exception e) {
			message = e.getMessage();
			try {
				Constructor<?> ctor = clazz.getConstructor(IClassConverter.class);
				cnv = (IClassConverter)ctor.newInstance(this.converter);
				return cnv;
			} catch(Exception e1) {
				message = e1.getMessage();
				try {
					cnv = (IClassConverter)clazz.newInstance();
					return cnv;
				} catch(Exception e2) {
					message = e2.getMessage();
					if (log.isDebugEnabled()) {
						log.debug(String.format("Could not instantiate the class specified <%s>: %s", className, message));
					}
					return null;
				}
			}
		}
	}

	String getKey(Class<?> source, Class<?> target) {
		// Keys use Class.getName, so arrays appear in binary form, e.g.
		// "[Ljava.lang.String;-java.util.List".
		return source.getName() + "-" + target.getName();
	}

	String getKey(String source, String target) {
		// Configured names go through normalizeName before joining; the result must equal the
		// Class.getName form for a rule to be found.
		source = SLCUtility.normalizeName(source);
		target = SLCUtility.normalizeName(target);
		return source + "-" + target;
	}

	/**
	 * Allows to verify if type need to be converted.
	 *
	 * @param sourceClass - the class type to be converted
	 * @param targetClass - the class type to be used to be populated
	 * 
	 * @return true indicates convertion is required;
	 * false otherwise, won't be converted
	 */
	public static boolean needsConvertion(Class<?> sourceClass, Class<?> targetClass) {
		// True for identical classes and for any subtype of the target.
		if (targetClass.isAssignableFrom(sourceClass)) {
			// they are of the same type and we can avoid convertion
			return false;
		}
		// Covers a primitive and its own wrapper in either direction, e.g. int and Integer; int
		// and Long still need conversion.
		if (isWrapper(sourceClass, targetClass) || isWrapper(targetClass, sourceClass)) {
			// we have a primitive/wrapper class
			// compare it and assume they should be of the same type
			return false;
		}
		// otherwise it is necessary a convertion
		return true;
	}
	
	public static boolean isWrapper(Class<?> sourceClass, Class<?> targetClass) {
		// Only a primitive target is looked up, so argument order matters:
		// isWrapper(Integer.class, int.class) is true, isWrapper(int.class, Integer.class) is
		// false.
		Class<?> value =  wrappedTypes.get(targetClass);
		if (value != null) {
			return value.equals(sourceClass);
		}
		return false;
	}
}
