/*
 * Builds a new target bean by pairing each public one-argument setX method on the target class
 * with a public no-argument getX method on the source class. Values are copied directly when the
 * types are assignable; otherwise they go through a converter found with getConverter. The pairs
 * are discovered on the first convert call and reused for every later call.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.marconi.fusion.base.logging.DumpInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeanConverter extends AbstractConverter {

	protected static Log log = LogFactory.getLog(BeanConverter.class);

	List<Info> methods = null;
	/**
	 * Set at the start of discover, so the pair list reflects only the first call's source and
	 * target classes.
	 */
	boolean initialized = false;

	public BeanConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		super(converter, cnf);
	}


	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
		if (!initialized) {
			discover(source.getClass(), targetClass);
		}

		// With no usable setter/getter pair there is nothing to copy, so the conversion fails.
		if (methods.size() == 0) {
			throw new ClassConvertionException();
		}

		T target = null;
		try {
			target = targetClass.newInstance();
		} catch (Exception e) {
			String msg = String.format("Unable to allocate %s", targetClass.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}

		try {
			for (Info item : methods) {
				// Each value flows from the getter, through the optional converter to the setter's
				// parameter type, into the setter. Any failure along the way is reported as one
				// ClassConvertionException.
				Object tmp = item.get.invoke(source);

				if (item.converter != null) {
					tmp = item.converter.convert(tmp, item.param);
				}
				item.set.invoke(target, tmp);
			}

			return target;
		} catch (Exception e) {
			String msg = String.format("Unable to convert %s to %s", source.getClass().getName(), targetClass.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

	private void discover(Class<?> sourceClass, Class<?> targetClass) {
		initialized = true;

		methods = new ArrayList<Info>();

		// get all setters
		Method[] mm = targetClass.getMethods();
		for (Method m : mm) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
				Info info = new Info();

				info.name = m.getName().substring(3);
				info.set = m;
				info.param = m.getParameterTypes()[0];
				methods.add(info);
			}
		}

		// get the corresponding getters
		for (Info item : methods) {
			try {
				String n = "get" + item.name;
				Method m = sourceClass.getMethod(n);

				// verify it the get's return type is assignable to the set's parameter
				if (item.param.isAssignableFrom(m.getReturnType())) {
					item.get = m;
					// param is cleared on the direct path, because convert only uses it as the
					// converter's target type.
					item.param = null;
				} else {
					// try to find a converter
					item.converter = getConverter(m.getReturnType(), item.param);
					if (item.converter != null) {
						item.get = m;	
					} else {
						// Clearing set marks the pair as unusable so the filter below drops it. A
						// missing getter has the same effect, because get stays null.
						item.set = null;
						item.param = null;
					}
				}
			} catch (Exception e) {
				log.debug(new DumpInfo(e));
			}
		}
	 
		// Keeps only pairs that have both methods. For example, target setters setName and setAge
		// with only getName on the source yield one pair.
		List<Info> out = new ArrayList<Info>();

		/*
		 * create a new list for the good guys
		 */
		for (Info item: methods) {
			if (item.get != null && item.set != null) {
				out.add(item);
			}
		}
		methods = out;
	}

	protected static class Info {
		String name;
		Class param = null;
		Method get = null;
		Method set = null;
		IClassConverter converter = null;
	}

}
