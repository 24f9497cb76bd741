package com.ez.report.application.event;

/**
 * Told each time an ErrorMessage shows a message (empty when the errors are gone).
 */
public interface ErrorEventListener {

	void errorEventHappend(ErrorEvent event);
}
