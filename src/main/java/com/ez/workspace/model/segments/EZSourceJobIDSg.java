package com.ez.workspace.model.segments;

import com.ez.internal.id.EZIDSegment;

/**
 * Id segment of a job of a project's repository: its id and the path of its JCL file.
 */
public class EZSourceJobIDSg extends EZIDSegment {

	private final Integer jobId;
	private final String path;

	public EZSourceJobIDSg(Integer jobId, String path) {
		this.jobId = jobId;
		this.path = path;
	}

	public Integer getJobId() {
		return jobId;
	}

	public String getPath() {
		return path;
	}

	@Override
	protected Object[] idValues() {
		return new Object[] { jobId, path };
	}
}
