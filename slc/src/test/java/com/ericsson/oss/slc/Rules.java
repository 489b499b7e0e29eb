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

	/** Converts source by one rule from its class to target, beside the given beans. */
	public static <T> T convert(Object source, Class<T> target, String output, String beans) throws Exception {
		ClassConverter converter = new ClassConverter();
		converter.addRules(xml(beans + convert(source.getClass(), target, output)));
		return converter.convert(source, target);
	}

	/** A convert element with one output. */
	public static String convert(Class<?> source, Class<?> target, String output) {
		return "<convert class='" + source.getName() + "'><output class='" + target.getName() + "'>" + output + "</output></convert>";
	}
}
