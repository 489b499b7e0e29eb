/*
 * Standalone modeled request carrying a job ID and a node address. It shares no type with the
 * notification hierarchy, though its jobID field parallels MediationNotification's.
 */
package com.ericsson.oss.fmservice.api.beans;

import com.ericsson.oss.itpf.sdk.eventbus.annotation.PersistenceType;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledAttribute;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledEventDefinition;

import java.io.Serializable;

/**
 * Declared non-persistent on the same default channel that the notification classes use.
 */
@ModeledEventDefinition(persistenceType = PersistenceType.NON_PERSISTENT, defaultChannelId = "FMSeriviceTORChannel", description = "MediatonTaskRequest", version = "1.0.0")
public class MediationTaskRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@ModeledAttribute(description = "")
	private String jobID;

	@ModeledAttribute(description = "")
	private String nodeAddress;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getNodeAddress() {
		return nodeAddress;
	}

	public void setNodeAddress(String nodeAddress) {
		this.nodeAddress = nodeAddress;
	}

	@Override
	public String toString() {
		// Both fields print as null until their setters are called.
		return "MediationTaskRequest [jobID=" + jobID + ", nodeAddress=" + nodeAddress + "]";
	}

}
