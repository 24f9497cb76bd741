package com.ez.ezsource.connection;

/**
 * A project could not be locked for the work asked of it.
 */
public class EZSourceLockException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
