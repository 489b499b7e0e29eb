package com.ericsson.oss.fmservice.api.beans;

/**
 * Local view of the test bean, with the same single method as FMTestBeanRemote.
 */
public interface FMTestBeanLocal {
	/**
	 * <p>
	 * Sends the given alarm.
	 * </p>
	 * @param alarm
	 */
	public void sendAlarm(final AlarmNotification alarm);
}
