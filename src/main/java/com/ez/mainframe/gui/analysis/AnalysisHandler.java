package com.ez.mainframe.gui.analysis;

import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.views.ProjectsView;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts an analysis of the Mainframe menu. It is the handler of the analysis's command, with the
 * class of the analysis (a {@link ProjectsAnalysis}) after a colon in plugin.xml, e.g.
 * {@code defaultHandler="com.ez.mainframe.gui.analysis.AnalysisHandler:com.ez.mainframe.gui.analysis.ProgramsAnalysis"};
 * the analysis is made by its public no-argument constructor, or, when the class is followed by a
 * colon and an argument ({@code ...ReportInputsAnalysis:jobs}), by its public (String) constructor.
 * It reads the projects selected in the Mainframe Projects view; when the analysis refuses them, a
 * message says why; else the analysis runs in a job, off the UI thread.
 */
public class AnalysisHandler extends AbstractHandler implements IExecutableExtension {

	private static final Logger L = LoggerFactory.getLogger(AnalysisHandler.class);

	private Class<? extends ProjectsAnalysis> analysisClass;

	/** the argument of the analysis's constructor, null for its no-argument one */
	private String argument;

	/**
	 * @param data {@code Class} or {@code Class:argument}, what follows the handler's class and its
	 *        colon in plugin.xml
	 */
	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
		String spec = (String) data;
		int colon = spec.indexOf(':');
		argument = colon < 0 ? null : spec.substring(colon + 1);
		try {
			analysisClass = Class.forName(colon < 0 ? spec : spec.substring(0, colon), true, getClass().getClassLoader())
					.asSubclass(ProjectsAnalysis.class);
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new CoreException(new Status(IStatus.ERROR, Activator.PLUGIN_ID, "no analysis class " + data, e));
		}
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ProjectsAnalysis analysis;
		try {
			analysis = argument == null ? analysisClass.getDeclaredConstructor().newInstance()
					: analysisClass.getConstructor(String.class).newInstance(argument);
		} catch (ReflectiveOperationException e) {
			throw new ExecutionException("cannot create the analysis " + analysisClass, e);
		}
		List<ProjectInfo> projects = selectedProjects(HandlerUtil.getActiveWorkbenchWindowChecked(event));
		String refusal = analysis.checkProjects(projects);
		if (refusal != null) {
			MessageDialog.openInformation(HandlerUtil.getActiveShell(event), analysis.getTitle(), refusal);
			return null;
		}
		analysis.setProjects(projects);
		schedule(analysis);
		return null;
	}

	/**
	 * Runs the analysis in a job, off the UI thread; a failure ends in an error status that the
	 * platform reports.
	 */
	public static void schedule(ProjectsAnalysis analysis) {
		new Job(analysis.getTitle()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					analysis.run(monitor);
					return Status.OK_STATUS;
				} catch (Exception e) {
					L.error("analysis {} failed", analysis.getTitle(), e);
					return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
							Messages.getString(AnalysisHandler.class, "failed.message", new Object[] { analysis.getTitle() }), e);
				}
			}
		}.schedule();
	}

	/**
	 * @return the projects selected in the Mainframe Projects view, none when it is not open
	 */
	@SuppressWarnings("unchecked")
	private static List<ProjectInfo> selectedProjects(IWorkbenchWindow window) {
		IViewPart view = window.getActivePage().findView(ProjectsView.ID);
		return view == null ? List.of()
				: ((IStructuredSelection) view.getSite().getSelectionProvider().getSelection()).toList();
	}
}
