package com.ez.mainframe.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A JCL job of a project: its name, the member that holds it, its id and the applications it
 * belongs to.
 */
public class JobInputNoGUI extends BaseMainframeResourceInput {

	private static final long serialVersionUID = 1L;

	/** The type code of a JCL job. */
	private static final Integer JCL_JOB_TYPE = 22;

	private final String memberName;
	private final String jobID;
	private final List<String> applicationNames = new ArrayList<>();

	public JobInputNoGUI(String name, String memberName, String jobID) {
		super(name, JCL_JOB_TYPE);
		this.memberName = memberName;
		this.jobID = jobID;
	}

	/** @return the job's id in the project's repository */
	public String getJobID() {
		return jobID;
	}

	public void addApplicationName(String applicationName) {
		applicationNames.add(applicationName);
	}
}
