package com.ez.ezdao.api;

/**
 * The type of a list parameter handed to the repository database, which decides the parameter
 * table it goes into.
 */
public enum EZSourceDataType {
	String,
	Integer
}
