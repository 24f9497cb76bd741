package com.ez.workspace.analysis;

import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.Collection;

/**
 * Decides whether an analysis is available for the selected inputs.
 */
public interface EZInputFilter {

	boolean checkAnalysisAvailability(Collection<? extends EZObjectType> inputs);
}
