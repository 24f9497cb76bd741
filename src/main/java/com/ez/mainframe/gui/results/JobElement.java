package com.ez.mainframe.gui.results;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

/**
 * A JCL job of a project in the results, with the job icon. Its annotation is the job's (resource
 * type 22).
 */
public class JobElement extends ResourceElement {

	/** the resource type code of JCL jobs */
	public static final int JOB_TYPE = 22;

	/**
	 * @param jobId the job's id in the project's repository
	 * @param path the path of its JCL file
	 */
	public JobElement(ProjectInfo project, String name, Integer jobId, String path) {
		super(name, ResultElementType.JOB, id(project, jobId, path), JOB_TYPE);
	}

	private static EZEntityID id(ProjectInfo project, Integer jobId, String path) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceProjectIDSg(project));
		id.addSegment(new EZSourceJobIDSg(jobId, path));
		return id;
	}
}
