package com.ez.mainframe.gui.results;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.properties.IMSDBPhysicalStatementPropertiesNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A statement of a program in the results, labelled with its type and line. Its id, offered to the
 * Properties view, holds the program's project and program segments and a node with the statement's
 * properties: an IMSDBPhysicalStatementPropertiesNode for an IMS DB call (a statement that names a
 * logical segment database), else a StmtSourceInfoNode.
 */
public class StatementElement extends ResourceElement {

	/** the statements of the programs whose ids are in the numeric parameter table (%s), by line */
	private static final String STATEMENTS_QUERY = "select s.ProgramID, t.StmtTypeName, s.Path, s.StartLine,"
			+ " s.LogicalSegmentName, s.LogicalSegmentDb from statements s join StatementTypes t on t.StmtTypeID = s.StmtTypeID"
			+ " where s.ProgramID in (select * from %s) order by s.ProgramID, s.StartLine";

	private final int line;

	private StatementElement(String type, int line, EZEntityID id) {
		super(Messages.getString(StatementElement.class, "label", new Object[] { type, String.valueOf(line) }),
				ResultElementType.STATEMENT, id, null);
		this.line = line;
	}

	/**
	 * @return the statement's place in its source: its start line (from 1)
	 */
	public int[] getBounds() {
		return new int[] { line };
	}

	/**
	 * Adds to each program among the elements its statements, read from the project's repository
	 * under a shared lock.
	 */
	public static void addStatements(String projectName, Collection<AbstractResultElement> elements, IProgressMonitor monitor)
			throws InterruptedException, ExecutionException {
		Map<Integer, ProgramElement> programs = new HashMap<>();
		for (AbstractResultElement element : elements) {
			if (element instanceof ProgramElement) {
				programs.put(((ProgramElement) element).getEntityID().getSegment(EZSourceProgramIDSg.class).getProgramId(),
						(ProgramElement) element);
			}
		}
		if (programs.isEmpty()) {
			return;
		}
		IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = service.getProjectHandler(projectName, null);
		ph.executeWithLock(ph, (conn, pmonitor) -> {
			String[][] rows = conn.executeSQL(String.format(STATEMENTS_QUERY, Utils.getTempTableName(conn, "numeric_param_temp")),
					Collections.nCopies(programs.size(), EZSourceDataType.Integer), new ArrayList<>(programs.keySet()));
			// executeSQL answers null when there is no row
			for (String[] row : rows == null ? new String[0][] : rows) {
				ProgramElement program = programs.get(Integer.valueOf(row[0]));
				program.addChild(new StatementElement(row[1], Integer.parseInt(row[3]), statementId(program, row)));
			}
		}, LockType.Shared, monitor);
	}

	/**
	 * @param row type, path, line, logical segment and its database, after the program id
	 */
	private static EZEntityID statementId(ProgramElement program, String[] row) {
		EZSourceProgramIDSg programSg = program.getEntityID().getSegment(EZSourceProgramIDSg.class);
		String programType = Utils.getExternalizedType(programSg.getTypeId());
		EZEntityID id = new EZEntityID();
		id.addSegment(program.getEntityID().getSegment(EZSourceProjectIDSg.class));
		id.addSegment(programSg);
		id.addSegment(new EZSourceMainframeNodeIdSg(row[5] != null
				? new IMSDBPhysicalStatementPropertiesNode(row[2], row[1], programType, row[4], row[5])
				: new StmtSourceInfoNode(row[2], row[1], programType)));
		return id;
	}
}
