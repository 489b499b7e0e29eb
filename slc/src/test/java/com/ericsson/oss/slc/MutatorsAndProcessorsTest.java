/*
 * Builds converters whose single Source-to-Target rule is a mutation made of mutators, and checks
 * what each mutator writes into the new Target. The mutation helper wraps the mutator markup in a
 * convert rule and places any bean markup before it, so mutators and processors can name beans by
 * id. One test covers getter/setter, collection and conditional mutators, another chains
 * processors around a value's conversion, and a third expects a type mismatch on a public field to
 * fail.
 */
package com.ericsson.oss.slc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ericsson.oss.slc.Model.Light;
import com.ericsson.oss.slc.Model.Source;
import com.ericsson.oss.slc.Model.Target;
import com.ericsson.oss.slc.Model.Util;
import com.ericsson.oss.slc.basics.CloneArrayProcessor;
import com.ericsson.oss.slc.basics.CollectionMutator;
import com.ericsson.oss.slc.basics.CollectionProcessor;
import com.ericsson.oss.slc.basics.ConditionalMutator;
import com.ericsson.oss.slc.basics.MutatorChain;
import com.ericsson.oss.slc.beans.BeanFactoryBean;
import com.ericsson.oss.slc.beans.InvokeDelegatedProcessorBean;
import com.ericsson.oss.slc.beans.InvokeProcessorBean;
import com.ericsson.oss.slc.beans.MethodInvokerBean;

import java.util.Arrays;
import java.util.TreeSet;

import org.apache.commons.collections.functors.NotNullPredicate;
import org.junit.Test;

/**
 * Mutators inside a mutation, and processors inside a mutator.
 */
public class MutatorsAndProcessorsTest {

	private static final String UTIL = Util.class.getName();
	private static final String LIGHT = Light.class.getName();

	/**
	 * The colors are Light constant names, so converting them gives RED then GREEN. The list holds
	 * b before a, so a TreeSet target shows that sorting happened.
	 */
	private static Source source() {
		Source source = new Source();
		source.setName("green");
		source.setCount(3);
		source.setColors(new String[] { "RED", "GREEN" });
		source.getList().addAll(Arrays.asList("b", "a"));
		return source;
	}

	private static ClassConverter mutation(String mutators, String beans) throws Exception {
		ClassConverter converter = new ClassConverter();
		converter.addRules(Rules.xml(beans + Rules.convert(Source.class, Target.class, "<mutation>" + mutators + "</mutation>")));
		return converter;
	}

	@Test
	public void mutatorsFillTheTarget() throws Exception {
		// The second mutator reads "green", upper-cases it to GREEN and converts it to Light
		// through parameterType. The first CollectionMutator adds converted colors to the list
		// from getItems. The second builds a TreeSet of Strings from list and passes it to setSet.
		// The conditional mutators run their inner mutators only when a check on the named method
		// passes: active on its own, and count through the present bean, built by BeanFactoryBean
		// from NotNullPredicate.getInstance.
		ClassConverter converter = mutation("<mutator getter='self.name' setter='name'/>"
				+ "<mutator getter='self.name.toUpperCase' setter='light' parameterType='" + LIGHT + "'/>"
				+ "<mutator class='" + CollectionMutator.class.getName() + "' sourceGet='colors' targetGet='items' component='" + LIGHT + "'/>"
				+ "<mutator class='" + CollectionMutator.class.getName()
				+ "' sourceGet='list' targetSet='set' collection='java.util.TreeSet' component='java.lang.String'/>"
				+ "<mutator class='" + ConditionalMutator.class.getName() + "' method='active'><mutator getter='name' setter='origin'/></mutator>"
				+ "<mutator class='" + ConditionalMutator.class.getName() + "' predicate='present' method='count'><mutator class='"
				+ MutatorChain.class.getName() + "'><mutator getter='count' setter='size'/></mutator></mutator>",
				"<bean id='present' class='" + BeanFactoryBean.class.getName() + "'><property name='target' value='" + NotNullPredicate.class.getName()
						+ ".getInstance'/></bean>");
		Source source = source();

		Target target = converter.convert(source, Target.class);
		assertEquals("green", target.getName());
		assertEquals(Light.GREEN, target.getLight());
		assertEquals(Arrays.asList(Light.RED, Light.GREEN), target.getItems());
		assertEquals(new TreeSet<String>(Arrays.asList("a", "b")), target.getSet());
		assertEquals(TreeSet.class, target.getSet().getClass());
		// Origin stays "new" because active is false, so the first conditional mutator wrote
		// nothing.
		assertEquals("new", target.getOrigin());
		assertEquals(3, target.getSize());

		// The second run flips both conditions. Active now copies name into origin, and a null
		// count skips the chain, leaving size at 0. With colors null, the items mutator adds
		// nothing.
		source.setActive(true);
		source.setCount(null);
		source.setColors(null);
		target = converter.convert(source, Target.class);
		assertEquals("green", target.getOrigin());
		assertEquals(0, target.getSize());
		assertTrue(target.getItems().isEmpty());
	}

	@Test
	public void processorsTransformTheValue() throws Exception {
		String invoke = InvokeProcessorBean.class.getName();
		// In the first mutator, the pre processor upper-cases "green" to GREEN, the target step
		// converts it to Light, and the post processor calls describe through the invoker bean,
		// giving "light 1". The second chains Util.upper, then prefixed on the util bean whose
		// prefix is "my-", then describe(String), giving "text my-GREEN". CloneArrayProcessor
		// turns the String colors into a Light array, and CollectionProcessor puts the converted
		// colors into a TreeSet.
		ClassConverter converter = mutation("<mutator getter='name' setter='origin'><processor><pre class='" + invoke + "' target='" + UTIL
				+ "' method='upper'/><target class='" + LIGHT + "'/><post class='" + InvokeDelegatedProcessorBean.class.getName()
				+ "' target='invoker' method='describe'/></processor></mutator>"
				+ "<mutator getter='name' setter='name'><processor class='" + UTIL + "' method='upper'/><processor class='util' method='prefixed'/>"
				+ "<processor class='" + InvokeDelegatedProcessorBean.class.getName() + "' target='invoker' method='describe'/></mutator>"
				+ "<mutator getter='colors' setter='colors'><processor class='" + CloneArrayProcessor.class.getName() + "' component='" + LIGHT
				+ "'/></mutator>"
				+ "<mutator getter='colors' setter='set'><processor class='" + CollectionProcessor.class.getName() + "' component='" + LIGHT
				+ "' collection='java.util.TreeSet'/></mutator>",
				"<bean id='util' class='" + UTIL + "'><property name='prefix' value='my-'/></bean>"
						+ "<bean id='invoker' class='" + MethodInvokerBean.class.getName() + "'><property name='target' value='" + UTIL + "'/></bean>");

		Target target = converter.convert(source(), Target.class);
		assertEquals("light 1", target.getOrigin());
		assertEquals("text my-GREEN", target.getName());
		assertArrayEquals(new Light[] { Light.RED, Light.GREEN }, target.getColors());
		assertEquals(new TreeSet<Light>(Arrays.asList(Light.RED, Light.GREEN)), target.getSet());
		assertEquals(TreeSet.class, target.getSet().getClass());
	}

	@Test
	public void aMemberThatRefusesTheValueFailsTheConversion() throws Exception {
		try {
			// Util has no one-argument method named prefix, so member lookup falls back to its
			// public String field prefix. Assigning the Integer count to that field must fail as
			// ClassConvertionException.
			Rules.convert(source(), Util.class, "<mutation><mutator getter='count' setter='prefix'/></mutation>", "");
			fail("an Integer is not assigned to a String field");
		} catch (ClassConvertionException expected) {
		}
	}
}
