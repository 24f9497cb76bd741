package com.ez.ezsource.connection;

/**
 * A project's repository database cannot be reached, or the connection to it broke.
 */
public class EZSourceConnectionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EZSourceConnectionException(String message) {
		super(message);
	}

	public EZSourceConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
