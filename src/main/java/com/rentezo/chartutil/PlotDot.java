package com.rentezo.chartutil;

/**
 * 图例、提示框文字前的圆点
 */
public class PlotDot {
}
