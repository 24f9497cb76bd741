package com.ez.ezsource.connection;

/**
 * The repository database failed to run a statement or a stored procedure.
 */
public class EZSourceNativeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EZSourceNativeException(String message, Throwable cause) {
		super(message, cause);
	}
}
