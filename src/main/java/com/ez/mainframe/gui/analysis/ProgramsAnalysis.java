package com.ez.mainframe.gui.analysis;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.results.AnalysisElement;
import com.ez.mainframe.gui.results.ProgramElement;
import com.ez.mainframe.gui.results.StatementElement;
import com.ez.mainframe.gui.views.ResultsView;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Mainframe > Programs...: the programs of a project chosen as analysis inputs in the wizard of
 * {@link ProjectInputsFilter} (assembler and SCL programs replaced by their children), listed in the
 * Mainframe Results view, each with its statements.
 */
public class ProgramsAnalysis extends ProjectsAnalysis {

	public ProgramsAnalysis() {
		this(new ProjectInputsFilter());
	}

	/**
	 * @param inputsFilter a filter that puts the chosen programs into the context's input_list
	 */
	protected ProgramsAnalysis(InputsFilter inputsFilter) {
		super(inputsFilter);
	}

	/**
	 * Shows the programs, each with its statements below it.
	 */
	@Override
	protected void compute(IProgressMonitor monitor) throws Exception {
		AnalysisElement root = programsRoot();
		if (root.hasChildren()) {
			StatementElement.addStatements(((ProjectInfo) getContextValue(PROJECT_INFO)).getName(), root.getChildren().values(),
					monitor);
		}
		ResultsView.addRoot(root);
	}

	/**
	 * @return a new root with one element per program of the context's input_list
	 */
	protected AnalysisElement programsRoot() {
		AnalysisElement root = newRoot();
		List<EZEntityID> inputs = getContextListValue("input_list");
		if (inputs != null) {
			for (EZEntityID input : inputs) {
				root.addChild(new ProgramElement(input));
			}
		}
		return root;
	}
}
