package com.ez.ann.db;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Reads the annotation database of the settings: which programs (resource type 5) and jobs (22)
 * of a project carry annotations.
 */
public class EZAnnotationDbManager {

	public static final String NO_ANN_DB_CONNECTION_WARNING_MSG = Messages.getString(EZAnnotationDbManager.class,
			"noConnection.warning");

	private static final EZAnnotationDbManager INSTANCE = new EZAnnotationDbManager();

	private static final String HAS_ANN_QUERY = "select count(*) from Annotations where ProjectName = ? and ResourceType = ? and ResourceID = ?";

	public static EZAnnotationDbManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @param resourceTypeId 5 for a program, 22 for a job
	 * @param dbId the program's or job's id in the project's repository
	 */
	public boolean hasAnn(String projectName, String resourceTypeId, String dbId) throws SQLException {
		try (Connection conn = ProjectsSettings.connectAnnotationsDb();
				PreparedStatement query = conn.prepareStatement(HAS_ANN_QUERY)) {
			return hasAnn(query, projectName, resourceTypeId, dbId);
		}
	}

	/**
	 * @return the inputs, programs or jobs of a project, that carry annotations
	 */
	public Set<EZObjectType> haveAnnotations(Set<EZObjectType> inputs, IProgressMonitor monitor) throws SQLException {
		SubMonitor progress = SubMonitor.convert(monitor, inputs.size());
		Set<EZObjectType> annotated = new HashSet<>();
		try (Connection conn = ProjectsSettings.connectAnnotationsDb();
				PreparedStatement query = conn.prepareStatement(HAS_ANN_QUERY)) {
			for (EZObjectType input : inputs) {
				EZEntityID id = input.getEntID();
				EZSourceProjectIDSg project = id.getSegment(EZSourceProjectIDSg.class);
				EZSourceProgramIDSg program = id.getSegment(EZSourceProgramIDSg.class);
				EZSourceJobIDSg job = id.getSegment(EZSourceJobIDSg.class);
				String type = null;
				String dbId = null;
				if (program != null && program.getProgramId() != null) {
					type = "5";
					dbId = program.getProgramId().toString();
				} else if (job != null && job.getJobId() != null) {
					type = "22";
					dbId = job.getJobId().toString();
				}
				if (project != null && type != null && hasAnn(query, project.getProjectName(), type, dbId)) {
					annotated.add(input);
				}
				progress.worked(1);
			}
		}
		return annotated;
	}

	private static boolean hasAnn(PreparedStatement query, String projectName, String resourceTypeId, String dbId)
			throws SQLException {
		query.setString(1, projectName);
		query.setInt(2, Integer.parseInt(resourceTypeId));
		query.setInt(3, Integer.parseInt(dbId));
		try (ResultSet rs = query.executeQuery()) {
			return rs.next() && rs.getInt(1) > 0;
		}
	}
}
