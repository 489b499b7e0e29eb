/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

/**
 * Base of every ASN.1 value.
 */
public abstract class ASN1Obj {
}
