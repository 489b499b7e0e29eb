/*
 * Severity levels an AlarmNotification reports through its perceivedSeverity field.
 */
package com.ericsson.oss.fmservice.api.beans;

public enum FmMediationEventSeverity {
	INDETERMINATE, CRITICAL, MAJOR, MINOR, WARNING, CLEARED
}
