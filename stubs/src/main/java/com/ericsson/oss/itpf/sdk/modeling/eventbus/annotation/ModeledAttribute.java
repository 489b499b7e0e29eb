/*
 * Stand-in for outside code that no registry serves: the event modeling annotations of the service
 * framework, reduced to what this project uses.
 */
package com.ericsson.oss.itpf.sdk.modeling.eventbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a modeled event as one of its attributes; read at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ModeledAttribute {
	String description();
}
