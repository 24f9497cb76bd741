package com.ez.ezsource.connection;

/**
 * An operation on a project was denied.
 */
public class EZSourceAuthorizatonException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
