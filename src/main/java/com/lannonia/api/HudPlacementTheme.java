/*
 * Colours and a button radius that a layout runtime holds and returns.
 */
package com.lannonia.api;

public record HudPlacementTheme(
    RenderColor backgroundColor,
    RenderColor buttonColor,
    RenderColor borderColor,
    float buttonRadius,
    RenderColor elementOutlineColor
) {
}
