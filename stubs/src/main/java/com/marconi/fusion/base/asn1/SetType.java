/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

/**
 * A SET value: members by index, each absent (null) until set or made present. A concrete type
 * passes the classes of its members to the constructor, in index order.
 */
public abstract class SetType extends ASN1Obj {
	private final Class<?>[] memberClasses;
	private final ASN1Obj[] members;

	protected SetType(Class<?>... memberClasses) {
		this.memberClasses = memberClasses;
		this.members = new ASN1Obj[memberClasses.length];
	}

	public int getNumMembers() {
		return members.length;
	}

	public ASN1Obj getMember(int index) throws ASN1Exception {
		check(index);
		return members[index];
	}

	public void setMember(int index, ASN1Obj member) throws ASN1Exception {
		check(index);
		if (member != null && !memberClasses[index].isInstance(member)) {
			throw new ASN1Exception("Member " + index + " of " + getClass().getName() + " cannot hold " + member);
		}
		members[index] = member;
	}

	/**
	 * Creates the member at index from its class.
	 */
	public void setPresent(int index) throws ASN1Exception {
		check(index);
		try {
			members[index] = (ASN1Obj) memberClasses[index].newInstance();
		} catch (Exception e) {
			throw new ASN1Exception("Cannot create member " + index + " of " + getClass().getName() + ": " + e);
		}
	}

	private void check(int index) throws ASN1Exception {
		if (index < 0 || index >= members.length) {
			throw new ASN1Exception("No member " + index + " in " + getClass().getName());
		}
	}
}
