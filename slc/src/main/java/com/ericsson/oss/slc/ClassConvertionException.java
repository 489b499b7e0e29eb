/*
 * Unchecked exception for conversion failures. toString returns only the stored message, which is
 * null after the no-argument constructor.
 */
package com.ericsson.oss.slc;

public class ClassConvertionException extends RuntimeException {
	private static final long serialVersionUID = -1633774270283001727L;
	private String message;

	public ClassConvertionException(Exception e) {
		super(e);
		message = e.getMessage();
	}

	public ClassConvertionException() {}
	public ClassConvertionException(String message) {
		super(message);
		this.message = message;
	}
	
	public String toString() {
		return message;
	}


}
