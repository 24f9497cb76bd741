/*
 * Checks getEditorId against a table of type codes and editor ids under com.ez.mainframe.editors,
 * where several codes share one editor. Then checks that null, empty, non-numeric, zero, negative
 * and unlisted codes all fall back to ezeditor.id. The third assertEquals argument names the
 * failing code in the message.
 */
package com.ez.mainframe.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The editor of each type code. */
class UtilsTest {

	@Test
	void getEditorIdGivesTheEditorOfEachTypeCodeAndTheDefaultEditorOtherwise() {
		String[][] table = { { "1", "cobol.CobolEditor" }, { "2", "pl1.PL1Editor" }, { "3", "natural.NaturalEditor" },
				{ "22", "jcl.JCLEditor" }, { "13", "scl.SCLEditor" }, { "19", "scl.SCLEditor" }, { "14", "ddcl.DDCLEditor" },
				{ "8", "assembler.AssemblerEditor" }, { "15", "assembler.AssemblerEditor" }, { "16", "assembler.AssemblerEditor" },
				{ "10", "adsp.ADSProcessEditor" }, { "11", "adsd.ADSDEditor" }, { "10095", "adsmap.ADSMapEditor" },
				{ "10061", "naturalmap.NaturalMapEditor" }, { "10006", "bms.BMSEditor" }, { "300", "aauto.AAutoEditor" },
				{ "301", "aauto.AAutoEditor" } };
		for (String[] row : table) {
			assertEquals("com.ez.mainframe.editors." + row[1], Utils.getEditorId(row[0]), "type " + row[0]);
		}
		for (String other : new String[] { null, "", "COBOL", "4", "0", "-1", "118" }) {
			assertEquals("ezeditor.id", Utils.getEditorId(other), "type " + other);
		}
	}
}
