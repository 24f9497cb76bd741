package com.ez.mainframe.gui.results;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

/**
 * A program of a project in the results: its id holds the project segment and the program segment,
 * which gives its name and its type's icon. Its annotation is the program's (resource type 5).
 */
public class ProgramElement extends ResourceElement {

	public ProgramElement(EZEntityID id) {
		this(id, id.getSegment(EZSourceProgramIDSg.class));
	}

	private ProgramElement(EZEntityID id, EZSourceProgramIDSg program) {
		super(program.getProgramName(), ResultElementType.PROGRAM, id, program.getTypeId());
	}
}
