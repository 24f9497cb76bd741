package com.ez.workspace.model.segments;

import com.ez.internal.id.EZIDSegment;

/**
 * Id segment of a program of a project's repository, identified by its name, program id and type
 * id. Children of assembler and SCL programs also know their ancestor.
 */
public class EZSourceProgramIDSg extends EZIDSegment {

	private final String programName;
	private final Integer programId;
	private final Integer typeId;
	/** whether the program is known by its source path */
	private final Boolean occur;
	private String ancestorName;
	private Integer ancestorId;
	private String odbRID;
	private String path;

	public EZSourceProgramIDSg(String programName, Integer programId, Integer typeId) {
		this(programName, programId, typeId, null);
	}

	public EZSourceProgramIDSg(String programName, Integer programId, Integer typeId, Boolean occur) {
		this.programName = programName;
		this.programId = programId;
		this.typeId = typeId;
		this.occur = occur;
	}

	public String getProgramName() {
		return programName;
	}

	public Integer getProgramId() {
		return programId;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setAncestorName(String ancestorName) {
		this.ancestorName = ancestorName;
	}

	public void setAncestorId(Integer ancestorId) {
		this.ancestorId = ancestorId;
	}

	public void setOdbRID(String odbRID) {
		this.odbRID = odbRID;
	}

	/**
	 * @return the path of the program's source file, or null when not known
	 */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	protected Object[] idValues() {
		return new Object[] { programName, programId, typeId };
	}
}
