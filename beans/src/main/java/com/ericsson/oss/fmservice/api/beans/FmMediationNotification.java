/*
 * Middle layer of the notification hierarchy. It extends MediationNotification, which supplies job
 * ID and FDN, and adds the fault-management description fields that AlarmNotification and its
 * subclasses inherit. Each field is a plain mutable property with no validation, so any may be
 * null until set.
 */
package com.ericsson.oss.fmservice.api.beans;

import com.ericsson.oss.itpf.sdk.eventbus.annotation.PersistenceType;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledAttribute;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledEventDefinition;

import java.io.Serializable;

/**
 * Declared as its own non-persistent modeled event, on the same default channel as its parent and
 * subclass.
 */
@ModeledEventDefinition(persistenceType = PersistenceType.NON_PERSISTENT, defaultChannelId = "FMSeriviceTORChannel", description = "FmMediationNotification", version = "1.0.0")
public class FmMediationNotification extends MediationNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	@ModeledAttribute(description = "")
	private String notification;

	@ModeledAttribute(description = "")
	private String specificationProblem;

	@ModeledAttribute(description = "")
	private String probableCause;

	/**
	 * Typed by FmMediationEventType, so it holds ALARM, ERROR, NODE_SUSPENDED or null.
	 */
	@ModeledAttribute(description = "")
	private FmMediationEventType eventType;

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public String getSpecificationProblem() {
		return specificationProblem;
	}

	public void setSpecificationProblem(String specificationProblem) {
		this.specificationProblem = specificationProblem;
	}

	public String getProbableCause() {
		return probableCause;
	}

	public void setProbableCause(String probableCause) {
		this.probableCause = probableCause;
	}

	public FmMediationEventType getEventType() {
		return eventType;
	}

	public void setEventType(FmMediationEventType eventType) {
		this.eventType = eventType;
	}

	@Override
	public String toString() {
		// Prints only this class's four fields and labels eventType as FmMediationEventType;
		// parent fields are left out.
		return "FmMediationNotification [notification=" + notification + ", specificationProblem=" + specificationProblem + ", probableCause=" + probableCause
				+ ", FmMediationEventType=" + eventType + "]";
	}

}
