/*
 * Converts one message wrapper class into another. It creates an empty target message and replaces
 * its body with the source body, converted through the shared converter.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.AbstractConverter;
import com.marconi.fusion.base.asn1.ASN1Obj;
import com.marconi.fusion.base.asn1.msg.Message;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(MessageConverter.class);

	public MessageConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		// A source that is not a Message fails here with ClassCastException.
		Message<ASN1Obj> in = Message.class.cast(source);
		T out = null;
		try
		{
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
		Message<ASN1Obj> target = Message.class.cast(out);
		ASN1Obj inAsn1 = in.getBody();
		try
		{
			// The body's target class is read from the body the new message already holds, so the
			// target's no-argument constructor must create a body. If that body is null, the
			// resulting NullPointerException is caught below and rethrown as ClassCastException.
			ASN1Obj typed = converter.convert(inAsn1, target.getBody().getClass());
			target.setBody(typed);
		}
		catch (Exception ex)
		{
			// Every failure in the body step, including one from the nested conversion, loses its
			// original type and becomes ClassCastException.
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		return out;

	}

}
