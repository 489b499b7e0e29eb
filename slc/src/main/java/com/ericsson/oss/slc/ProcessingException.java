package com.ericsson.oss.slc;

/**
 * Checked exception whose message is taken from the message of the
 * exception it is created from.
 */

public class ProcessingException extends Exception {	
	private static final long serialVersionUID = 8034671444937007187L;
	private String message;

	public ProcessingException(Exception e) {
		super(e.getMessage(), e);
		message = e.getMessage();
	}
	
	public ProcessingException() {}
	public ProcessingException(String message) {
		super(message);
		this.message = message;
	}
	
	/**
	 * Gives only the message, without the class name.
	 */
	public String toString() {
		return message;
	}
}
