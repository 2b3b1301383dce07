/*
 * Mutable holder for a circle's center point and radius, with public fields.
 */
package com.welnodex.passanger.common.widget.progressBar;

public class Circle {

    public float[] center;//有2个元素，center[0]代表的是圆点x坐标，center[1]代表圆点的y坐标

    public float radius;//半径

}
