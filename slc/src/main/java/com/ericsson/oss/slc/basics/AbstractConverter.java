/*
 * Base for configuration-driven converters. It holds the shared IClassConverter and this
 * converter's own configuration node, and passes rule, converter-lookup and bean-registry calls on
 * to that shared converter. It also provides reflectiveInvokeExpression, which walks a dotted
 * chain of no-argument method calls starting from a source object. Subclasses read their
 * attributes from cnf when converting and call back into converter for nested values.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import java.lang.reflect.Method;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractConverter implements IClassConverter {
	private static Log log = LogFactory.getLog(AbstractConverter.class);

	private static final Class<?>[] EMPTY_CLASS_ARR = new Class[0];
	private static final Object[] EMPTY_OBJ_ARR = new Object[0];

	protected IClassConverter converter = null;
	protected HierarchicalConfiguration cnf = null;

	protected AbstractConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		this.converter = converter;
		this.cnf = cnf;
	}

	public IClassConverter addRules(XMLConfiguration conf) {
		return converter.addRules(conf);
	}

	public IClassConverter getConverter(Class<?> sourceClass, Class<?> targetClass) {
		return converter.getConverter(sourceClass, targetClass);
	}

	public Object addBean(String id, Object bean) {
		return converter.addBean(id, bean);
	}

	public Object getBean(String id) {
		return converter.getBean(id);
	}

	public <T> T getBean(String id, Class<T> clazz) {
		return converter.getBean(id, clazz);
	}


	/**
	 * Evaluates an expression such as "$S.getOwner.getName" by calling getOwner() on source, then
	 * getName() on that result. A leading "$S" stands for source itself and may be left out, so
	 * "getOwner.getName" yields the same value.
	 */
	protected Object reflectiveInvokeExpression(Object source, String expression) throws ClassConvertionException {
		String[] pieces = expression.split("\\.");
		Object temp = source;

		// A bare "$S" returns the source unchanged, with no reflection, so a null source comes
		// back as null here.
		if (pieces.length == 1 && pieces[0].equals("$S")) {
			return source;
		}

		try {
			String firstMethod = null;
			int start = 1;

			if (pieces[0].equals("$S")) {
				firstMethod = pieces[1];
				start = 2;
			} else {
				firstMethod = pieces[0];
			}

			// Only public no-argument methods are found. A missing method or a null intermediate
			// result ends in the catch below.
			Method mtd = temp.getClass().getMethod(firstMethod, EMPTY_CLASS_ARR);
			temp = mtd.invoke(temp, EMPTY_OBJ_ARR);

			for (int i = start; i < pieces.length; i++) {
				mtd = temp.getClass().getMethod(pieces[i], EMPTY_CLASS_ARR);
				temp = mtd.invoke(temp, EMPTY_OBJ_ARR);
			}
			return temp;
		} catch (Exception e) {
			String msg = String.format("Errors while retreiving the source object: %s", e.getMessage());
			log.debug(msg);
			throw new ClassConvertionException(msg);
		}
	}

}
