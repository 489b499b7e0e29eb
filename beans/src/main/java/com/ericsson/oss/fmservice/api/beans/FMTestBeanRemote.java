package com.ericsson.oss.fmservice.api.beans;

/**
 * Remote view; keep its signature in step with FMTestBeanLocal.
 */
public interface FMTestBeanRemote {

	/**
	 * <p>
	 * Sends the given alarm.
	 * </p>
	 * @param alarm
	 */
	public void sendAlarm(final AlarmNotification alarm);
}
