package com.ez.ann.db;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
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
 * Reads and writes the annotation database of the settings: which programs (resource type 5), jobs
 * (22) and datasets ({@value #DATASET_TYPE}) of a project carry annotations. It keeps one connection
 * to the database, opened on first use and opened anew after a failure.
 */
public class EZAnnotationDbManager {

	public static final String NO_ANN_DB_CONNECTION_WARNING_MSG = Messages.getString(EZAnnotationDbManager.class,
			"noConnection.warning");

	/** the resource type of datasets in the annotation database */
	public static final int DATASET_TYPE = 9;

	private static final EZAnnotationDbManager INSTANCE = new EZAnnotationDbManager();

	private static final String HAS_ANN_QUERY = "select count(*) from Annotations where ProjectName = ? and ResourceType = ? and ResourceID = ?";

	private static final String DELETE_ANN = "delete from Annotations where ProjectName = ? and ResourceType = ? and ResourceID = ?";

	private static final String INSERT_ANN = "insert into Annotations (ProjectName, ResourceType, ResourceID) values (?, ?, ?)";

	private Connection connection;

	public static EZAnnotationDbManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @param resourceTypeId 5 for a program, 22 for a job
	 * @param dbId the program's or job's id in the project's repository
	 */
	public synchronized boolean hasAnn(String projectName, String resourceTypeId, String dbId) throws SQLException {
		try (PreparedStatement query = prepare(HAS_ANN_QUERY)) {
			return hasAnn(query, projectName, resourceTypeId, dbId);
		} catch (SQLException e) {
			throw dropConnection(e);
		}
	}

	/**
	 * @return the inputs, programs, jobs or datasets of a project, that carry annotations
	 */
	public synchronized Set<EZObjectType> haveAnnotations(Set<EZObjectType> inputs, IProgressMonitor monitor)
			throws SQLException {
		SubMonitor progress = SubMonitor.convert(monitor, inputs.size());
		Set<EZObjectType> annotated = new HashSet<>();
		try (PreparedStatement query = prepare(HAS_ANN_QUERY)) {
			for (EZObjectType input : inputs) {
				String[] key = keyOf(input.getEntID());
				if (key != null && hasAnn(query, key[0], key[1], key[2])) {
					annotated.add(input);
				}
				progress.worked(1);
			}
		} catch (SQLException e) {
			throw dropConnection(e);
		}
		return annotated;
	}

	/**
	 * @return whether the id names a program, job or dataset of a project, which can have annotations
	 */
	public static boolean isAnnotatable(EZEntityID id) {
		return keyOf(id) != null;
	}

	/**
	 * Adds or removes the annotation of a program, job or dataset of a project.
	 * 
	 * @param id the resource's id: a project segment and a program, job or dataset segment
	 * @param annotated true to add it, false to remove it
	 */
	public synchronized void setAnn(EZEntityID id, boolean annotated) throws SQLException {
		String[] key = keyOf(id);
		if (key == null) {
			throw new IllegalArgumentException("no program, job or dataset of a project: " + id);
		}
		try (PreparedStatement delete = prepare(DELETE_ANN); PreparedStatement insert = prepare(INSERT_ANN)) {
			bind(delete, key[0], key[1], key[2]);
			delete.executeUpdate();
			if (annotated) {
				bind(insert, key[0], key[1], key[2]);
				insert.executeUpdate();
			}
		} catch (SQLException e) {
			throw dropConnection(e);
		}
	}

	private PreparedStatement prepare(String sql) throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = ProjectsSettings.connectAnnotationsDb();
		}
		return connection.prepareStatement(sql);
	}

	/** Forgets the connection after a failure, so that the next use connects anew. */
	private SQLException dropConnection(SQLException e) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException closing) {
				e.addSuppressed(closing);
			}
			connection = null;
		}
		return e;
	}

	/**
	 * @return the project name, resource type (5 for a program, 22 for a job, {@value #DATASET_TYPE}
	 *         for a dataset) and repository id of the resource, or null when the id names no
	 *         program, job or dataset of a project
	 */
	private static String[] keyOf(EZEntityID id) {
		EZSourceProjectIDSg project = id.getSegment(EZSourceProjectIDSg.class);
		EZSourceProgramIDSg program = id.getSegment(EZSourceProgramIDSg.class);
		EZSourceJobIDSg job = id.getSegment(EZSourceJobIDSg.class);
		EZSourceDatasetIDSg dataset = id.getSegment(EZSourceDatasetIDSg.class);
		if (project == null) {
			return null;
		} else if (program != null && program.getProgramId() != null) {
			return new String[] { project.getProjectName(), "5", program.getProgramId().toString() };
		} else if (job != null && job.getJobId() != null) {
			return new String[] { project.getProjectName(), "22", job.getJobId().toString() };
		} else if (dataset != null && dataset.getDsId() != null && dataset.getDsId() >= 0) {
			return new String[] { project.getProjectName(), String.valueOf(DATASET_TYPE), dataset.getDsId().toString() };
		}
		return null;
	}

	private static void bind(PreparedStatement statement, String projectName, String resourceTypeId, String dbId)
			throws SQLException {
		statement.setString(1, projectName);
		statement.setInt(2, Integer.parseInt(resourceTypeId));
		statement.setInt(3, Integer.parseInt(dbId));
	}

	private static boolean hasAnn(PreparedStatement query, String projectName, String resourceTypeId, String dbId)
			throws SQLException {
		bind(query, projectName, resourceTypeId, dbId);
		try (ResultSet rs = query.executeQuery()) {
			return rs.next() && rs.getInt(1) > 0;
		}
	}
}
