/*
 * Converts ASN.1 set-of collections into other set-of classes or into Java arrays, and Java arrays
 * into set-of classes, converting each element through the shared converter. convert chooses the
 * direction from the runtime source and target types. For set-of sources, the element class comes
 * from the configuration's component attribute, then from the component property, and otherwise
 * from the target itself.
 */
package com.ericsson.oss.slc.converter;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.basics.AbstractConverter;
import com.marconi.fusion.base.asn1.ASN1Obj;
import com.marconi.fusion.base.asn1.SetOfType;

import java.lang.reflect.Array;
import java.util.Iterator;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetOfTypeConverter extends AbstractConverter
{
	private static Log log = LogFactory.getLog(SetOfTypeConverter.class);
	/**
	 * Fallback element class name, used when the configuration has no component attribute; null
	 * means the element class is taken from the target.
	 */
	String component = null;

	public SetOfTypeConverter(IClassConverter converter, HierarchicalConfiguration cnf)
	{
		super(converter, cnf);
	}

	@Override
	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException
	{
		T out = null;

		try
		{

			// Any other pairing, such as a set-of source with a target that is neither set-of nor
			// array, leaves out null, so null is returned.
			if (source instanceof SetOfType<?>)
			{
				SetOfType<?> set = (SetOfType<?>) source;
				if (SetOfType.class.isAssignableFrom(targetClass))
				{
					out = setOf2SetOf(set, targetClass);
				}
				else if (targetClass.isArray())
				{
					out = setOf2Array(set, targetClass);
				}
			}
			// Array to setOf conversion
			else if (source.getClass().isArray())
			{
				out = array2SetOf(source, targetClass);
			}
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
		catch (ClassCastException ex)
		{
			// Cast failures inside the helpers reach the caller as ClassConvertionException.
			throw new ClassConvertionException(ex);
		}

		return out;
	}
	@SuppressWarnings("unchecked")
	public <T> T setOf2SetOf(SetOfType<?> set, Class<T> targetClass) throws ClassConvertionException, IllegalAccessException, InstantiationException
	{
		SetOfType<ASN1Obj> out = (SetOfType<ASN1Obj>) targetClass.newInstance();
		// The configuration attribute wins over the component property; when both are null, the
		// target set's own element class is used.
		String cmpName = cnf.getString("[@component]", component);
		Class<ASN1Obj> componentClass = null;
		if (cmpName != null)
		{
			componentClass = (Class<ASN1Obj>) SLCUtility.forName(cmpName);
		}
		else
		{
			componentClass = out.getElementClass();
		}
		for (@SuppressWarnings("rawtypes")    
         Iterator iterator = set.iterator();iterator.hasNext();)
		{
			ASN1Obj obj = (ASN1Obj) iterator.next();
			// Null elements are dropped, so the result can hold fewer elements than the source.
			if (obj != null)
			{
				ASN1Obj typed = converter.convert(obj, componentClass);
				out.add(typed);
			}
		}
		return (T) out;
	}
	public <T> T setOf2Array(SetOfType<?> set, Class<T> targetClass) throws ClassConvertionException
	{
		String cmpName = cnf.getString("[@component]", component);
		Class<?> componentClass = null;
		if (cmpName != null)
		{
			componentClass = SLCUtility.forName(cmpName);
		}
		else
		{
			componentClass = targetClass.getComponentType();
		}
		// The array is sized to the whole set, and idx advances even past null elements, which
		// keeps positions intact. For example, a set [a, null, b] yields a three-slot array with
		// slot 1 left at its default.
		Object out = Array.newInstance(componentClass, set.size());
		int idx = 0;
		for (@SuppressWarnings("rawtypes")    
         Iterator iterator = set.iterator();iterator.hasNext();)
		{
			ASN1Obj obj = (ASN1Obj) iterator.next();
			if (obj != null)
			{
				@SuppressWarnings("unchecked")	
            Object typed = converter.convert(obj, componentClass);
				Array.set(out, idx, typed);
			}
			++idx;
		}
		return (T) out;
	}

	@SuppressWarnings("unchecked")	
	public <T> T array2SetOf(Object array, Class<T> targetClass) throws ClassConvertionException, IllegalAccessException, InstantiationException
	{
		SetOfType<ASN1Obj> out = (SetOfType<ASN1Obj>) targetClass.newInstance();
		int len = Array.getLength(array);
		for (int idx = 0;idx < len;idx++)
		{
			Object item = Array.get(array, idx);
			// Here the element class always comes from the target set, and the component settings
			// are not read. Elements that convert to null are skipped.
			ASN1Obj typed = converter.convert(item, out.getElementClass());
			if (typed != null)
			{
				out.add(typed);
			}
		}
		return (T) out;
	}
	
	public String getComponent()
	{
		return component;
	}
	
	public void setComponent(String component)
	{
		this.component = component;
	}

}
