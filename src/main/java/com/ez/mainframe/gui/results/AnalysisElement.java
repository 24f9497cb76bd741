package com.ez.mainframe.gui.results;

import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;

/**
 * The root of an analysis run in the Mainframe Results view: its label names the analysis and the
 * projects, its children are the results. A root equals only itself, so that the results of two
 * runs never stand for each other in the tree.
 */
public class AnalysisElement extends AbstractResultElement {

	public AnalysisElement(String label) {
		super(label, null);
	}

	/**
	 * Lets go of what the run keeps beside its elements, when the root leaves the view (cleared,
	 * replaced or the view closed); by default nothing.
	 */
	public void dispose() {
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
