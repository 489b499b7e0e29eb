/*
 * Root of the notification hierarchy. It holds the job ID and FDN that FmMediationNotification and
 * AlarmNotification inherit, and it is declared as a non-persistent modeled event.
 */
package com.ericsson.oss.fmservice.api.beans;

import com.ericsson.oss.itpf.sdk.eventbus.annotation.PersistenceType;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledAttribute;
import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledEventDefinition;

import java.io.Serializable;

@ModeledEventDefinition(persistenceType = PersistenceType.NON_PERSISTENT, defaultChannelId = "FMSeriviceTORChannel", description = "MediationNotification", version = "1.0.0")
public class MediationNotification implements Serializable {

	@ModeledAttribute(description = "")
	private String jobID;

	@ModeledAttribute(description = "")
	private String FDN;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getFDN() {
		return FDN;
	}

	/**
	 * The parameter is named fDN, so the bare FDN on the left is the field, and no this prefix is
	 * needed.
	 */
	public void setFDN(String fDN) {
		FDN = fDN;
	}

	@Override
	public String toString() {
		return "MediationNotification [jobID=" + jobID + ", FDN=" + FDN + "]";
	}

}
