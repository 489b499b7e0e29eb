/*
 * Converts a Source through rules that each use one tag: constructor, factory, assign, mutation or
 * rule. It uses the four-argument Rules.convert, which takes the source, the target class, the
 * rule body and extra bean markup. In the params and source paths, $S stands for the source
 * object. Target's origin shows which construction path ran.
 */
package com.ericsson.oss.slc;

import static com.ericsson.oss.slc.Rules.convert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ericsson.oss.slc.Model.Light;
import com.ericsson.oss.slc.Model.Source;
import com.ericsson.oss.slc.Model.Target;
import com.ericsson.oss.slc.Model.Util;
import com.ericsson.oss.slc.basics.BeanConverter;
import com.ericsson.oss.slc.basics.IterableConverter;
import com.ericsson.oss.slc.basics.MagicConverter;
import com.ericsson.oss.slc.beans.MethodInvokerBean;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The built-in rule tags, and converters named by class in a rule.
 */
public class RuleTagsTest {

	private static final String UTIL = Util.class.getName();

	private static Source source(String name) {
		Source source = new Source();
		source.setName(name);
		source.setCount(3);
		source.setColors(new String[] { "RED", "GREEN" });
		return source;
	}

	@Test
	public void builtInTagsBuildTheTarget() throws Exception {
		Source source = source("ada");

		// The constructor tag passes the source name to Target(String).
		assertEquals("ada", convert(source, Target.class, "<constructor params='$S.getName'/>", "").getName());

		// A factory target given as a class name calls the static Util.make, so origin is
		// "factory".
		Target made = convert(source, Target.class, "<factory target='" + UTIL + "' method='make' params='$S.getName'/>", "");
		assertEquals("factory", made.getOrigin());
		assertEquals("ada", made.getName());
		String bean = "<bean id='util' class='" + UTIL + "'><property name='prefix' value='dr-'/></bean>";
		// A factory target given as the bean id util calls prefixed on that bean, whose prefix
		// property gives "dr-ada".
		assertEquals("dr-ada", convert(source, String.class, "<factory target='util' method='prefixed' params='$S.getName'/>", bean));
		// A null name is passed on as a null argument rather than failing the call. make receives
		// null, and the AtomicReference is built holding null.
		assertNull(convert(source(null), Target.class, "<factory target='" + UTIL + "' method='make' params='$S.getName'/>", "").getName());
		assertNull(convert(source(null), AtomicReference.class, "<constructor params='$S.getName'/>", "").get());

		// The source path may start at $S and chain getters: getSelf returns the source, then
		// getName.
		assertEquals("ada", convert(source, String.class, "<assign source='$S.getSelf.getName'/>", ""));
		try {
			// action='cast' casts the Integer count to the String target instead of converting it,
			// which fails as ClassCastException.
			convert(source, String.class, "<assign source='getCount' action='cast'/>", "");
			fail("an Integer is not cast to String");
		} catch (ClassCastException expected) {
		}

		// The mutator markup carries the closing mutation tag, so each use below only prepends an
		// opening tag with different attributes.
		String mutators = "<mutator getter='name' setter='name'/></mutation>";
		Target mutated = convert(source, Target.class, "<mutation>" + mutators, "");
		assertEquals("ada", mutated.getName());
		assertEquals("new", mutated.getOrigin());
		// With factory and method on the mutation tag, the target comes from Util.blank, so origin
		// is "factory". The mutator then sets the name.
		mutated = convert(source, Target.class, "<mutation factory='" + UTIL + "' method='blank'>" + mutators, "");
		assertEquals("ada", mutated.getName());
		assertEquals("factory", mutated.getOrigin());
		String invoker = "<bean id='invoker' class='" + MethodInvokerBean.class.getName() + "'><property name='target' value='" + UTIL
				+ "'/><property name='method' value='blank'/></bean>";
		// With only a bean id as factory, the invoker bean's own method property, blank, supplies
		// the target.
		mutated = convert(source, Target.class, "<mutation factory='invoker'>" + mutators, invoker);
		assertEquals("ada", mutated.getName());
		assertEquals("factory", mutated.getOrigin());
	}

	@Test
	public void convertersNamedByClassInARule() throws Exception {
		Source source = source("ada");

		// BeanConverter copies matching properties and converts values along the way, turning the
		// String colors into Light constants.
		Target copied = convert(source, Target.class, "<rule class='" + BeanConverter.class.getName() + "'/>", "");
		assertEquals("ada", copied.getName());
		assertArrayEquals(new Light[] { Light.RED, Light.GREEN }, copied.getColors());

		// MagicConverter with params '$S' builds the Target through its Source constructor, hence
		// origin "source".
		Target built = convert(source, Target.class, "<rule class='" + MagicConverter.class.getName() + "' params='$S'/>", "");
		assertEquals("source", built.getOrigin());
		assertEquals("ada", built.getName());

		ClassConverter converter = new ClassConverter();
		// The converter class may also be given as a rule attribute on output, instead of a nested
		// rule tag.
		converter.addRules(Rules.xml("<convert class='" + Source.class.getName() + "'><output class='" + Target.class.getName() + "' rule='"
				+ BeanConverter.class.getName() + "'/></convert>"));
		assertEquals("ada", converter.convert(source, Target.class).getName());

		// IterableConverter builds the named collection class and converts each element to the
		// component type. The result is checked both for its contents and for being a TreeSet.
		Set<?> lights = convert(Arrays.asList("GREEN", "RED"), Set.class,
				"<rule class='" + IterableConverter.class.getName() + "' collection='java.util.TreeSet' component='" + Light.class.getName() + "'/>", "");
		assertEquals(new TreeSet<Light>(Arrays.asList(Light.RED, Light.GREEN)), lights);
		assertEquals(TreeSet.class, lights.getClass());
	}
}
