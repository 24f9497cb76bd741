package com.ez.internal.analysis.config.context;

/**
 * Context of the inputs built from the projects the user selected in the workbench, as opposed to
 * inputs taken from an analysis result.
 */
public final class AnalysisBrowserContext {

	private AnalysisBrowserContext() {
	}
}
