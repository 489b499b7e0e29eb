package com.ericsson.oss.slc;

import java.io.StringReader;

import org.apache.commons.configuration.XMLConfiguration;

/**
 * Rules written in XML as a caller writes them, for the tests.
 */
public final class Rules {
	private Rules() {
	}

	public static XMLConfiguration xml(String body) throws Exception {
		XMLConfiguration cnf = new XMLConfiguration();
		cnf.load(new StringReader("<configuration>" + body + "</configuration>"));
		return cnf;
	}

	/** A convert element with one output. */
	public static String convert(Class<?> source, Class<?> target, String output) {
		return "<convert class='" + source.getName() + "'><output class='" + target.getName() + "'>" + output + "</output></convert>";
	}
}
