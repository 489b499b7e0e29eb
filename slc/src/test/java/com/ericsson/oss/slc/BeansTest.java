/*
 * Checks the bean side of ClassConverter: beans declared by bean tags in a rules document, beans
 * added by addBean, and lookups by id with and without an expected type. It also checks how rules
 * from a later addRules call change later conversions and lookups. Rules are written as XML
 * strings, wrapped by Rules.xml and passed to addRules.
 */
package com.ericsson.oss.slc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ericsson.oss.slc.Model.Util;
import com.ericsson.oss.slc.beans.BeanFactoryBean;
import com.ericsson.oss.slc.beans.MethodInvoker;
import com.ericsson.oss.slc.beans.MethodInvokerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

/**
 * Beans declared in the rules or added by the caller, and rules added later.
 */
public class BeansTest {

	private static final String UTIL = Util.class.getName();

	@Test
	public void beansAreBuiltFromTheRulesAndAdded() throws Exception {
		ClassConverter converter = new ClassConverter();
		// The list bean's params value util resolves to the util bean, as the comparison with
		// singletonList(util) shows. The invoker bean names Util and the method upper, so
		// invoke(null, "ada") calls the static upper.
		converter.addRules(Rules.xml("<bean id='util' class='" + UTIL + "'><property name='prefix' value='dr-'/></bean>"
				+ "<bean id='list' class='" + BeanFactoryBean.class.getName() + "'><property name='target' value='" + Collections.class.getName()
				+ ".singletonList'/><property name='params' value='util'/></bean>"
				+ "<bean id='invoker' class='" + MethodInvokerBean.class.getName() + "'><property name='target' value='" + UTIL
				+ "'/><property name='method' value='upper'/></bean>"));

		Util util = converter.getBean("util", Util.class);
		assertEquals("dr-", util.prefix);
		assertEquals(Collections.singletonList(util), converter.getBean("list"));
		assertEquals("ADA", converter.getBean("invoker", MethodInvoker.class).invoke(null, "ada"));

		// addBean returns the bean previously held under the id, null the first time. So the
		// second call yields value and replaces it with other.
		assertNull(converter.addBean("mine", "value"));
		assertEquals("value", converter.addBean("mine", "other"));
		assertEquals("other", converter.getBean("mine"));
		// The typed getBean reports a bean of the wrong class as ClassConvertionException.
		try {
			converter.getBean("mine", Integer.class);
			fail("a String bean is not an Integer");
		} catch (ClassConvertionException expected) {
		}

		// A bean tag without an id is refused. Only getBean sits inside the try, so the failure is
		// expected at lookup, not at addRules.
		ClassConverter noId = new ClassConverter();
		noId.addRules(Rules.xml("<bean class='" + UTIL + "'/>"));
		try {
			noId.getBean("util");
			fail("a bean without id is refused");
		} catch (ClassConvertionException expected) {
		}
	}

	@Test
	public void rulesAddedLaterAreSeenByTheNextLookup() throws Exception {
		ClassConverter converter = new ClassConverter();
		// The first Number-to-String rule assigns toString, so 42 gives "42".
		converter.addRules(Rules.xml("<bean id='first' class='java.util.ArrayList'/>" + Rules.convert(Number.class, String.class, "<assign source='toString'/>")));
		assertEquals("42", converter.convert(42, String.class));
		assertEquals(new ArrayList<Object>(), converter.getBean("first"));
		// A rule for the same pair added later takes over, so the same call now gives the simple
		// class name of Integer.
		converter.addRules(Rules.xml("<bean id='later' class='java.util.HashMap'/>"
				+ Rules.convert(Number.class, String.class, "<assign source='$S.getClass.getSimpleName'/>")));
		assertEquals("Integer", converter.convert(42, String.class));
		assertEquals(new HashMap<Object, Object>(), converter.getBean("later"));
		// The converter itself is reachable as a bean under the id classConverter.
		assertSame(converter, converter.getBean("classConverter"));
	}
}
