/*
 * Declares pairs of small ASN.1 types, an A side and a B side, that differ only in their element
 * enumeration. It checks that the converter from ConverterFactory.createSiriusBaseClassConverter
 * maps choices, sets, set-ofs, arrays, single enumerations and messages between the two sides.
 * ColorA is built with 0, 1 and 2 and ColorB with 0 and 1, and the test expects value 2 to be
 * refused for ColorB. A second test swaps the ColorsA-to-ColorsB rule for VoidConverter and
 * expects an empty new target.
 */
package com.ericsson.oss.slc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ericsson.oss.slc.converter.VoidConverter;
import com.marconi.fusion.base.asn1.ASN1Exception;
import com.marconi.fusion.base.asn1.ChoiceType;
import com.marconi.fusion.base.asn1.EnumeratedType;
import com.marconi.fusion.base.asn1.SetOfType;
import com.marconi.fusion.base.asn1.SetType;
import com.marconi.fusion.base.asn1.msg.Message;

import java.util.Iterator;

import org.junit.Test;

/**
 * The ASN.1 rules of ConverterFactory, on small ASN.1 types declared here.
 */
public class Asn1RulesTest {

	public static class ColorA extends EnumeratedType {
		public ColorA() {
			super(0, 1, 2);
		}
	}

	public static class ColorB extends EnumeratedType {
		public ColorB() {
			super(0, 1);
		}
	}

	public static class ChoiceA extends ChoiceType {
		public ChoiceA() {
			super(ColorA.class, ColorA.class);
		}
	}

	public static class ChoiceB extends ChoiceType {
		public ChoiceB() {
			super(ColorB.class, ColorB.class);
		}
	}

	public static class PairA extends SetType {
		public PairA() {
			super(ColorA.class, ColorA.class);
		}
	}

	public static class PairB extends SetType {
		/**
		 * Member 1 is preset to 1 here. The conversion test uses this to show that a member the
		 * source leaves unset keeps the value the target's constructor gave it.
		 */
		public PairB() throws ASN1Exception {
			super(ColorB.class, ColorB.class);
			ColorB color = new ColorB();
			color.set(1);
			setMember(1, color);
		}
	}

	public static class ColorsA extends SetOfType<ColorA> {
		public ColorsA() {
			super(ColorA.class);
		}
	}

	public static class ColorsB extends SetOfType<ColorB> {
		public ColorsB() {
			super(ColorB.class);
		}
	}

	public static class MessageA extends Message<PairA> {
		public MessageA() {
			super(new PairA());
		}
	}

	public static class MessageB extends Message<PairB> {
		/**
		 * Declares ASN1Exception because building PairB sets a member, which may throw it.
		 */
		public MessageB() throws ASN1Exception {
			super(new PairB());
		}
	}

	private static ColorA colorA(int value) throws ASN1Exception {
		ColorA color = new ColorA();
		color.set(value);
		return color;
	}

	private static int value(Object color) {
		// Casts to EnumeratedType so that converted members, which getMember and getObject return
		// as Object, can be read without naming their class.
		return ((EnumeratedType) color).getValue();
	}

	@Test
	public void convertsAsn1Types() throws Exception {
		IClassConverter converter = ConverterFactory.createSiriusBaseClassConverter();

		ChoiceA choice = new ChoiceA();
		choice.setMember(1, colorA(1));
		// The choice keeps member id 1, and the chosen ColorA is rebuilt as a ColorB with the same
		// value.
		ChoiceB choiceB = converter.convert(choice, ChoiceB.class);
		assertEquals(1, choiceB.getMemberId());
		assertEquals(1, value(choiceB.getObject()));
		assertTrue(choiceB.getObject() instanceof ColorB);

		PairA pair = new PairA();
		pair.setMember(0, colorA(1));
		// Only member 0 is set in the source, and it arrives as a ColorB of value 1.
		PairB pairB = converter.convert(pair, PairB.class);
		assertTrue(pairB.getMember(0) instanceof ColorB);
		assertEquals(1, value(pairB.getMember(0)));
		assertEquals("a member absent in the source stays as the target made it", 1, value(pairB.getMember(1)));

		ColorsA colors = new ColorsA();
		colors.add(colorA(0));
		colors.add(colorA(1));
		ColorsB colorsB = converter.convert(colors, ColorsB.class);
		Iterator<ColorB> iterator = colorsB.iterator();
		assertEquals(0, iterator.next().getValue());
		assertEquals(1, iterator.next().getValue());
		assertEquals(2, colorsB.size());

		// Converting the set-of to ColorB[] converts each element. Converting that array back to
		// ColorsA shows the rules also run from an array to a set-of of another element type.
		ColorB[] array = converter.convert(colors, ColorB[].class);
		assertEquals(2, array.length);
		assertEquals(1, array[1].getValue());
		ColorsA back = converter.convert(array, ColorsA.class);
		assertEquals(2, back.size());
		assertEquals(0, back.iterator().next().getValue());

		assertEquals(1, value(converter.convert(colorA(1), ColorB.class)));
		// A value outside the target enumeration surfaces as ClassCastException, not as
		// ClassConvertionException.
		try {
			converter.convert(colorA(2), ColorB.class);
			fail("ColorB has no value 2");
		} catch (ClassCastException expected) {
		}

		MessageA message = new MessageA();
		message.getBody().setMember(0, colorA(0));
		MessageB messageB = converter.convert(message, MessageB.class);
		assertEquals(0, value(messageB.getBody().getMember(0)));
	}

	@Test
	public void voidConverterGivesAFreshTarget() throws Exception {
		IClassConverter converter = ConverterFactory.createSiriusBaseClassConverter();
		// The rule added here for ColorsA to ColorsB names VoidConverter. The assertions show it
		// returns a new ColorsB without copying the source's one element.
		converter.addRules(Rules.xml(Rules.convert(ColorsA.class, ColorsB.class, "<rule class='" + VoidConverter.class.getName() + "'/>")));
		ColorsA colors = new ColorsA();
		colors.add(colorA(1));
		ColorsB fresh = converter.convert(colors, ColorsB.class);
		assertEquals(0, fresh.size());
		assertSame(ColorsB.class, fresh.getClass());
	}
}
