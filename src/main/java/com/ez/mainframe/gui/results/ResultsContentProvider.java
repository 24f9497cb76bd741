package com.ez.mainframe.gui.results;

import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedResultsContentProvider;
import com.ez.mainframe.gui.annotatedresults.AnnotationPartStateManager;

/**
 * Content of the Mainframe Results view: the input is an {@link AbstractResultElement} whose
 * children are the analysis roots; every element returned is registered with the view's annotation
 * manager.
 */
public class ResultsContentProvider extends AnnotatedResultsContentProvider {

	public ResultsContentProvider(AnnotationPartStateManager annStateManager) {
		this.annStateManager = annStateManager;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}
}
