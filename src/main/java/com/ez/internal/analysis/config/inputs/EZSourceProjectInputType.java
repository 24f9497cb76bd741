package com.ez.internal.analysis.config.inputs;

/**
 * A mainframe project as an analysis input; its {@code PROJECT_INFO} property holds the project's
 * {@link com.ez.mainframe.model.ProjectInfo}.
 */
public class EZSourceProjectInputType extends EZObjectType {

	/** where the input was built, e.g. AnalysisBrowserContext */
	private Class<?> context;

	public void setContext(Class<?> context) {
		this.context = context;
	}
}
