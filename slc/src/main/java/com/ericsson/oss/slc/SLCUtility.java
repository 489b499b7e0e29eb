package com.ericsson.oss.slc;

import com.marconi.fusion.base.logging.DumpInfo;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class loading and reflection helpers shared by the converters, mutators, processors and beans.
 */
public class SLCUtility {

	private static Log log = LogFactory.getLog(SLCUtility.class);

	/** Codes of the primitive types in array class names, e.g. "[I" for int[]. */
	private static Map<String, String> primitiveCodes = new HashMap<String, String>();
	static {
		primitiveCodes.put("boolean", "Z");
		primitiveCodes.put("byte", "B");
		primitiveCodes.put("char", "C");
		primitiveCodes.put("short", "S");
		primitiveCodes.put("int", "I");
		primitiveCodes.put("long", "J");
		primitiveCodes.put("float", "F");
		primitiveCodes.put("double", "D");
	}

	/**
	 * Constructor forms tried by newInstance, in order; BeanContainer.loadBean builds its beans this way.
	 */
	private static final Class<?>[][] CONSTRUCTOR_FORMS = {
			{ IClassConverter.class, HierarchicalConfiguration.class },
			{ IClassConverter.class }, { HierarchicalConfiguration.class }, {} };

	private SLCUtility() {
	}

	/**
	 * Turns a name written with "[]" into the form Class.getName gives, e.g. "java.lang.String[]"
	 * becomes "[Ljava.lang.String;" and "int[][]" becomes "[[I". Other names are only trimmed.
	 */
	public static String normalizeName(String name) {
		name = name.trim();
		String header = "";
		while (name.endsWith("[]")) {
			header += "[";
			name = name.substring(0, name.length() - 2).trim();
		}
		if (header.length() == 0) {
			return name;
		}
		String code = primitiveCodes.get(name);
		return header + (code != null ? code : "L" + name + ";");
	}

	/**
	 * Loads the class of the given (normalized) name.
	 */
	public static Class<?> forName(String name) throws ClassConvertionException {
		try {
			return Class.forName(normalizeName(name));
		} catch (Exception e) {
			String msg = String.format("Unable to load class <%s>", name);
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

	/**
	 * Returns the bean of that id when the converter holds one, else the class of that name.
	 */
	public static Object loadObject(String name, IClassConverter converter) throws ClassConvertionException {
		Object bean = converter.getBean(name);
		if (bean != null) {
			return bean;
		}
		return forName(name);
	}

	public static Object newInstance(String className, IClassConverter converter, HierarchicalConfiguration cnf) throws ClassConvertionException {
		return newInstance(forName(className), converter, cnf);
	}

	public static <T> T newInstance(Class<T> type, String className, IClassConverter converter, HierarchicalConfiguration cnf) throws ClassConvertionException {
		return type.cast(newInstance(className, converter, cnf));
	}

	public static <T> T newInstance(Class<T> type, Class<?> clazz, IClassConverter converter, HierarchicalConfiguration cnf) throws ClassConvertionException {
		return type.cast(newInstance(clazz, converter, cnf));
	}

	/**
	 * Constructors are tried in order: (IClassConverter, HierarchicalConfiguration),
	 * (IClassConverter), (HierarchicalConfiguration), then no-arg. The first that succeeds wins.
	 */
	public static Object newInstance(Class<?> clazz, IClassConverter converter, HierarchicalConfiguration cnf) throws ClassConvertionException {
		Object[][] arguments = { { converter, cnf }, { converter }, { cnf }, {} };
		for (int idx = 0; idx < CONSTRUCTOR_FORMS.length; idx++) {
			try {
				return clazz.getConstructor(CONSTRUCTOR_FORMS[idx]).newInstance(arguments[idx]);
			} catch (Exception e) {
				log.debug(new DumpInfo(e));
			}
		}
		String msg = String.format("Could not instantiate the class specified <%s>", clazz.getName());
		log.debug(msg);
		throw new ClassConvertionException(msg);
	}

	/**
	 * Returns the public method of that name whose parameters take arguments of the given classes
	 * without conversion.
	 */
	public static Method locateMethod(IClassConverter converter, Class<?> clazz, String name, Class<?>[] argClasses) throws ClassConvertionException {
		for (Method method : clazz.getMethods()) {
			if (method.getName().equals(name) && accepts(method.getParameterTypes(), argClasses)) {
				return method;
			}
		}
		String msg = String.format("Method <%s> not found in <%s>", name, clazz.getName());
		log.debug(msg);
		throw new ClassConvertionException(msg);
	}

	/**
	 * Returns the one-argument method of that name taking a value of valueClass, else the public
	 * field of that name.
	 */
	public static Member locateMember(IClassConverter converter, Class<?> clazz, String name, Class<?> valueClass) throws ClassConvertionException {
		try {
			return locateMethod(converter, clazz, name, new Class<?>[] { valueClass });
		} catch (ClassConvertionException e) {
			log.trace(new DumpInfo(e));
		}
		try {
			return clazz.getField(name);
		} catch (Exception e) {
			String msg = String.format("Member <%s> not found in <%s>", name, clazz.getName());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

	/**
	 * Returns the sub-configuration at key, or null when there is none.
	 */
	public static HierarchicalConfiguration getConfiguration(HierarchicalConfiguration cnf, String key) {
		List<?> list = cnf.configurationsAt(key);
		return list.isEmpty() ? null : (HierarchicalConfiguration) list.get(0);
	}

	private static boolean accepts(Class<?>[] parameters, Class<?>[] argClasses) {
		if (parameters.length != argClasses.length) {
			return false;
		}
		for (int idx = 0; idx < parameters.length; idx++) {
			if (TranslationRegistry.needsConvertion(argClasses[idx], parameters[idx])) {
				return false;
			}
		}
		return true;
	}
}
