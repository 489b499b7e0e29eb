/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

/**
 * Raised when an ASN.1 value is given a member or value its type does not define.
 */
public class ASN1Exception extends Exception {
	private static final long serialVersionUID = 1L;

	public ASN1Exception(String message) {
		super(message);
	}
}
