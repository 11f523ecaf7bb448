/*
 * Chooses how a ContainerComponent places children: at anchors, or flowed.
 */
package com.lannonia.api.gui;

public enum ContainerLayout {
    STACK,
    FLOW_COLUMN,
    FLOW_ROW
}
