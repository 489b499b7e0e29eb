/*
 * Checks that the FM service notification and request beans keep their field values across Java
 * serialization, and that four event classes carry a ModeledEventDefinition with the same default
 * channel id. Both tests pass beans through roundTrip, which writes a bean to an in-memory stream
 * and reads a new object back. Each test then compares the copy against the values set before.
 */
package com.ericsson.oss.fmservice.api.beans;

import static org.junit.Assert.assertEquals;

import com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation.ModeledEventDefinition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class NotificationBeansTest {

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T bean) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(bean);
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void syncNotificationKeepsEveryLevelOfItsChainThroughSerialization() throws Exception {
		FmScheduledEventTime ackTime = new FmScheduledEventTime();
		ackTime.setTime(1234L);
		SyncNotification sync = new SyncNotification();
		sync.setJobID("job-1");
		sync.setFDN("MeContext=node1");
		sync.setEventType(FmMediationEventType.NODE_SUSPENDED);
		sync.setPerceivedSeverity(FmMediationEventSeverity.MAJOR);
		sync.setAckStatus(FmMediationEventAckStatus.NOT_ACKNOWLEDGED);
		sync.setOperator("operator");
		// ackTime is a separate Serializable bean, so the later check on
		// copy.getAckTime().getTime() shows the nested object was serialized along with its
		// parent.
		sync.setAckTime(ackTime);

		SyncNotification copy = roundTrip(sync);

		assertEquals("job-1", copy.getJobID());
		assertEquals("MeContext=node1", copy.getFDN());
		assertEquals(FmMediationEventType.NODE_SUSPENDED, copy.getEventType());
		assertEquals(FmMediationEventSeverity.MAJOR, copy.getPerceivedSeverity());
		assertEquals(FmMediationEventAckStatus.NOT_ACKNOWLEDGED, copy.getAckStatus());
		assertEquals("operator", copy.getOperator());
		assertEquals(1234L, copy.getAckTime().getTime());
	}

	@Test
	public void requestsSurviveSerializationAndEventDefinitionsAreReadAtRunTime() throws Exception {
		MediationRequest request = new MediationRequest();
		request.setManagedObjectInstance("MeContext=node1");
		request.setOperationType(FmEventType.ALARM_SYNCHRONIZATION);
		MediationRequest requestCopy = roundTrip(request);
		assertEquals("MeContext=node1", requestCopy.getManagedObjectInstance());
		assertEquals(FmEventType.ALARM_SYNCHRONIZATION, requestCopy.getOperationType());

		MediationTaskRequest task = new MediationTaskRequest();
		task.setJobID("job-2");
		task.setNodeAddress("node1.example");
		// The task request is compared through toString, so this check covers only the fields that
		// toString prints.
		assertEquals(task.toString(), roundTrip(task).toString());

		// getAnnotation returns null when the annotation is absent or not retained at run time. A
		// class lacking it therefore fails here with NullPointerException rather than an assertion
		// error.
		for (Class<?> event : new Class<?>[] { MediationNotification.class, FmMediationNotification.class, AlarmNotification.class,
				MediationTaskRequest.class }) {
			assertEquals("FMSeriviceTORChannel", event.getAnnotation(ModeledEventDefinition.class).defaultChannelId());
		}
	}
}
