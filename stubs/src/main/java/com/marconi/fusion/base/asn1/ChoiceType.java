/*
 * Stand-in for outside code that no registry serves: the ASN.1 runtime of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.asn1;

/**
 * A CHOICE value: one member, chosen by its id, is present. A concrete type passes the classes of
 * its members to the constructor, in id order.
 */
public abstract class ChoiceType extends ASN1Obj {
	private final Class<?>[] memberClasses;
	private int memberId = -1;
	private ASN1Obj object;

	protected ChoiceType(Class<?>... memberClasses) {
		this.memberClasses = memberClasses;
	}

	public int getMemberId() {
		return memberId;
	}

	public ASN1Obj getObject() {
		return object;
	}

	@SuppressWarnings("unchecked")
	public Class<ASN1Obj> getMemberClass(int id) throws ASN1Exception {
		if (id < 0 || id >= memberClasses.length) {
			throw new ASN1Exception("No member " + id + " in " + getClass().getName());
		}
		return (Class<ASN1Obj>) memberClasses[id];
	}

	public void setMember(int id, ASN1Obj member) throws ASN1Exception {
		if (!getMemberClass(id).isInstance(member)) {
			throw new ASN1Exception("Member " + id + " of " + getClass().getName() + " cannot hold " + member);
		}
		this.memberId = id;
		this.object = member;
	}
}
