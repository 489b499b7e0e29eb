/*
 * Returns a value read from the source by the dotted method expression in the "source" attribute.
 * That attribute defaults to "$S", which returns the source itself.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import org.apache.commons.configuration.HierarchicalConfiguration;

public class AssignConverter extends AbstractConverter {

	String strSource = "$S";
	String strAction = null;

	public AssignConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
		super(converter, cnf);
	}

	public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {	
		String expre = cnf.getString("[@source]", strSource);
		String action = cnf.getString("[@action]", strAction);

		Object toReturn = reflectiveInvokeExpression(source, expre);

		T toReturnCast = null;
		// Only the action "cast" checks the type through Class.cast. Otherwise the cast is
		// unchecked, so a mismatched value passes through and fails later, where the caller uses
		// it as T.
		if (action != null && action.equals("cast")) {
			toReturnCast = targetClass.cast(toReturn);
		} else {
			toReturnCast = (T)toReturn;
		}

		return toReturnCast;
	}


	public String getSource() {
		return strSource;
	}

	public void setSource(String source) {
		strSource = source;
	}

	public String getAction() {
		return strAction;
	}

	public void setAction(String action) {
		strAction = action;
	}

}
