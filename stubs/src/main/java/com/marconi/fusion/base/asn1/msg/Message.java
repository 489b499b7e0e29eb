/*
 * Stand-in for outside code that no registry serves: the ASN.1 message of the fusion base library,
 * reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1.msg;

import com.marconi.fusion.base.asn1.ASN1Obj;

/**
 * A message carrying one ASN.1 body. A concrete message passes its initial body to the
 * constructor.
 */
public abstract class Message<T extends ASN1Obj> {
	private T body;

	protected Message(T body) {
		this.body = body;
	}

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}
}
