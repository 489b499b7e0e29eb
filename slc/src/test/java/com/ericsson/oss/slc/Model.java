/*
 * Holds the beans that the rule tests convert between. Source carries string, number, flag, array
 * and list values, and Target has matching and differently typed properties. Util offers static
 * methods and one instance method for rules to call. Target's origin records how an instance was
 * made: "new" from the no-arg constructor, "source" from the Source constructor, or "factory" from
 * Util.make, so tests can tell which construction path a rule took.
 */
package com.ericsson.oss.slc;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Small beans and helpers that the rule tests convert between, named by class in their rules.
 */
public final class Model {
	private Model() {
	}

	public enum Light {
		RED, GREEN
	}

	public static class Source {
		private String name;
		/**
		 * Boxed so that it can be null. The mutator tests set it to null to check the conditional
		 * mutator on count.
		 */
		private Integer count;
		private boolean active;
		private String[] colors;
		private List<String> list = new ArrayList<String>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getCount() {
			return count;
		}

		public void setCount(Integer count) {
			this.count = count;
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public String[] getColors() {
			return colors;
		}

		public void setColors(String[] colors) {
			this.colors = colors;
		}

		public List<String> getList() {
			return list;
		}

		/**
		 * Returns the same object, which lets getter paths such as self.name and
		 * $S.getSelf.getName test chained reads.
		 */
		public Source getSelf() {
			return this;
		}
	}

	public static class Target {
		private String name;
		/**
		 * Primitive, so it reads 0 until a mutator sets it.
		 */
		private int size;
		private Light light;
		private Light[] colors;
		/**
		 * Declared only as Set, so tests name the concrete collection class in the rule and then
		 * check the class of the result.
		 */
		private Set<?> set;
		/**
		 * Has no setter, so the tests fill it in place through the list that getItems returns.
		 */
		private List<Light> items = new ArrayList<Light>();
		private String origin = "new";

		public Target() {
		}

		public Target(String name) {
			this.name = name;
		}

		public Target(Source source) {
			this.name = source.getName();
			this.origin = "source";
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public Light getLight() {
			return light;
		}

		public void setLight(Light light) {
			this.light = light;
		}

		public Light[] getColors() {
			return colors;
		}

		public void setColors(Light[] colors) {
			this.colors = colors;
		}

		public Set<?> getSet() {
			return set;
		}

		public void setSet(Set<?> set) {
			this.set = set;
		}

		public List<Light> getItems() {
			return items;
		}

		public String getOrigin() {
			return origin;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}
	}

	/** Static helpers a rule names by class; an instance serves as a bean. */
	public static class Util {
		public String prefix = "";

		public static Target make(String name) {
			Target target = new Target(name);
			target.setOrigin("factory");
			return target;
		}

		public static Target blank() {
			// Passes null to make, which gives a factory-made Target with no name for the mutation
			// factory tests.
			return make(null);
		}

		public static String upper(String text) {
			return text.toUpperCase();
		}

		/**
		 * The describe overloads take Light and String. The prefix of the result tells a test
		 * which one was chosen for the value's run-time class.
		 */
		public static String describe(Light light) {
			return "light " + light.ordinal();
		}

		public static String describe(String text) {
			return "text " + text;
		}

		/**
		 * The only instance method, so a rule must call it on a Util bean whose prefix was set by
		 * a property.
		 */
		public String prefixed(String text) {
			return prefix + text;
		}
	}
}
