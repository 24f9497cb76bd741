/*
 * Checks what EZEditorUtil.jumpTo selects. The editor is a dynamic ITextEditor proxy that acts as
 * its own adapter, serves a fixed four-line document and records each selectAndReveal call.
 */
package com.ez.mainframe.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.Document;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

/** Where the opened editor jumps to. */
class EZEditorUtilTest {

	/** the selections made, as "offset+length" */
	private final List<String> selections = new ArrayList<>();

	/** a text editor over the lines "A", "BB", "CCC", "DDDD" that records its selections */
	private final IEditorPart editor = (IEditorPart) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ITextEditor.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getAdapter":
					return proxy;
				case "getDocumentProvider":
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IDocumentProvider.class },
							(p, m, a) -> "getDocument".equals(m.getName()) ? new Document("A\nBB\nCCC\nDDDD") : null);
				case "selectAndReveal":
					selections.add(args[0] + "+" + args[1]);
					return null;
				default:
					return null;
				}
			});

	@Test
	void theStartLineOfTheBoundsIsSelectedWholeAndALineOutsideTheSourceSelectsNothing() {
		EZEditorUtil.jumpTo(editor, new int[] { 3, 2, 3, 4 });
		EZEditorUtil.jumpTo(editor, new int[] { 1, 1, 1, 1 });
		EZEditorUtil.jumpTo(editor, new int[] { 4 });
		EZEditorUtil.jumpTo(editor, new int[] { 9, 1, 9, 1 });
		EZEditorUtil.jumpTo(editor, new int[] { 0, 0, 0, 0 });
		EZEditorUtil.jumpTo(editor, null);
		assertEquals(List.of("5+3", "0+1", "9+4"), selections);
	}

	@Test
	void offsetsAreSelectedInsteadOfTheBoundsLine() {
		EZEditorUtil.jumpTo(editor, new int[] { 3, 2, 3, 4 }, new int[] { 3, 6 });
		EZEditorUtil.jumpTo(editor, new int[] { 3, 2, 3, 4 }, new int[] { 7 });
		assertEquals(List.of("3+3", "7+0"), selections);
	}
}
