package com.ez.mainframe.model.dataset;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.BaseMainframeResourceInput;

import java.util.Collection;
import java.util.Collections;

/**
 * A dataset (a VSAM file, or a generation of a generation data group) of a project: its name, its
 * repository id, its generation number and, when it was reached from a JCL step, that step's
 * context (job id, step id, ordinal in job, job name).
 */
public class VSAMInput extends BaseMainframeResourceInput {

	private static final long serialVersionUID = 1L;

	private final Integer generationNumber;
	private final String[] extra;
	protected String memberName;

	public VSAMInput(String name, Integer id, Integer generationNumber, String[] extra) {
		super(name);
		this.resourceID = id;
		this.generationNumber = generationNumber;
		this.extra = extra;
	}

	public Integer getGenerationNumber() {
		return generationNumber;
	}

	public String[] getExtra() {
		return extra;
	}

	/**
	 * @return the member of a partitioned dataset, or null
	 */
	public String getMemberName() {
		return memberName;
	}

	/**
	 * @return the repository ids of the dataset: none when it is not known yet
	 */
	public Collection<Integer> getIds() {
		return resourceID == null ? Collections.emptyList() : Collections.singletonList(resourceID);
	}

	/**
	 * @return "NAME(MEMBER)" for a member, else the name, followed by the generation number when
	 *         there is one (the generations of a name stand apart in the lists)
	 */
	@Override
	public String getListableName() {
		return generationNumber == null ? getNameWithMember()
				: Messages.getString(VSAMInput.class, "generation", new Object[] { getNameWithMember(), generationNumber });
	}

	/**
	 * @return "NAME(MEMBER)" for a member, else the name
	 */
	protected String getNameWithMember() {
		return memberName == null || memberName.isEmpty() ? name : name + "(" + memberName + ")";
	}
}
