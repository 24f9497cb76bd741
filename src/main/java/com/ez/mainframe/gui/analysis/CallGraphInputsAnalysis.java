package com.ez.mainframe.gui.analysis;

import com.ez.mainframe.gui.filters.CallGraphInputsFilter;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Mainframe > Call Graph Inputs...: the programs of a project chosen in the wizard of
 * {@link CallGraphInputsFilter}, and the children chosen for its assembler programs, listed in the
 * Mainframe Results view under a root that tells the call-graph settings of the wizard.
 */
public class CallGraphInputsAnalysis extends ProgramsAnalysis {

	public CallGraphInputsAnalysis() {
		super(new CallGraphInputsFilter());
	}

	/**
	 * @return a root label that adds the direction, the level limit and the resources
	 */
	@Override
	protected String rootLabel() {
		// the direction's text is the one of its radio button on the wizard page
		String direction = Messages.getString(InputsWithSettingsPage.class,
				String.valueOf(getContextValue(PrepareReportWizard.GRAPH_DIRECTION)).toLowerCase(Locale.ROOT) + ".btn.txt");
		String levels = Boolean.TRUE.equals(getContextValue(PrepareReportWizard.GRAPH_IS_LIMITED))
				? Messages.getString(CallGraphInputsAnalysis.class, "limited.label",
						new Object[] { String.valueOf(getContextValue(PrepareReportWizard.GRAPH_LEVELS_LIMIT)) })
				: Messages.getString(CallGraphInputsAnalysis.class, "unlimited.label");
		return Messages.getString(CallGraphInputsAnalysis.class, "root.label",
				new Object[] { super.rootLabel(), direction, levels, resources() });
	}

	@SuppressWarnings("unchecked")
	private String resources() {
		if (Boolean.TRUE.equals(getContextValue(PrepareReportWizard.GRAPH_WITHOUT_RESOURCES))) {
			return Messages.getString(CallGraphInputsAnalysis.class, "withoutResources.label");
		}
		Map<String, Boolean> states = (Map<String, Boolean>) getContextValue(PrepareReportWizard.GRAPH_RESOURCES_STATES);
		String checked = Utils.resourceTypesLbl.keySet().stream()
				.filter(label -> states != null && Boolean.TRUE.equals(states.get(label))).collect(Collectors.joining(", "));
		return Messages.getString(CallGraphInputsAnalysis.class, "resources.label",
				new Object[] { checked.isEmpty() ? Messages.getString(CallGraphInputsAnalysis.class, "noResources.label") : checked });
	}
}
