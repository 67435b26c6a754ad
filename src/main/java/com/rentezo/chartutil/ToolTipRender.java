/*
 * Draws the tooltip info onto the canvas, then clears it.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;

public class ToolTipRender extends ToolTip {


    public void renderInfo(Canvas canvas) {
        drawInfo(canvas);
        this.clear();//绘图后删除所有提示框
    }
}
