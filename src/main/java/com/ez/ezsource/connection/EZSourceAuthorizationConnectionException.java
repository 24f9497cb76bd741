package com.ez.ezsource.connection;

/**
 * The connection to a project could not be authorised: the licence server was not reached.
 */
public class EZSourceAuthorizationConnectionException extends EZSourceConnectionException {

	private static final long serialVersionUID = 1L;

	public EZSourceAuthorizationConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
