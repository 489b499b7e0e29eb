/*
 * Converts an ASN.1 set value into another set class member by member. Members are matched by
 * index, and each present source member is converted to the class of the target's member at the
 * same index.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.basics.AbstractConverter;
import com.marconi.fusion.base.asn1.ASN1Exception;
import com.marconi.fusion.base.asn1.ASN1Obj;
import com.marconi.fusion.base.asn1.SetType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetTypeConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(SetTypeConverter.class);

	public SetTypeConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		SetType set = SetType.class.cast(source);
		T out = null;
		try
		{
			// Instantiation failures become ClassConvertionException with no message and no cause
			// attached.
			out = targetClass.newInstance();
		}
		catch (IllegalAccessException ex)
		{
			throw new ClassConvertionException();
		}
		catch (InstantiationException ex)
		{
			throw new ClassConvertionException();
		}
		SetType target = SetType.class.cast(out);

		// Only the index range both sets share is copied. With 5 source members and 3 target
		// members, members 0 to 2 are converted and the rest are dropped.
		int count = Math.min(set.getNumMembers(), target.getNumMembers());
		for (int i = 0;i < count;i++)
		{
			try
			{
				ASN1Obj sourceObj = set.getMember(i);
				if (sourceObj != null)
				{
					ASN1Obj targetObj = target.getMember(i);
					// An absent target member is made present first, so that there is an instance
					// whose class tells the nested conversion what to produce.
					if (targetObj == null)
					{
						target.setPresent(i);
						targetObj = target.getMember(i);
					}
					ASN1Obj typed = converter.convert(sourceObj, targetObj.getClass());
					target.setMember(i, typed);
				}
			}
			catch (ASN1Exception ex)
			{
				log.debug(ex);
				throw new ClassCastException("An exception arose in the basic rules slc converter. There could be a problem converting an element of the setType " + source.getClass().getName());
			}
		}
		return out;
	}

}
