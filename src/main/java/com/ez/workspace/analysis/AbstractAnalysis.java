package com.ez.workspace.analysis;

import com.ez.mainframe.filters.InputsFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An analysis: its inputs filter (a wizard, for instance) fills the context, then the analysis
 * computes from the context and shows its results. It runs once.
 */
public abstract class AbstractAnalysis {

	private static final Logger L = LoggerFactory.getLogger(AbstractAnalysis.class);

	private final Map<String, Object> context = new HashMap<>();

	private final InputsFilter inputsFilter;

	/**
	 * @param inputsFilter the filter run before computing, or null for none
	 */
	protected AbstractAnalysis(InputsFilter inputsFilter) {
		this.inputsFilter = inputsFilter;
	}

	public Object getContextValue(String key) {
		return context.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getContextListValue(String key) {
		return (List<T>) context.get(key);
	}

	public void addContextValue(String key, Object value) {
		context.put(key, value);
	}

	public void addAllContextValues(Map<String, Object> values) {
		context.putAll(values);
	}

	/** Logs that the analysis has finished (an inputs filter also calls it on a cancel). */
	public void notifyFinish() {
		L.debug("analysis {} finished", getClass().getSimpleName());
	}

	/**
	 * Runs the inputs filter and, unless it stops the analysis, computes and shows the results.
	 * 
	 * @param monitor progress monitor
	 * @throws Exception when computing fails
	 */
	public void run(IProgressMonitor monitor) throws Exception {
		if (inputsFilter == null || !inputsFilter.filter(this)) {
			compute(monitor);
		}
		notifyFinish();
	}

	/**
	 * Computes from the context and shows the results.
	 * 
	 * @param monitor progress monitor
	 * @throws Exception when computing fails
	 */
	protected abstract void compute(IProgressMonitor monitor) throws Exception;
}
