package com.ericsson.oss.examples;

import com.ericsson.oss.fmservice.api.beans.AlarmNotification;
import com.ericsson.oss.fmservice.api.beans.MediationTaskRequest;
import com.ericsson.oss.slc.ClassConverter;

import org.apache.commons.configuration.XMLConfiguration;

/**
 * Builds an AlarmNotification from the arguments (jobID, FDN) and converts it into a
 * MediationTaskRequest by the rules of alarm-to-task.xml.
 */
public class AlarmToTaskRequest {

	public static void main(String[] args) throws Exception {
		AlarmNotification alarm = new AlarmNotification();
		alarm.setJobID(args[0]);
		alarm.setFDN(args[1]);

		ClassConverter converter = new ClassConverter();
		converter.addRules(new XMLConfiguration(AlarmToTaskRequest.class.getResource("/alarm-to-task.xml")));
		System.out.println(converter.convert(alarm, MediationTaskRequest.class));
	}
}
