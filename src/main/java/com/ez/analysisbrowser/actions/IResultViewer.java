package com.ez.analysisbrowser.actions;

/**
 * A part that shows the results of analyses.
 */
public interface IResultViewer {
}
