package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

/**
 * The node builder of analysis graphs; builders of particular graphs set its shape and size.
 */
public class EZNodeBuilder extends TSNodeBuilder {
}
