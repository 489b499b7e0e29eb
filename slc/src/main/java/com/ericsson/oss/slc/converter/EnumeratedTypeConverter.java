/*
 * Converts between ASN.1 enumerated classes by copying the integer value into a newly constructed
 * target and then checking that the target really holds it. Requests for converters between other
 * class pairs are handed to the wrapped converter.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.AbstractConverter;
import com.marconi.fusion.base.asn1.EnumeratedType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnumeratedTypeConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(EnumeratedTypeConverter.class);

	public EnumeratedTypeConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		EnumeratedType enumerated = EnumeratedType.class.cast(source);
		T out = null;
		try
		{
			// Instantiation failures are reported as ClassCastException, unlike the failed value
			// check further down.
			out = targetClass.newInstance();
		}
		catch (IllegalAccessException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		catch (InstantiationException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}

		EnumeratedType target = EnumeratedType.class.cast(out);
		int value = enumerated.getValue();
		try
		{
			target.set(value);
		}
		catch (Exception ex)
		{
			// Any exception from set is rethrown as ClassCastException, and the original is only
			// logged at debug level.
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		// Reading the value back catches a target that accepted set without storing the value. For
		// a source value of 7, a target that reports anything other than 7 ends the conversion
		// with ClassConvertionException.
		if (value != target.getValue())
		{
			throw new ClassConvertionException("The converter cannot convert the source class " + source.getClass().getName() + " to the class " + target.getClass().getName()
					+ " because source instance has a value(" + enumerated.getValue() + ") which doesn't exist for the target class.");
		}
		return out;
	}

	@Override
	public IClassConverter getConverter(Class<?> sourceClass, Class<?> targetClass)
	{
		// Lookups made through this instance resolve exactly as they would through the wrapped
		// converter.
		return converter.getConverter(sourceClass, targetClass);
	}
}
