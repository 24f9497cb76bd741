package com.ez.mainframe.model;

import com.ez.internal.utils.Pair;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A program (or another resource listed like one) of a project: its name, type code and program
 * id. Programs equal by name, type and id, and sort by name, then type, then id.
 */
public class ProgramInputNoGUI extends BaseMainframeResourceInput implements Comparable<ProgramInputNoGUI> {

	private static final long serialVersionUID = 1L;

	private static final Comparator<ProgramInputNoGUI> ORDER = Comparator
			.comparing(ProgramInputNoGUI::getName, Comparator.nullsFirst(Comparator.naturalOrder()))
			.thenComparing(ProgramInputNoGUI::getTypeCode, Comparator.nullsFirst(Comparator.naturalOrder()))
			.thenComparing(ProgramInputNoGUI::getProgramID, Comparator.nullsFirst(Comparator.naturalOrder()));

	protected String path;
	private boolean displayPath;
	private String ancestorName;
	private final Set<String> childIds = new HashSet<>();
	private Set<String> applicationsName;
	private Set<Pair<String, String>> resDbIdInPrj;

	public ProgramInputNoGUI(String name) {
		this(name, null);
	}

	public ProgramInputNoGUI(String name, Integer type) {
		this(name, type, null);
	}

	public ProgramInputNoGUI(String name, Integer type, Integer dbID) {
		this(name, type, dbID, null);
	}

	public ProgramInputNoGUI(String name, Integer type, Integer dbID, String odbRID) {
		super(name, type);
		this.resourceID = dbID;
		this.odbRID = odbRID;
	}

	public Integer getProgramID() {
		return resourceID;
	}

	public String getPath() {
		return path;
	}

	/**
	 * @param display true to show the path after the name in lists
	 */
	public void displayPath(boolean display) {
		this.displayPath = display;
	}

	/**
	 * @return the name, followed by the path in brackets when the path is shown and known
	 */
	@Override
	public String getListableName() {
		return displayPath && path != null ? name + " (" + path + ")" : name;
	}

	/**
	 * @return the name of the program this one belongs to (an assembler CSECT's program, for
	 *         example), or null
	 */
	public String getAncestorName() {
		return ancestorName;
	}

	public void setAncestorName(String ancestorName) {
		this.ancestorName = ancestorName;
	}

	/**
	 * Records the program id of a child found for this program.
	 */
	public void addChildId(String childId) {
		childIds.add(childId);
	}

	/**
	 * @param applicationsName the projects or applications that hold this resource
	 */
	public void setApplicationsName(Set<String> applicationsName) {
		this.applicationsName = applicationsName;
	}

	/**
	 * @return per project, the repository information of this resource in that project
	 */
	public Set<Pair<String, String>> getResDbIdInPrj() {
		return resDbIdInPrj;
	}

	public void setResDbIdInPrj(Set<Pair<String, String>> resDbIdInPrj) {
		this.resDbIdInPrj = resDbIdInPrj;
	}

	@Override
	public int compareTo(ProgramInputNoGUI o) {
		return ORDER.compare(this, o);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, resourceID);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProgramInputNoGUI other = (ProgramInputNoGUI) obj;
		return Objects.equals(name, other.name) && Objects.equals(type, other.type)
				&& Objects.equals(resourceID, other.resourceID);
	}
}
