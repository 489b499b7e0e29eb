package com.ericsson.oss.fmservice.api.beans;

import java.io.Serializable;

/**
 * Type of SyncNotification.ackTime: the time of the event, in milliseconds since the epoch.
 */
public class FmScheduledEventTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "FmScheduledEventTime [time=" + time + "]";
	}

}
