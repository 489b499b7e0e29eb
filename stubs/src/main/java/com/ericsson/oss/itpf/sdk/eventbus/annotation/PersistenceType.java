/*
 * Stand-in for outside code that no registry serves: the event bus annotations of the service
 * framework, reduced to what this project uses.
 */
package com.ericsson.oss.itpf.sdk.eventbus.annotation;

/**
 * How the event bus keeps a modeled event.
 */
public enum PersistenceType {
	NON_PERSISTENT
}
