/*
 * A predicate that is true only for Boolean.TRUE; null and any non-Boolean give false.
 */
package com.ericsson.oss.slc.basics;

import org.apache.commons.collections.Predicate;

public class BooleanPredicate implements Predicate {
	public boolean evaluate(Object object) {
		if (object instanceof Boolean) {
			return (Boolean)object;
		}
		return false;
	}
}
