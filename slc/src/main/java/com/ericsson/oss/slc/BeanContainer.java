/*
 * Holds named beans for a converter, building them lazily from the "bean" elements of a
 * hierarchical configuration. The first getBean call registers the converter under
 * "classConverter" and one placeholder per configured id. Each placeholder builds its object only
 * when first asked for it: it loads the class from the class attribute, applies each nested
 * property through a field or setter, and unwraps a BeanFactory. An invalidation of the combined
 * configuration clears the map, so the next getBean call processes the configuration again.
 */
package com.ericsson.oss.slc;

import com.ericsson.oss.slc.beans.BeanFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.configuration.CombinedConfiguration;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DurationFormatUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unused")
public class BeanContainer implements ConfigurationListener {
	private static Log log = LogFactory.getLog(BeanContainer.class);
	private HierarchicalConfiguration configuration = null;
	private Map<String, BeanPlaceHolder> beanMap = null;
	private IClassConverter converter = null;
	/**
	 * False until processConfiguration finishes; configurationChanged sets it back to false.
	 */
	boolean initialized = false;
	public BeanContainer(IClassConverter converter,
			HierarchicalConfiguration configuration) {
		this.beanMap = new TreeMap<String, BeanPlaceHolder>();
		this.converter = converter;
		this.configuration = configuration;
		// Registering here lets configurationChanged reset the container when rule files are
		// added.
		configuration.addConfigurationListener(this);
	}

	public void configurationChanged(ConfigurationEvent evt) {
	        // only react when the combined configuration is invalidated
	        if (evt.getType() != CombinedConfiguration.EVENT_COMBINED_INVALIDATE) {
	            return;
	        }
	        // Before the first processing there is nothing built to discard, so beans added
	        // through addBean are kept. After processing, a clear also drops those added beans.
	        if (initialized) {
	        	log.info("Configuration changed: re-initialisation needs");
	        	initialized = false;
	        	beanMap.clear();
	        }
	}

	/**
	 * Associate an object passed with an id, to be retrived through a get.
	 *
	 */
	public Object addBean(String id, Object bean) {
		// Replaces any entry with the same id and returns the bean previously held for it, or
		// null.
		BeanPlaceHolder old = this.beanMap.get(id);
		BeanPlaceHolder holder = new BeanPlaceHolder(id, bean);
		this.beanMap.put(id, holder);
		// Calling getBean on the old holder builds it first if it came from configuration and was
		// never requested.
		return old != null ? old.getBean() : null;
	}

	/**
	 * Retuns the bean with the respective id. Beans are processed only the first time
	 * they are demanded.
	 *
	 */
	public Object getBean(String id) {
		// Processing happens here, so beans added earlier survive unless a configured bean uses
		// the same id.
		if (!initialized) {
			processConfiguration();
	    }
	    BeanPlaceHolder holder = beanMap.get(id);
	    return holder != null ? holder.getBean() : null;
	}

	/**
	 * Process all the beans and store them in a map
	 */
	@SuppressWarnings("rawtypes")
	private void processConfiguration() {
		StopWatch watch = new StopWatch();
		watch.start();
		log.info("Process configurations...");
		BeanContainer.BeanPlaceHolder beanPlaceHolder = new BeanPlaceHolder(
				"classConverter", converter);
		// Put before the configured beans, so a configured bean with id "classConverter" replaces
		// it.
		this.beanMap.put("classConverter", beanPlaceHolder);

		List configgs = configuration.configurationsAt("bean");
		Iterator iterator = configgs.iterator();

		log.debug("Get the defined beans");
		while (iterator.hasNext()) {
			HierarchicalConfiguration cnf = (HierarchicalConfiguration) iterator
					.next();
			String id = cnf.getString("[@id]");
			// beans without an id are rejected
			if (id == null) {
				String msg = "Bean without id attribute is not allowed";
				log.debug(msg);
				// Ids stored earlier in the loop stay in the map while initialized stays false, so
				// the next getBean call processes everything again.
				throw new ClassConvertionException(msg);
			}
			log.debug("Found bean <" + id + ">");
			// Only the configuration is kept here; the object is built on its first request.
			BeanPlaceHolder holder = new BeanPlaceHolder(id, cnf);
			beanMap.put(id, holder);
		}
		watch.stop();
	    log.info("Process configurations done in " + DurationFormatUtils.formatDurationHMS(watch.getTime()));
		initialized = true;
	}

	/**
	 * Builds one bean from its configuration. Properties are applied in document order before any
	 * BeanFactory is unwrapped, so the factory is fully configured when its getBean runs.
	 */
	@SuppressWarnings("rawtypes")
	protected Object configureBean(HierarchicalConfiguration cnf) {
		String className = cnf.getString("[@class]");
		Object bean = loadBean(className, cnf);
		// now process all nested elements
		List outputConf = cnf.configurationsAt("property");
		Iterator outputIter = outputConf.iterator();
		while (outputIter.hasNext()) {
			HierarchicalConfiguration out = (HierarchicalConfiguration) outputIter
					.next();
			String name = out.getString("[@name]");
			String value = out.getString("[@value]");
			configureBean(bean, name, value);
		}
		if (bean instanceof BeanFactory) {
			BeanFactory factory = (BeanFactory) bean;
			bean = factory.getBean();
		}
		return bean;
	}

	private void configureBean(Object bean, String property, String value) {
		// Property values are always strings, so the member lookup uses String as the value type.
		configureBean(bean, property, value, value.getClass());
	}

	@SuppressWarnings("rawtypes")
	private void configureBean(Object bean, String property, Object value,
			Class cValue) {
		Member member = null;
		// The property name is tried first as a member; if that lookup throws or finds nothing,
		// the name with "set" prepended is tried instead.
		try {
			member = SLCUtility
					.locateMember(converter, bean.getClass(), property, cValue);
		} catch (Exception e) {
		}
		if (member == null) {
			String methodName = "set" + StringUtils.capitalize(property);
			member = SLCUtility.locateMember(converter, bean.getClass(),
					methodName, cValue);
		}
		try {
			if (member instanceof Method) {
				Method method = (Method) member;
				method.invoke(bean, value);
				return;
			} else if (member instanceof Field) {
				Field field = (Field) member;
				field.set(bean, value);
				return;
			}

		} catch (Exception e) {
			// Any failure of the invoke or set, including access or argument errors, ends up here;
			// the original exception is not passed on.
			String msg = String.format("Unable to invoke property %s in %s",
					property, bean.getClass().getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

	private Object loadBean(String className, HierarchicalConfiguration cnf) {
		Class clazz = null;
		try {
			clazz = SLCUtility.forName(className);
		} catch (Exception e) {
			log.debug(e.getMessage());
			throw new ClassConvertionException(e);
		}
		return SLCUtility.newInstance(clazz, converter, cnf);
	}

	/**
	 * Holds either a ready object or its configuration. A non-null bean is returned as is.
	 */
	private class BeanPlaceHolder {
		String id = null;
		HierarchicalConfiguration cnf = null;
		Object bean = null;

		public BeanPlaceHolder(String id, HierarchicalConfiguration cnf) {
			this.id = id;
			this.cnf = cnf;
		}

		public BeanPlaceHolder(String id, Object bean) {
			this.id = id;
			this.bean = bean;
		}

		Object getBean() {
			if (bean == null) {
				// The built result is cached, so configureBean runs at most once for each
				// placeholder.
				bean = configureBean(cnf);
			}
			return bean;
		}
	}
}
