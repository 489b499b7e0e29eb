/*
 * Converts one ASN.1 choice value into another choice class. It creates an empty target through
 * the target's no-argument constructor and carries over the selected alternative. The alternative
 * keeps the same member id, and its value is converted, by delegating back to the shared
 * converter, to whatever class the target declares for that id.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.AbstractConverter;
import com.marconi.fusion.base.asn1.ASN1Exception;
import com.marconi.fusion.base.asn1.ASN1Obj;
import com.marconi.fusion.base.asn1.ChoiceType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChoiceTypeConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(ChoiceTypeConverter.class);

	public ChoiceTypeConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		// A source that is not a ChoiceType fails here with ClassCastException, before anything is
		// created.
		ChoiceType choice = ChoiceType.class.cast(source);
		T out = null;
		try
		{
			// This needs an accessible no-argument constructor; a failure to instantiate surfaces
			// as ClassConvertionException.
			out = targetClass.newInstance();
		}
		catch (IllegalAccessException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassConvertionException(msg);
		}
		catch (InstantiationException ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassConvertionException(msg);
		}

		ChoiceType target = ChoiceType.class.cast(out);
		int id = choice.getMemberId();
		ASN1Obj sourceObj = choice.getObject();
		try
		{
			// For example, a source holding member id 2 yields a target whose member 2 is the
			// source object converted to the target's class for id 2.
			Class<ASN1Obj> targetMemberClass = target.getMemberClass(id);
			ASN1Obj typed = converter.convert(sourceObj, targetMemberClass);
			target.setMember(id, typed);
		}
		catch (ASN1Exception ex)
		{
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		catch (Exception ex)
		{
			// Any other failure, including one from the nested conversion, is rethrown as
			// ClassCastException carrying only the message.
			String msg = String.format("Convertion from %s to %s failed: %s", source.getClass().getName(), targetClass.getName(), ex.getMessage());
			log.debug(msg, ex);
			throw new ClassCastException(msg);
		}
		return out;
	}

}
