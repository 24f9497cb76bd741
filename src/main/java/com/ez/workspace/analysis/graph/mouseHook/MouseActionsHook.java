package com.ez.workspace.analysis.graph.mouseHook;

/**
 * What a graph view does on mouse actions over the graph and its inventory trees; passed along
 * with the inventory content providers.
 */
public interface MouseActionsHook {
}
