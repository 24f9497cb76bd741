package com.ez.mainframe.model.dataset;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dataset name (and member) that stands for several datasets of the repository, such as the
 * generations of a generation data group: it holds every id with its generation number. It is
 * incomplete while no id is known.
 */
public class MultipleVSAMInput extends VSAMInput {

	private static final long serialVersionUID = 1L;

	/** Repository id to generation number, in the order found. */
	private final Map<Integer, String> generations = new LinkedHashMap<>();

	public MultipleVSAMInput(String name, String memberName, Integer id, Integer generationNumber) {
		super(name, id, generationNumber, null);
		this.memberName = memberName;
		if (id != null) {
			generations.put(id, generationNumber == null ? null : generationNumber.toString());
		}
	}

	/**
	 * Adds one more dataset of this name.
	 * 
	 * @param id its repository id
	 * @param generationNumber its generation number, or null
	 */
	public void addInfo(Integer id, String generationNumber) {
		generations.put(id, generationNumber);
	}

	/**
	 * @return "NAME(MEMBER)" for a member, else the name: the input stands for all its generations
	 */
	@Override
	public String getListableName() {
		return getNameWithMember();
	}

	public boolean isIncomplete() {
		return generations.isEmpty();
	}

	@Override
	public Collection<Integer> getIds() {
		return generations.keySet();
	}
}
