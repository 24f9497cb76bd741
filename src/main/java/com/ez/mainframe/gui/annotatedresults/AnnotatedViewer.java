/*
 * Builds a multi-select tree viewer whose labels are decorated with annotation state, and wires up
 * the annotation parts. Those parts are a manager created by the subclass, a listener registered
 * with the global StateManager for annotation events, and a decoration context that carries the
 * manager. buildTreeViewer sets up the annotation context before the label provider, because the
 * decoration context captures annStateManager at that moment. unsetAnnotationsContext undoes the
 * registration and disposes the manager.
 */
package com.ez.mainframe.gui.annotatedresults;

import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.workspace.state.EventType;
import com.ez.workspace.state.StateManager;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public abstract class AnnotatedViewer implements IResultViewer
{

	/**
	 * copyrights statement
	 */
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	protected TreeViewer			resultsTreeViewer;

	// annotation
	protected AnnotationPartStateManager	annStateManager;
	protected AnnotationStateListener		annStateListener;

	
	public void updateFromAnn(AbstractResultElement[] elements)
	{
		// A null property list asks for a full label update. The state manager calls this after
		// changing the nodes' annotation flags.
		resultsTreeViewer.update(elements, null);
	}
	
	
	/**
	 * Set up the annotation context. <br>
	 * Creates a {@link AnnotationPartStateManager} instance and a
	 * {@link AnnotationStateListener} instance and registers the listener in
	 * {@link StateManager}.
	 *
	 */
	protected void setAnnotationsContext()
	{
		// The subclass must assign annStateManager here, because the listener and the decoration
		// context take this reference.
		instantiateAnnotStateManager();
		annStateListener = new AnnotationStateListener(annStateManager);
		
		// From here on, annotation events reach the listener, which forwards non-empty state maps
		// to the manager.
		StateManager.getInstance().register(annStateListener, EventType.EZANNOTATION_EVENT_TYPE);
	}

	protected abstract void instantiateAnnotStateManager();
	

	protected abstract AnnotatedResultsContentProvider getContentProvider();
	

	/**
	 * Remove the annotation context. <br>
	 * Unregisters the {@link AnnotationStateListener} instance from
	 * {@link StateManager} and disposes the {@link AnnotationPartStateManager}
	 * instance.
	 *
	 */
	protected void unsetAnnotationsContext()
	{
		// Uses the same listener instance that was registered, before the field is cleared.
		StateManager.getInstance().unregister(annStateListener, EventType.EZANNOTATION_EVENT_TYPE);
		annStateListener = null;
		if (annStateManager != null)
		{
			// dispose clears the manager's state maps.
			annStateManager.dispose();
		}
		annStateManager = null;
	}
	
	
	/**
	 * Common UI for annotated trees.
	 * 
	 * @param parent
	 */
	protected void buildTreeViewer(Composite parent)
	{
		// Multi-select with both scroll bars.
		resultsTreeViewer = new TreeViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		
		setAnnotationsContext();
		
		resultsTreeViewer.setContentProvider(getContentProvider());

		buildLabelDecorator();
		
		ColumnViewerToolTipSupport.enableFor(resultsTreeViewer);

		// Keyboard tabbing within the parent reaches only the tree.
		parent.setTabList(new Control[] { resultsTreeViewer.getControl() });
	}

	
	private void buildLabelDecorator() {
		ILabelDecorator decorator = PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator();

		DecorationContext ctx = new DecorationContext();
		// The decorator finds the manager under this key.
		ctx.putProperty(AnnotationPartStateManager.ANN_STATE_MANAGER_KEY, annStateManager);
		
		// Wraps the subclass's label provider so the workbench decorator can add annotation marks.
		resultsTreeViewer.setLabelProvider(new AnnotatedResultsLabelProvider(getLabelProvider(), decorator, ctx));
	}
	

	protected abstract DelegatingStyledCellLabelProvider.IStyledLabelProvider getLabelProvider();
	
}
