/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A SET OF value: elements of one class, in the order added. A concrete type passes its element
 * class to the constructor.
 */
public abstract class SetOfType<T extends ASN1Obj> extends ASN1Obj {
	private final Class<T> elementClass;
	private final List<T> elements = new ArrayList<T>();

	protected SetOfType(Class<T> elementClass) {
		this.elementClass = elementClass;
	}

	public Class<T> getElementClass() {
		return elementClass;
	}

	public void add(T element) {
		elements.add(element);
	}

	public int size() {
		return elements.size();
	}

	public Iterator<T> iterator() {
		return elements.iterator();
	}
}
