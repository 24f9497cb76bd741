package com.ez.ezsource.connection;

/**
 * How work holds a project while it runs.
 */
public enum LockType {
	/** reads the project; shared locks do not exclude each other */
	Shared
}
