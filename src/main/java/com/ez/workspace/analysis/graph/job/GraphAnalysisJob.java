package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.state.StateManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Computes an analysis graph in the background: subclasses set {@link #graphModel} and fill it in
 * {@link #computeResults}. The graph view shows the model on {@link #canvas} with the inventory
 * trees of {@link #graphInfo}, and calls {@link #closing()} when it closes.
 */
public abstract class GraphAnalysisJob extends Job {

	/** the id of what the graph is computed for */
	protected final EZEntityID entityID;

	protected final TSSwingCanvas canvas = new TSSwingCanvas();

	protected AbstractAnalysisGraphModel graphModel;

	protected final GraphInfo graphInfo = new GraphInfo();

	protected final StateManager stateManager = StateManager.getInstance();

	public GraphAnalysisJob(EZEntityID entityID) {
		super(Messages.getString(GraphAnalysisJob.class, "job.name"));
		this.entityID = entityID;
	}

	/**
	 * Fills the model, then shows it unless canceled; a failure ends in an error status that the
	 * platform reports.
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			computeResults(graphModel, monitor);
		} catch (OperationCanceledException e) {
			return Status.CANCEL_STATUS;
		} catch (RuntimeException e) {
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e);
		}
		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		showResults();
		return Status.OK_STATUS;
	}

	/**
	 * Fills the model.
	 * 
	 * @param model the graph model
	 * @param monitor progress monitor
	 */
	protected abstract void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor);

	/**
	 * @return what the graph view shows beside the graph: the inventory trees
	 */
	public GraphInfo getGraphInfo() {
		return graphInfo;
	}

	/** Shows the computed graph; called on the job's thread. */
	protected void showResults() {
	}

	/** Stops the computation and drops the graph. */
	public void closing() {
		cancel();
		if (graphModel != null) {
			graphModel.dispose();
		}
	}
}
