package com.ez.mainframe.editors;

import com.ez.mainframe.gui.internal.Messages;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.eclipse.core.resources.IEncodedStorage;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * An editor input over a source text received from a file service, read-only. Two inputs are
 * equal when they show the same path of the same project, so opening a source again brings its
 * editor to the front.
 */
public class ContentEditorInput extends PlatformObject implements IStorageEditorInput, IEditorMetadata {

	private static final int PROJECT = 0;
	private static final int PATH = 1;
	private static final int FILE_NAME = 2;

	private final String content;

	private String[] info = new String[4];

	private boolean expanded;

	public ContentEditorInput(String content) {
		this.content = content;
	}

	@Override
	public void setInfo(String[] info) {
		this.info = info;
	}

	@Override
	public void hasExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public IStorage getStorage() {
		return new ContentStorage();
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(getName());
	}

	@Override
	public String getName() {
		return info[FILE_NAME] != null ? info[FILE_NAME] : "";
	}

	@Override
	public IPersistableElement getPersistable() {
		// the text came from a service and cannot be read again when the workbench restarts
		return null;
	}

	@Override
	public String getToolTipText() {
		String key = expanded ? "tooltip.expanded" : "tooltip";
		return Messages.getString(ContentEditorInput.class, key, new Object[] { info[PROJECT], info[PATH] });
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || obj instanceof ContentEditorInput && info[PATH] != null
				&& Arrays.equals(Arrays.copyOf(info, 2), Arrays.copyOf(((ContentEditorInput) obj).info, 2));
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(Arrays.copyOf(info, 2));
	}

	/** The text as a read-only storage, so that text editors can open it. */
	private class ContentStorage extends PlatformObject implements IEncodedStorage {

		@Override
		public InputStream getContents() {
			return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public String getCharset() {
			return StandardCharsets.UTF_8.name();
		}

		@Override
		public IPath getFullPath() {
			return info[PATH] != null ? IPath.fromOSString(info[PATH]) : null;
		}

		@Override
		public String getName() {
			return ContentEditorInput.this.getName();
		}

		@Override
		public boolean isReadOnly() {
			return true;
		}
	}
}
