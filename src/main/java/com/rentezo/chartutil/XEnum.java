package com.rentezo.chartutil;

/**
 * 图表用到的枚举
 */
public class XEnum {

	/** 网格线样式，不设为实线 */
	public enum LineStyle {
		DASH
	}

	/** 十字线样式 */
	public enum DyLineStyle {
		Vertical
	}

	/** 曲线样式：BEELINE 为相邻点间的直线 */
	public enum CrurveLineStyle {
		BEELINE
	}

	/** 平移方式，不设为不平移 */
	public enum PanMode {
		HORIZONTAL
	}

	/** 点的样式 */
	public enum DotStyle {
		HIDE, DOT
	}

	/** 渐变方向，不设为水平 */
	public enum Direction {
		VERTICAL
	}

	/** 数据轴位置 */
	public enum AxisLocation {
		SP
	}
}
