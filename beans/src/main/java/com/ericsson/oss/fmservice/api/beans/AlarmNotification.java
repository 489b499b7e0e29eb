/*
 * Carries one alarm as a modeled event. It extends FmMediationNotification, so an instance also
 * holds the job ID, FDN, notification text, specific problem, probable cause and event type set
 * through inherited setters. This class adds severity, source type, tmos and agent ID. Every field
 * starts as null and changes only through its setter.
 */
package com.ericsson.oss.fmservice.api.beans;

import com.ericsson.oss.itpf.sdk.eventbus.annotation.PersistenceType;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledAttribute;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledEventDefinition;

import java.io.Serializable;

/**
 * Declares the class a non-persistent modeled event on the same default channel as its parent
 * classes.
 */
@ModeledEventDefinition(persistenceType = PersistenceType.NON_PERSISTENT, defaultChannelId = "FMSeriviceTORChannel", description = "AlarmNotification", version = "1.0.0")
public class AlarmNotification extends FmMediationNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	@ModeledAttribute(description = "")
	private FmMediationEventSeverity perceivedSeverity;

	@ModeledAttribute(description = "")
	private String sourceType;

	@ModeledAttribute(description = "")
	private String tmos;

	@ModeledAttribute(description = "")
	private String eventAgentId;

	public FmMediationEventSeverity getPerceivedSeverity() {
		return perceivedSeverity;
	}

	public void setPerceivedSeverity(FmMediationEventSeverity perceivedSeverity) {
		this.perceivedSeverity = perceivedSeverity;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getTmos() {
		return tmos;
	}

	public void setTmos(String tmos) {
		this.tmos = tmos;
	}

	public String getEventAgentId() {
		return eventAgentId;
	}

	public void setEventAgentId(String eventAgentId) {
		this.eventAgentId = eventAgentId;
	}

	@Override
	public String toString() {
		// Prints only the four fields declared here; inherited values do not appear.
		return "AlarmNotification [perceivedSeverity=" + perceivedSeverity + ", sourceType=" + sourceType + ", tmos=" + tmos + ", eventAgentId=" + eventAgentId + "]";
	}

}
