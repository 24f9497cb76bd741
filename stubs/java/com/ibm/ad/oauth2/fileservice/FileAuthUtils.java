// Stands in for the signed-in file service client, which downloads a source from the analysis
// server after an OAuth2 sign-in. This stand-in reads the file from the local disk, with no sign-in.
package com.ibm.ad.oauth2.fileservice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gives the content of a source file.
 */
public class FileAuthUtils {

	private FileAuthUtils() {
	}

	/**
	 * @param path the path of the file
	 * @param expand whether the service should expand the source; the local disk holds sources
	 *            as they are, so nothing is expanded here
	 * @return the content of the file
	 * @throws IOException when the file is missing or cannot be read
	 */
	public static FileExtraContentConsumer getFileContent(String path, boolean expand) throws IOException {
		String content = new String(Files.readAllBytes(Path.of(path)), StandardCharsets.UTF_8);
		return new FileExtraContentConsumer(content, false);
	}

	/**
	 * A received file: its text and whether the service expanded it.
	 */
	public static class FileExtraContentConsumer {

		private final String content;

		private final boolean expanded;

		FileExtraContentConsumer(String content, boolean expanded) {
			this.content = content;
			this.expanded = expanded;
		}

		public String getContent() {
			return content;
		}

		public boolean isExpanded() {
			return expanded;
		}
	}
}
