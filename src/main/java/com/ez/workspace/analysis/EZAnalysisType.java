package com.ez.workspace.analysis;

import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.List;
import java.util.function.Supplier;

/**
 * A kind of analysis: the input types it accepts and the filter that decides its availability.
 */
public class EZAnalysisType {

	private final Supplier<? extends EZInputFilter> inputFilter;

	private final Class<?>[] inputTypes;

	/**
	 * @param inputFilter creates the availability filter, or null when accepting the inputs is enough
	 * @param inputTypes the accepted input types
	 */
	@SafeVarargs
	public EZAnalysisType(Supplier<? extends EZInputFilter> inputFilter, Class<? extends EZObjectType>... inputTypes) {
		this.inputFilter = inputFilter;
		this.inputTypes = inputTypes;
	}

	/**
	 * @return true when there are inputs and each is of an accepted type
	 */
	public boolean acceptsInputTypes(List<? extends EZObjectType> inputs) {
		for (EZObjectType input : inputs) {
			boolean accepted = false;
			for (Class<?> type : inputTypes) {
				accepted |= type.isInstance(input);
			}
			if (!accepted) {
				return false;
			}
		}
		return !inputs.isEmpty();
	}

	/**
	 * @return a new availability filter, or null when the analysis has none
	 */
	public EZInputFilter getInputFilterInstance() {
		return inputFilter == null ? null : inputFilter.get();
	}
}
