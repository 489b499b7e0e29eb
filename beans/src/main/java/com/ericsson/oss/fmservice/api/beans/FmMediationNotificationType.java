/*
 * Notification kinds: single events, acknowledge, close, clear-all, and each synchronization step,
 * including abort.
 */
package com.ericsson.oss.fmservice.api.beans;

public enum FmMediationNotificationType {
	EVENT_NOTIFICATION, SYNCHRONIZATION_EVENT_NOTIFICATION, ACKNOWLEDGED_NOTIFICATION, CLOSE_NOTIFICATION, SYNCHRONIZATION_START_NOTIFICATION, SYNCHRONIZATION_END_NOTIFICATION, SYNCHRONIZATION_ABORTED_NOTIFICATION, CLEAR_ALL_EVENTS_NOTIFICATION
}
