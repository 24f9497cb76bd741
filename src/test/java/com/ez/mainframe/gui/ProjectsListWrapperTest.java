/*
 * Checks that ProjectsListWrapper shows the given projects by name and selects the chosen ones. It
 * uses a shell that is disposed at the end.
 */
package com.ez.mainframe.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ProjectsListWrapperTest {

	@Test
	void listsTheConfiguredProjectsByNameWithTheGivenOnesSelected() {
		Shell shell = new Shell(Display.getDefault());
		try {
			List<ProjectInfo> projects = ProjectsSettings.getProjects();
			// Reversed so the shown order cannot simply follow the configured order.
			Collections.reverse(projects);
			ProjectsListWrapper wrapper = new ProjectsListWrapper(shell, SWT.MULTI, false);
			wrapper.fill(projects, List.of(projects.get(0)));
			org.eclipse.swt.widgets.List list = wrapper.getList();
			assertArrayEquals(new String[] { "SAMPLE1", "SAMPLE2" }, list.getItems());
			assertArrayEquals(new int[] { 1 }, list.getSelectionIndices());
			// Each item keeps its ProjectInfo as widget data under its index written as a string,
			// so index 1 reads back as SAMPLE2.
			assertEquals("SAMPLE2", ((ProjectInfo) list.getData("1")).getName());

			// a selected project that is not listed selects nothing more
			wrapper = new ProjectsListWrapper(shell, SWT.MULTI, false);
			wrapper.fill(projects, List.of(projects.get(1), new ProjectInfo("OFFLINE", Map.of())));
			assertArrayEquals(new int[] { 1 }, wrapper.getList().getSelectionIndices());
		} finally {
			// Disposing the shell in finally also disposes both lists, which are its children,
			// even when an assertion fails.
			shell.dispose();
		}
	}
}
