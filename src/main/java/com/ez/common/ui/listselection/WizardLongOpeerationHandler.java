package com.ez.common.ui.listselection;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.IWizard;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the long operations of a selection list under the progress monitor of its wizard's
 * container.
 */
public class WizardLongOpeerationHandler {

	private static final Logger L = LoggerFactory.getLogger(WizardLongOpeerationHandler.class);

	private final boolean fork;
	private final boolean cancelable;
	private final IWizard wizard;

	public WizardLongOpeerationHandler(boolean fork, boolean cancelable, IWizard wizard) {
		this.fork = fork;
		this.cancelable = cancelable;
		this.wizard = wizard;
	}

	/**
	 * Runs the operation (in another thread when forking, so it must not touch widgets) and returns
	 * when it is over. A failure is logged.
	 */
	public void run(String taskName, Runnable operation) {
		try {
			wizard.getContainer().run(fork, cancelable, (IProgressMonitor monitor) -> {
				monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
				operation.run();
				monitor.done();
			});
		} catch (InvocationTargetException e) {
			L.error("{} failed", taskName, e.getCause());
		} catch (InterruptedException e) {
			L.info("{} canceled", taskName);
		}
	}
}
