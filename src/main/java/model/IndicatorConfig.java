/*
 * A plain mutable holder; each size stays 0 until a caller sets it.
 */
package model;

/** The selected dot of a page indicator as it is drawn: its width, height and corner radius in px. */
public class IndicatorConfig {
    public int width;
    public int height;
    public int radius;
}
