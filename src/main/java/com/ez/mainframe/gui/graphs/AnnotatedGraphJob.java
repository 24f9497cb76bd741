package com.ez.mainframe.gui.graphs;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;
import com.ez.workspace.state.EventType;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The AnnotatedGraphJob is a version of the graph job that keeps the annotation state of the graph nodes updated from annotation events
 */
public class AnnotatedGraphJob extends GraphAnalysisJob {
	
	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
		
	/** informed presence of annotations manager <br>
	 * 	will be sent to graph model for construction
	 */
	AnnotationPartStateManager annStateManager;
	
	/**
	 * informed presence of the annotation listener<br>
	 * will be used in context dispose methods for unregistration  
	 */
	AnnotationStateListener annStateListener;
	
	public AnnotatedGraphJob(EZEntityID id) {
		super(id);
	}
	
	/**
	 * The first call creates the manager and listener and registers the listener once for
	 * annotation events. Later calls only clear the manager's registered nodes and pending state.
	 */
	protected void setAnnotationsContext() {
		if (annStateManager == null) {
			annStateManager = new AnnotationPartStateManager();
			annStateListener = new AnnotationStateListener(annStateManager);
			// The canvas is captured here; the manager repaints node bounds on it when annotation
			// updates arrive.
			annStateManager.setCanvas(canvas);
			
			/* register listener for find annotation event */
			stateManager.register(annStateListener, EventType.EZANNOTATION_EVENT_TYPE);
		}
		else {
			annStateManager.clear();
		}
	}

	/**
	 * The listener is unregistered before the manager is disposed, so events stop being delivered
	 * before its state is cleared.
	 */
	protected void unsetAnnotationsContext() {
		stateManager.unregister(annStateListener, EventType.EZANNOTATION_EVENT_TYPE);
		annStateListener = null;
		if (annStateManager != null) {
			annStateManager.dispose();
			annStateManager = null;
		}
	}

	/**
	 * graphModel must be an AnnotatedGraphModel; the model argument is not used.
	 */
	protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
		setAnnotationsContext();
		((AnnotatedGraphModel)graphModel).setAnnotationsManager(annStateManager);
	}
	
	@Override
	public void closing() {
		// The annotation context is released before the superclass closes the job.
		unsetAnnotationsContext();
		super.closing();
	}
	
	/**
	 * If graphInfo has no provider set yet, one is created and stored so the annotation provider
	 * can join it.
	 */
	protected void addAnnContentProvider(MouseActionsHook hook) {
		Set<StructureContentProvider> providers = graphInfo.getContentProviders();
		if(providers == null) {
			providers = new HashSet<>();
			graphInfo.setContentProviders(providers);
		}
		providers.add(new AnnotationContentProvider(hook));
	}

}
