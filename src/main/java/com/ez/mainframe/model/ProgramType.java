package com.ez.mainframe.model;

/**
 * Program type codes of the repository.
 */
public enum ProgramType {
	ASSEMBLER_CSECT(15), ASSEMBLER_ENTRY(16);

	private final int programTypeId;

	ProgramType(int programTypeId) {
		this.programTypeId = programTypeId;
	}

	public int getProgramTypeId() {
		return programTypeId;
	}
}
