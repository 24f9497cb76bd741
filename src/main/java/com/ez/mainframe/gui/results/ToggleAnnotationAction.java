package com.ez.mainframe.gui.results;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.annotatedresults.AnnotationPartStateManager;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.state.EZAnnotationEvent;
import com.ez.workspace.state.StateManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Toggle Annotation: adds the annotation of each selected program or job that has none, removes it
 * from those that have one, in the annotation database, then tells every view through an
 * {@link EZAnnotationEvent}.
 */
public class ToggleAnnotationAction extends Action {

	protected final ISelectionProvider selectionProvider;

	public ToggleAnnotationAction(ISelectionProvider selectionProvider) {
		super(Messages.getString(ToggleAnnotationAction.class, "text"));
		this.selectionProvider = selectionProvider;
	}

	/** Enables the action when the selection holds a program or job whose annotation state is known. */
	public void update() {
		setEnabled(!selectedStates().isEmpty());
	}

	@Override
	public void run() {
		try {
			setAnnotations(selectedStates());
		} catch (SQLException e) {
			LogUtil.displayErrorMessage(e, Messages.getString(ToggleAnnotationAction.class, "error.message"),
					Activator.getDefault(), true);
		}
	}

	/**
	 * Writes the annotation states into the annotation database, then fires them as one
	 * {@link EZAnnotationEvent}.
	 * 
	 * @param states per program or job id, whether it has an annotation now
	 */
	public static void setAnnotations(Map<EZEntityID, Boolean> states) throws SQLException {
		for (Map.Entry<EZEntityID, Boolean> state : states.entrySet()) {
			EZAnnotationDbManager.getInstance().setAnn(state.getKey(), state.getValue());
		}
		StateManager.getInstance().fireEvent(new EZAnnotationEvent(states));
	}

	/** @return the toggled state of each selected program or job whose state is known */
	protected Map<EZEntityID, Boolean> selectedStates() {
		Map<EZEntityID, Boolean> states = new HashMap<>();
		for (Object element : ((IStructuredSelection) selectionProvider.getSelection()).toList()) {
			if ((element instanceof ProgramElement || element instanceof JobElement) && Boolean.TRUE
					.equals(((ResourceElement) element).getProperty(AnnotationPartStateManager.ACCEPT_ANNOTATION_KEY))) {
				states.put(((ResourceElement) element).getEntityID(),
						!Boolean.TRUE.equals(((ResourceElement) element).getProperty("annotation")));
			}
		}
		return states;
	}
}
