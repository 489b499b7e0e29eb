/*
 * Ignores the source value and returns a new instance of the target class made by its no-argument
 * constructor, so the result carries only the target's default state. The source is used only in
 * debug and error messages.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.AbstractConverter;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VoidConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(VoidConverter.class);

	public VoidConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		if (log.isDebugEnabled())
		{
			// A null source is accepted and appears as NULL in the log instead of being
			// dereferenced.
			log.debug(String.format("Invoked void conveter from %s to %s", (source != null) ? source.getClass().getName() : "NULL", targetClass.getName()));
		}

		T out = null;
		try
		{
			// Instantiation failures, such as a missing or inaccessible no-argument constructor,
			// are logged at debug level and reported as ClassCastException.
			out = targetClass.newInstance();
		}
		catch (IllegalAccessException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", (source != null) ? source.getClass().getName() : "NULL", targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		catch (InstantiationException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", (source != null) ? source.getClass().getName() : "NULL", targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		return out;
	}

}
