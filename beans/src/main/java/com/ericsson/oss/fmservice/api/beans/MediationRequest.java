/*
 * Plain serializable request naming a managed object instance and the FmEventType operation to
 * apply to it. Unlike the other beans it has no modeled-event annotations and no toString.
 */
package com.ericsson.oss.fmservice.api.beans;

import java.io.Serializable;

public class MediationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String managedObjectInstance;
	private FmEventType operationType;

	public String getManagedObjectInstance() {
		return managedObjectInstance;
	}

	public void setManagedObjectInstance(String managedObjectInstance) {
		this.managedObjectInstance = managedObjectInstance;
	}

	public FmEventType getOperationType() {
		return operationType;
	}

	public void setOperationType(FmEventType operationType) {
		this.operationType = operationType;
	}

}
