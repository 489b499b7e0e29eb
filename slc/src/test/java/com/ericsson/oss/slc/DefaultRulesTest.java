/*
 * Exercises a ClassConverter with no added rules. It covers strings to enums, enum to enum, arrays
 * to enum arrays and lists, lists back to arrays, a collection copy and a String-to-String
 * conversion.
 */
package com.ericsson.oss.slc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * The default rules of a new ClassConverter.
 */
public class DefaultRulesTest {

	public enum Light {
		/**
		 * GREEN has its own class body, so its run-time class is an anonymous subclass of Light.
		 * The conversions below must still treat it as Light.
		 */
		RED, GREEN {
			// a constant with its own class body
		}
	}

	public enum Signal {
		RED, GREEN
	}

	@Test
	public void convertsWithTheCoreRules() {
		ClassConverter converter = new ClassConverter();

		assertEquals(Light.GREEN, converter.convert("GREEN", Light.class));
		// Light and Signal list the same names in the same order, so these checks hold whether
		// constants are matched by name or by ordinal.
		assertEquals(Signal.RED, converter.convert(Light.RED, Signal.class));
		assertEquals(Signal.GREEN, converter.convert(Light.GREEN, Signal.class));
		assertArrayEquals(new Light[] { Light.RED, Light.GREEN }, converter.convert(new String[] { "RED", "GREEN" }, Light[].class));
		assertEquals(Arrays.asList("a", "b"), converter.convert(new String[] { "a", "b" }, List.class));

		List<String> list = Arrays.asList("a", "b");
		assertArrayEquals(new String[] { "a", "b" }, converter.convert(list, String[].class));
		Collection<?> copy = converter.convert(list, Collection.class);
		assertEquals(list, copy);
		// The result equals the list but is a different object, so a new collection is built even
		// though the source already is a Collection.
		assertNotSame(list, copy);

		assertEquals("text", converter.convert("text", String.class));
	}
}
