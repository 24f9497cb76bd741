package com.ez.internal.analysis.config.inputs;

/**
 * A dataset as an analysis input.
 */
public class EZSourceDataset extends EZObjectType {
}
