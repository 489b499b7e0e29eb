/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

/**
 * An ENUMERATED value. A concrete type passes the values it defines to the constructor.
 */
public abstract class EnumeratedType extends ASN1Obj {
	private final int[] values;
	private int value;

	protected EnumeratedType(int... values) {
		this.values = values;
	}

	public int getValue() {
		return value;
	}

	public void set(int value) throws ASN1Exception {
		for (int defined : values) {
			if (defined == value) {
				this.value = value;
				return;
			}
		}
		throw new ASN1Exception(value + " is not defined by " + getClass().getName());
	}
}
