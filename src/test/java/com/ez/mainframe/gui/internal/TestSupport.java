package com.ez.mainframe.gui.internal;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.results.ProgramElement;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import stubs.repository.RepositoryLoader;

/** What several tests share. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Fills the databases of the projects in the settings with the sample rows. */
	public static void fillDatabases() throws Exception {
		RepositoryLoader.fillAll(Path.of(""), url -> url);
	}

	/**
	 * Sets up what the running plug-in has: a display (a wizard's images need one), the started
	 * bundle and the filled databases.
	 */
	public static void startPlugin() throws Exception {
		Display.getDefault();
		RunningBundle.start();
		fillDatabases();
	}

	/** The controls of a type under the parent, depth first: each before its own children. */
	public static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				found.addAll(find((Composite) c, type));
			}
		}
		return found;
	}

	/** A project of the settings. */
	public static ProjectInfo project(String name) {
		return new ProjectInfo(name, ProjectsSettings.getProjectInfo(name));
	}

	/** A COBOL program (type 1) of the project, as the Mainframe Results view lists it. */
	public static ProgramElement program(String project, String name, int programId) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceProjectIDSg(project(project)));
		id.addSegment(new EZSourceProgramIDSg(name, programId, 1));
		return new ProgramElement(id);
	}
}
