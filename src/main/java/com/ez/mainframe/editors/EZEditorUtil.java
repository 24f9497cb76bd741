package com.ez.mainframe.editors;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves a text editor to a place in its source.
 */
public class EZEditorUtil {

	private static final Logger L = LoggerFactory.getLogger(EZEditorUtil.class);

	private EZEditorUtil() {
	}

	/**
	 * Selects the line the bounds give.
	 * 
	 * @see #jumpTo(IEditorPart, int[], int[])
	 */
	public static void jumpTo(IEditorPart editor, int[] bounds) {
		jumpTo(editor, bounds, null);
	}

	/**
	 * Selects the given offsets in the editor, or else the line the bounds give, and reveals it.
	 * Editors that are not text editors are left as they are.
	 * 
	 * @param bounds the place of a statement: start line (from 1), start column, end line, end
	 *            column; only the start line is used
	 * @param offsets start and end offset of the text to select in the source, or null
	 */
	public static void jumpTo(IEditorPart editor, int[] bounds, int[] offsets) {
		ITextEditor textEditor = editor == null ? null : editor.getAdapter(ITextEditor.class);
		if (textEditor == null) {
			return;
		}
		if (offsets != null && offsets.length > 0) {
			int end = offsets.length > 1 ? offsets[1] : offsets[0];
			textEditor.selectAndReveal(offsets[0], Math.max(0, end - offsets[0]));
		} else if (bounds != null && bounds.length > 0 && bounds[0] > 0) {
			IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
			try {
				IRegion line = doc.getLineInformation(bounds[0] - 1);
				textEditor.selectAndReveal(line.getOffset(), line.getLength());
			} catch (BadLocationException e) {
				L.warn("line {} is not in the source of {}", bounds[0], textEditor.getTitle(), e);
			}
		}
	}
}
