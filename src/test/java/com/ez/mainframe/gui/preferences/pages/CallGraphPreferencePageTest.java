/*
 * Points user.home at a temporary directory before the page classes load. It then writes a names
 * file there and a checked list in the preference store, and drives the page: it reads the table
 * rows, removes and unchecks names through the widgets, presses OK and reopens. After OK, the file
 * keeps every name still listed, while the store keeps only the checked ones. The checker part
 * lists names it accepts and names it refuses.
 */
package com.ez.mainframe.gui.preferences.pages;

import static com.ez.mainframe.gui.internal.TestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The call-graph restriction names, as the Call Graph preference page shows and keeps them.
 */
class CallGraphPreferencePageTest {

	@TempDir
	static Path home;

	private static Path namesFile;

	@BeforeAll
	static void useTemporaryApplicationPath() throws Exception {
		// NameRestrictionsBlock takes the application path from user.home when it is first loaded
		System.setProperty("user.home", home.toString());
		// The page reads and writes the names here. The parent directory is created so the file
		// can be written before the page opens.
		namesFile = home.resolve(".ezmainframe").resolve("cgRestrictions.properties");
		Files.createDirectories(namesFile.getParent());
	}

	@Test
	void namesFileAndCheckedNamesSurviveOkAndReopening() throws Exception {
		// as an earlier OK left them: every name in the file, the checked ones in the store
		Files.writeString(namesFile, "PGMA\r\nPGMB*\r\nPGM$C\r\n");
		WorkspacePrefUtils.getPreferenceStore().setValue("callgraphNamesList", "PGMB*;PGM$C");

		Shell shell = new Shell(Display.getDefault());
		try {
			CallGraphPreferencePage page = new CallGraphPreferencePage();
			page.createControl(shell);
			// The first table under the shell is the names table.
			Table table = find(shell, Table.class).get(0);
			// A name that is in the file but not in the store shows unchecked.
			assertEquals(Map.of("PGMA", false, "PGMB*", true, "PGM$C", true), rows(table));

			table.setSelection(item(table, "PGMA"));
			// Removes the selected PGMA through the page's own button, found by its message text.
			pushButton(shell, "removeBtn.txt");
			item(table, "PGM$C").setChecked(false);
			// performOk must return true; the file and store checks below show what it saved.
			assertTrue(page.performOk());
		} finally {
			shell.dispose();
		}
		// The unchecked PGM$C stays in the file, and only the removed PGMA is gone.
		assertEquals(Set.of("PGMB*", "PGM$C"), namesInFile());
		// Only the checked name remains, so no separator is written.
		assertEquals("PGMB*", WorkspacePrefUtils.getPreferenceStore().getString("callgraphNamesList"));

		shell = new Shell(Display.getDefault());
		try {
			new CallGraphPreferencePage().createControl(shell);
			// A new page rebuilds the same rows from the file and the store.
			assertEquals(Map.of("PGMB*", true, "PGM$C", false), rows(find(shell, Table.class).get(0)));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void checkerRejectsWhatTheNamesFileOrTheCheckedListWouldNotKeep() {
		CallgraphRestrictionsChecker checker = new CallgraphRestrictionsChecker();
		// check returns false for a name it accepts, so each of these names is allowed.
		for (String name : new String[] { "PAYROLL", "PGM*", "A?B%", "@X#1$", "MY-PGM_1.V2" }) {
			assertFalse(checker.check(name), name);
		}
		// a leading # is a comment line in the file; blanks, = and : end a properties key; ; splits
		// the checked list
		for (String name : new String[] { null, "", "#PGM", "A B", "A=B", "A:B", "A;B", " PGM" }) {
			// String.valueOf gives a message even for the null name.
			assertTrue(checker.check(name), String.valueOf(name));
		}
	}

	private static Set<String> namesInFile() throws Exception {
		Properties names = new Properties();
		// Properties.load parses the file, so its keys are the names, returned sorted.
		try (InputStream in = new FileInputStream(namesFile.toFile())) {
			names.load(in);
		}
		return new TreeSet<>(names.stringPropertyNames());
	}

	private static Map<String, Boolean> rows(Table table) {
		// TreeMap orders the rows by text, and rows with the same text collapse into one entry.
		Map<String, Boolean> rows = new TreeMap<>();
		for (TableItem item : table.getItems()) {
			rows.put(item.getText(), item.getChecked());
		}
		return rows;
	}

	private static TableItem item(Table table, String name) {
		for (TableItem item : table.getItems()) {
			if (item.getText().equals(name)) {
				return item;
			}
		}
		throw new AssertionError(name + " not in the table");
	}

	private static void pushButton(Composite parent, String key) {
		// The button text comes from the message bundle that NameRestrictionsBlock uses, so the
		// search follows whatever text that bundle gives.
		String text = Messages.getString(NameRestrictionsBlock.class, key);
		for (Button button : find(parent, Button.class)) {
			if (text.equals(button.getText())) {
				// Only the first button with that text receives the Selection event.
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError(text + " not found");
	}
}
