/*
 * Holds cluster look. The constructor takes only the priority and sets visible, a fixed opaque
 * fill colour, stroke width 4 and text size 15.
 */
package com.quadarix.mapssdk;

/**
*
*   Clusters appearance properties
*/
public final class ClusterStyle
{
    public int priority;
    public int fillColor;
    public float strokeWidth;
    public float textSize;
    public boolean visible = true;

    public ClusterStyle(int priority)
    {
        this.visible = true;
        this.priority = priority;
        this.fillColor = 0xFF43AAA0;
        this.strokeWidth = 4f;
        this.textSize = 15f;
    }
}
