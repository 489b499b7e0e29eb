/*
 * Two acknowledgement states, held by SyncNotification in its ackStatus field.
 */
package com.ericsson.oss.fmservice.api.beans;

public enum FmMediationEventAckStatus {
	ACKNOWLEDEGED, NOT_ACKNOWLEDGED
}
