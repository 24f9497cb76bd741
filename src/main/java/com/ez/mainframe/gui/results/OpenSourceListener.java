package com.ez.mainframe.gui.results;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Double-click in the Mainframe Results view: opens the source of a program or job through
 * {@link Utils#openEditor(String, int[], String, String)} in the editor that
 * {@link Utils#getEditorId(String)} gives for its type, at the start of the file, and the source of a
 * statement's program at the statement's line. The repository gives the source's path relative to
 * the project's sources folder, the setting project.NAME.{@value #SOURCES}.
 */
public class OpenSourceListener implements IDoubleClickListener {

	/** the key of a project's settings that names its sources folder */
	public static final String SOURCES = "sources";

	/** the bounds of the start of a file: its first line */
	private static final int[] FILE_START = { 1, 1, 1, 1 };

	@Override
	public void doubleClick(DoubleClickEvent event) {
		Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (element instanceof ProgramElement || element instanceof JobElement || element instanceof StatementElement) {
			ResourceElement resource = (ResourceElement) element;
			EZEntityID id = resource.getEntityID();
			String project = id.getSegment(EZSourceProjectIDSg.class).getProjectName();
			Integer type = resource instanceof JobElement ? JobElement.JOB_TYPE : id.getSegment(EZSourceProgramIDSg.class).getTypeId();
			int[] bounds = resource instanceof StatementElement ? ((StatementElement) resource).getBounds() : FILE_START;
			try {
				Utils.openEditor(sourcePath(resource), bounds, Utils.getEditorId(String.valueOf(type)), project);
			} catch (InterruptedException | ExecutionException e) {
				String msg = Messages.getString(OpenSourceListener.class, "path.error", new Object[] { resource, project });
				LogUtil.displayErrorMessage(e, msg, Activator.getDefault(), true);
			}
		}
	}

	/**
	 * Reads the path of the source of the program, job or statement's program from its project's
	 * repository.
	 * 
	 * @return the absolute path of the source, or "" when the repository has none
	 * @throws ExecutionException when the repository cannot be read
	 */
	static String sourcePath(ResourceElement resource) throws InterruptedException, ExecutionException {
		EZEntityID id = resource.getEntityID();
		String project = id.getSegment(EZSourceProjectIDSg.class).getProjectName();
		boolean job = resource instanceof JobElement;
		Integer dbId = job ? id.getSegment(EZSourceJobIDSg.class).getJobId() : id.getSegment(EZSourceProgramIDSg.class).getProgramId();
		String[][][] rows = new String[1][][];
		IMFProjectHandler ph = ServiceUtils.getService(IMFConnectionService.class).getProjectHandler(project, null);
		String sql = (job ? "select Path from jcljob where JobID" : "select Path from programs where ProgramID") + " in (select * from ";
		ph.executeWithLock(ph, (conn, monitor) -> rows[0] = conn.executeSQL(
				sql + com.ez.mainframe.data.utils.Utils.getTempTableName(conn, "numeric_param_temp") + ")",
				List.of(EZSourceDataType.Integer), List.of(dbId)), LockType.Shared, new NullProgressMonitor());
		return resolve(project, rows[0] == null || rows[0].length == 0 ? null : rows[0][0][0]);
	}

	/**
	 * @param path a source's path relative to the project's sources folder, or null
	 * @return the absolute path of the source, or "" when the path is null or empty
	 */
	public static String resolve(String project, String path) {
		if (path == null || path.isEmpty()) {
			return "";
		}
		String folder = ProjectsSettings.get("project." + project + "." + SOURCES);
		return Path.of(folder == null ? "" : folder).toAbsolutePath().resolve(path).toString();
	}
}
