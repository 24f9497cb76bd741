package com.ez.mainframe.model;

import com.ez.mainframe.gui.internal.Messages;

/**
 * Texts that complete the messages about a project whose data could not be read.
 */
public final class MappingConstants {

	/** Why: the license server could not be reached. */
	public static final String NO_CONNECTION_TO_LICENSE_MSG = Messages.getString(MappingConstants.class,
			"noConnectionToLicense");

	/** Why: the license does not allow the operation. */
	public static final String LICENSE_OPERATION_DENIED_MSG = Messages.getString(MappingConstants.class,
			"licenseOperationDenied");

	private MappingConstants() {
	}
}
