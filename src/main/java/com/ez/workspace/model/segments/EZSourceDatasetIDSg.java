package com.ez.workspace.model.segments;

import com.ez.internal.id.EZIDSegment;

/**
 * Id segment of a dataset: its name and id, the member and the generation number.
 */
public class EZSourceDatasetIDSg extends EZIDSegment {

	private final String dsName;
	private final Integer dsId;
	private final String memberName;
	private final Integer genNumber;
	/** true when the segment was built without all the dataset's data */
	private boolean incompleteSegment;

	public EZSourceDatasetIDSg(String dsName, Integer dsId, String memberName, Integer genNumber) {
		this.dsName = dsName;
		this.dsId = dsId;
		this.memberName = memberName;
		this.genNumber = genNumber;
	}

	public String getDsName() {
		return dsName;
	}

	/** @return the dataset's id in the project's repository; -1 for the printer */
	public Integer getDsId() {
		return dsId;
	}

	public String getMemberName() {
		return memberName;
	}

	public Integer getGenNumber() {
		return genNumber;
	}

	public void setIncompleteSegment(boolean incompleteSegment) {
		this.incompleteSegment = incompleteSegment;
	}

	@Override
	protected Object[] idValues() {
		return new Object[] { dsName, dsId, memberName, genNumber };
	}
}
