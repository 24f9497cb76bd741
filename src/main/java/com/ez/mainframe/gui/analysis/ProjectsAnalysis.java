package com.ez.mainframe.gui.analysis;

import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.results.AnalysisElement;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Base of the analyses that the Mainframe menu starts on the projects selected in the Mainframe
 * Projects view (see {@link AnalysisHandler}). A subclass gives its inputs filter to the constructor
 * and computes from the context, typically showing a root of {@link #newRoot()} through
 * {@code ResultsView.addRoot}. Its title, which users read, is the message
 * {@code <SimpleClassName>.title}.
 */
public abstract class ProjectsAnalysis extends AbstractAnalysis {

	/** context key: the names of the projects, comma-separated */
	public static final String INPUT_PROJECT_NAMES = "input_project_names";
	/** context key: the {@link ProjectInfo} of the (first) project */
	public static final String PROJECT_INFO = "PROJECT_INFO";

	protected ProjectsAnalysis(InputsFilter inputsFilter) {
		super(inputsFilter);
	}

	/**
	 * @param projects the projects selected in the Mainframe Projects view
	 * @return null when the analysis runs on these projects, else why not, as users read it; by
	 *         default the analysis needs exactly one project
	 */
	public String checkProjects(List<ProjectInfo> projects) {
		return projects.size() == 1 ? null : Messages.getString(ProjectsAnalysis.class, "oneProject.message");
	}

	/**
	 * Puts the projects into the context ({@link #INPUT_PROJECT_NAMES}, {@link #PROJECT_INFO}).
	 */
	public void setProjects(List<ProjectInfo> projects) {
		addContextValue(INPUT_PROJECT_NAMES, projects.stream().map(ProjectInfo::getName).collect(Collectors.joining(",")));
		addContextValue(PROJECT_INFO, projects.get(0));
	}

	public String getTitle() {
		return Messages.getString(getClass(), "title");
	}

	/**
	 * @return the label of a results root, which names this analysis and its projects
	 */
	protected String rootLabel() {
		return Messages.getString(ProjectsAnalysis.class, "root.label",
				new Object[] { getTitle(), getContextValue(INPUT_PROJECT_NAMES) });
	}

	/**
	 * @return a new results root labelled {@link #rootLabel()}
	 */
	protected AnalysisElement newRoot() {
		return new AnalysisElement(rootLabel());
	}
}
