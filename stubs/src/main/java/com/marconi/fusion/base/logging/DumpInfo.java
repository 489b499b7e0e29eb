/*
 * Stand-in for outside code that no registry serves: the logging helper of the fusion base
 * library, reduced to what this project calls.
 */
package com.marconi.fusion.base.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Wraps an exception for a log call; its text is the exception with its stack trace.
 */
public class DumpInfo {
	private final Throwable throwable;

	public DumpInfo(Throwable throwable) {
		this.throwable = throwable;
	}

	@Override
	public String toString() {
		StringWriter out = new StringWriter();
		throwable.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
