package com.ez.mainframe.filters;

import com.ez.workspace.analysis.AbstractAnalysis;

/**
 * Runs before an analysis computes, typically a wizard that puts the inputs in the analysis
 * context.
 */
public interface InputsFilter {

	/**
	 * @param analysis the analysis about to compute
	 * @return true to stop the analysis, false to let it compute
	 */
	boolean filter(AbstractAnalysis analysis);
}
