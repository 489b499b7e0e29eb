package com.ericsson.oss.fmservice.api.beans;

/**
 * Adds acknowledgement state to AlarmNotification. Unlike its superclasses, it has no
 * ModeledEventDefinition of its own, and its new fields have no ModeledAttribute.
 */
public class SyncNotification extends AlarmNotification {

	private static final long serialVersionUID = 1L;

	private FmMediationEventAckStatus ackStatus;

	private String operator;

	private FmScheduledEventTime ackTime;

	/**
	 * @return the ackStatus
	 */
	public FmMediationEventAckStatus getAckStatus() {
		return ackStatus;
	}

	/**
	 * @param ackStatus
	 *            the ackStatus to set
	 */
	public void setAckStatus(final FmMediationEventAckStatus ackStatus) {
		this.ackStatus = ackStatus;
	}

	/**
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * @param operator
	 *            the operator to set
	 */
	public void setOperator(final String operator) {
		this.operator = operator;
	}

	/**
	 * @return the ackTime
	 */
	public FmScheduledEventTime getAckTime() {
		return ackTime;
	}

	/**
	 * @param ackTime
	 *            the ackTime to set
	 */
	public void setAckTime(final FmScheduledEventTime ackTime) {
		this.ackTime = ackTime;
	}

	@Override
	public String toString() {
		// Prints only operator; ackStatus, ackTime and all inherited fields are left out.
		return "SyncNotification [operator=" + operator + "]";
	}

}
