/*
 * Fills the databases once, then checks the path sourcePath returns for a program, a job and a
 * statement. Each path is read through FileAuthUtils.getFileContent with its second argument true.
 * A program's path is the absolute path of its file in the test resources' sources folder. The
 * statement is looked up among CUSTUPD's children after addStatements has run. The second test
 * covers a program with no path, which yields an empty string, and one whose path names no file,
 * whose read throws NoSuchFileException.
 */
package com.ez.mainframe.gui.results;

import static com.ez.mainframe.gui.internal.TestSupport.program;
import static com.ez.mainframe.gui.internal.TestSupport.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.mainframe.gui.internal.TestSupport;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils.FileExtraContentConsumer;

import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The source a double-click opens, as OpenEditorJob reads it through the file service. */
class OpenSourceListenerTest {

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	@Test
	void theRepositoryPathsOfAProgramAJobAndAStatementsProgramGiveTheirSourcesInTheSourcesFolder() throws Exception {
		String path = OpenSourceListener.sourcePath(program("SAMPLE2", "STOCKUPD", 2));
		// toAbsolutePath resolves against the working directory, so the expected value depends on
		// the directory the tests run from.
		assertEquals(Path.of("src/test/resources/sources/cobol/STOCKUPD.cbl").toAbsolutePath().toString(), path);
		FileExtraContentConsumer consumer = FileAuthUtils.getFileContent(path, true);
		// The match includes the newline, so the content must keep "\n" line ends.
		assertTrue(consumer.getContent().contains("       PROGRAM-ID. STOCKUPD.\n"));

		// the job element's own path is not read: the repository's is
		JobElement billmon = new JobElement(project("SAMPLE1"), "BILLMON", 2, null);
		assertTrue(FileAuthUtils.getFileContent(OpenSourceListener.sourcePath(billmon), true).getContent().startsWith("//BILLMON  JOB "));

		// a statement opens its program's source at its line
		ProgramElement custupd = program("SAMPLE1", "CUSTUPD", 2);
		StatementElement.addStatements("SAMPLE1", List.of(custupd), new NullProgressMonitor());
		// getBounds()[0] is the statement's start line; 57 picks EXEC SQL UPDATE among CUSTUPD's
		// statements.
		StatementElement update = (StatementElement) custupd.getChildren().values().stream()
				.filter(e -> ((StatementElement) e).getBounds()[0] == 57).findFirst().orElseThrow();
		String[] lines = FileAuthUtils.getFileContent(OpenSourceListener.sourcePath(update), true).getContent().split("\n");
		assertEquals("EXEC SQL UPDATE CUSTOMER SET BALANCE = :WS-BALANCE", lines[56].trim());
	}

	@Test
	void aProgramWithoutPathGivesTheEmptyPathAndOneWhoseFileIsMissingFailsTheRead() throws Exception {
		assertEquals("", OpenSourceListener.sourcePath(program("SAMPLE2", "NOSOURCE", 2000)));
		// sourcePath returns a path even when no file is behind it; only the read fails.
		String lost = OpenSourceListener.sourcePath(program("SAMPLE2", "LOSTSRC", 2001));
		assertThrows(NoSuchFileException.class, () -> FileAuthUtils.getFileContent(lost, true));
	}
}
