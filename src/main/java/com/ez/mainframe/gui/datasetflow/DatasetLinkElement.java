package com.ez.mainframe.gui.datasetflow;

import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.internal.Messages;

/**
 * The detailed information of one link of a dataset flow in the Mainframe Results view: the two
 * datasets, the job, step, program, proc and DD card that make the link.
 */
public class DatasetLinkElement extends AbstractResultElement {

	public DatasetLinkElement(InfoData link) {
		super(label(link), null);
	}

	private static String label(InfoData link) {
		boolean inProc = link.procName != null && !link.procName.isEmpty();
		return Messages.getString(DatasetLinkElement.class, inProc ? "label.proc" : "label", new Object[] { link.name1,
				link.name2, link.jobName, link.stepName, link.pgmName, link.cardInfo[3], link.procName });
	}
}
