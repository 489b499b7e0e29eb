/*
 * Operation kinds a MediationRequest names in its operationType field.
 */
package com.ericsson.oss.fmservice.api.beans;

public enum FmEventType {
	START_SUPERVISION, STOP_SUPERVISON, ALARM_SYNCHRONIZATION, CLEAR_ALL, ACKNOWLEDGE
}
