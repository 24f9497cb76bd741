package com.ez.mainframe.data.utils;

/**
 * The user canceled the operation.
 */
public class CanceledException extends Exception {

	private static final long serialVersionUID = 1L;
}
