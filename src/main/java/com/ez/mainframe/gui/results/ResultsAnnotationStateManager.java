package com.ez.mainframe.gui.results;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedViewer;
import com.ez.mainframe.gui.annotatedresults.AnnotationPartStateManager;

/**
 * Annotation state of the Mainframe Results view: programs and jobs are looked up in the annotation
 * database by their ids; other elements carry no annotation mark.
 */
public class ResultsAnnotationStateManager extends AnnotationPartStateManager {

	private final AnnotatedViewer viewer;

	public ResultsAnnotationStateManager(AnnotatedViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	protected AnnotatedViewer getViewer() {
		return viewer;
	}

	@Override
	public boolean considerElement(AbstractResultElement resultElem) {
		return resultElem instanceof ProgramElement || resultElem instanceof JobElement;
	}

	/**
	 * Called only for the elements {@link #considerElement} accepts: programs and jobs, both
	 * resource elements.
	 */
	@Override
	public EZObjectType buildInputType(AbstractResultElement resultElem) {
		EZObjectType input = new EZObjectType();
		input.setEntID(((ResourceElement) resultElem).getEntityID());
		input.setName(resultElem.toString());
		return input;
	}
}
