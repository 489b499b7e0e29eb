/*
 * Stand-in for outside code that no registry serves: the event modeling annotations of the service
 * framework, reduced to what this project uses.
 */
package com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation;

import com.ericsson.oss.itpf.sdk.eventbus.annotation.PersistenceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an event sent on the event bus; read from the class at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModeledEventDefinition {
	PersistenceType persistenceType();

	String defaultChannelId();

	String description();

	String version();
}
