package com.ez.common.ui.guielements;

/**
 * The tabs of the Properties view that property sections can live under; the sections of this
 * plug-in live under none.
 */
public enum TabType {
}
