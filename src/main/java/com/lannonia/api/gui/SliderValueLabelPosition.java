/*
 * Where a slider shows its value label; RIGHT is the one choice.
 */
package com.lannonia.api.gui;

public enum SliderValueLabelPosition {
    RIGHT
}
