/*
 * Checks how ClassConverter picks a rule for a source and target class, and when it refuses. The
 * first test registers rules on a superclass, an interface, an array type and a bidirectional
 * bean-copy pair, then converts through each one. The second test covers null input and unserved
 * pairs. It also covers rules with an empty body or with two assign steps, and a rule naming a
 * class that does not exist.
 */
package com.ericsson.oss.slc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ericsson.oss.slc.basics.ArrayToIterableConverter;
import com.ericsson.oss.slc.basics.BeanConverter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * How rules are looked up, and the lookup errors.
 */
public class RuleLookupTest {

	/**
	 * Person and Contact share one property, name, so BeanConverter can copy it in either
	 * direction.
	 */
	public static class Person {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class Contact {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	public void findsRulesThroughSuperclassesAndInterfacesAndBothWays() throws Exception {
		ClassConverter converter = new ClassConverter();
		// Number to String serves Integer through its superclass, and CharSequence to Integer
		// serves StringBuilder through an interface. Number[] serves Integer[]. The bidirectional
		// output lets the Person-Contact rule also answer Contact to Person.
		converter.addRules(Rules.xml(Rules.convert(Number.class, String.class, "<assign source='toString'/>")
				+ Rules.convert(CharSequence.class, Integer.class, "<assign source='length'/>")
				+ Rules.convert(Number[].class, String.class, "<assign source='getClass.getSimpleName'/>")
				+ "<convert class='" + Person.class.getName() + "'><output class='" + Contact.class.getName()
				+ "' bidirectional='true'><rule class='" + BeanConverter.class.getName() + "'/></output></convert>"));

		assertEquals("42", converter.convert(42, String.class));
		// Integer[] is matched by the Number[] rule, whose getClass.getSimpleName path gives
		// "Integer[]".
		assertEquals("Integer[]", converter.convert(new Integer[] { 1 }, String.class));
		// A rule added after earlier conversions still applies to the next call; the int values
		// come back boxed in the list.
		converter.addRules(Rules.xml("<convert class='int[]'><output class='java.util.List'><rule class='" + ArrayToIterableConverter.class.getName()
				+ "'/></output></convert>"));
		assertEquals(Arrays.asList(1, 2), converter.convert(new int[] { 1, 2 }, List.class));
		assertEquals(Integer.valueOf(3), converter.convert(new StringBuilder("abc"), Integer.class));

		Person person = new Person();
		person.setName("Ada");
		Contact contact = converter.convert(person, Contact.class);
		assertEquals("Ada", contact.getName());
		assertEquals("Ada", converter.convert(contact, Person.class).getName());
		// getConverter finds a converter for the reversed pair, which the bidirectional output
		// provides.
		assertNotNull(converter.getConverter(Contact.class, Person.class));
	}

	@Test
	public void refusesWhatNoRuleServes() throws Exception {
		ClassConverter converter = new ClassConverter();
		// A null source gives null without needing any rule. A null target class is an
		// IllegalArgumentException rather than a ClassConvertionException.
		assertNull(converter.convert(null, String.class));
		assertNull(converter.getConverter(int[].class, String[].class));
		// With no rule for int[] to String[], getConverter returns null and convert throws
		// ClassConvertionException.
		expectRefused(converter, new int[] { 1 }, String[].class);
		try {
			converter.convert("x", null);
			fail("a null target class is refused");
		} catch (IllegalArgumentException expected) {
		}

		// One rule has no step and the other has two assign steps. The checks below show both are
		// refused when convert runs.
		converter.addRules(Rules.xml(Rules.convert(Person.class, Contact.class, "")
				+ Rules.convert(Contact.class, Person.class, "<assign/><assign/>")));
		expectRefused(converter, new Person(), Contact.class);
		expectRefused(converter, new Contact(), Person.class);

		// A rule naming a class that cannot be loaded fails at convert time as
		// ClassConvertionException.
		converter.addRules(Rules.xml(Rules.convert(String.class, Person.class, "<rule class='com.example.NoSuchConverter'/>")));
		expectRefused(converter, "Ada", Person.class);
	}

	/**
	 * Callers pass a non-null source, because the failure message reads the source's class.
	 */
	private static void expectRefused(IClassConverter converter, Object source, Class<?> target) {
		try {
			converter.convert(source, target);
			fail("no conversion from " + source.getClass() + " to " + target);
		} catch (ClassConvertionException expected) {
		}
	}
}
