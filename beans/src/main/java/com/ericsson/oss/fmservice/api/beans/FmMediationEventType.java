/*
 * Three event kinds held in FmMediationNotification's eventType field and inherited by subclasses.
 */
package com.ericsson.oss.fmservice.api.beans;

public enum FmMediationEventType {
	ALARM, ERROR, NODE_SUSPENDED
}
