/*
 * Draws a line chart on a Canvas and handles its horizontal panning and point hit testing. Callers
 * set it up through setters and the axis, grid and plot area objects, and must call setChartRange
 * with the view size before render. render paints the background and the value axis first, then
 * clips to the plot width and draws the category axis, lines and focus circle shifted by
 * translateX, and finally the optional frame and the tooltip. handleTouch changes translateX, and
 * xPosition adds it to every point, so render and getPositionRecord both see the panned positions.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：虚线网格、数据轴、分类轴、折线和点、可横向平移、点击取点、焦点圈和提示框。
 * 分类轴从 categoryAxisMin 到 categoryAxisMax(有点超出最大值时延伸到该点)，
 * 平移时绘图区和分类标签一起移动，数据轴不动。
 */
public class SplineChart implements IRender, IChartTouch {
	/**
	 * View size in px, set by setChartRange; plotRight and plotBottom are measured from it.
	 */
	private int width, height;
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;

	private DataAxis dataAxis = new DataAxis();
	private CategoryAxis categoryAxis = new CategoryAxis();
	private PlotGrid plotGrid = new PlotGrid();
	private PlotArea plotArea = new PlotArea();
	private ToolTipRender toolTip = new ToolTipRender();
	private DyLine dyLine = new DyLine();

	private List<String> categories = new ArrayList<String>();
	private List<SplineData> dataSet = new ArrayList<SplineData>();
	private List<CustomLineData> customLines = new ArrayList<CustomLineData>();
	private double categoryAxisMax = 0;
	private double categoryAxisMin = 0;
	private XEnum.AxisLocation dataAxisLocation;
	private XEnum.CrurveLineStyle crurveLineStyle = XEnum.CrurveLineStyle.BEELINE;
	/**
	 * Only HORIZONTAL turns panning on; null leaves the chart fixed.
	 */
	private XEnum.PanMode panMode;
	private IFormatterTextCallBack dotLabelFormatter;
	private boolean axesClosed = false;

	/** 点击取点 */
	private boolean listenItemClick = false;
	/**
	 * Extra px around each dot that still counts as a hit. It also widens inset, so dots at either
	 * end stay inside the plot.
	 */
	private int pointClickRange = 0;
	/** 焦点圈 */
	private boolean showClickedFocus = false;
	private PointF focusPoint;
	private float focusRadius;
	/**
	 * translateX at the moment the focus was set. render shifts the circle only by the pan made
	 * since then, so a screen position taken at that time stays on its point.
	 */
	private float focusTranslateX;
	private Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 平移量(px)，在 [-extWidth, 0] 之间 */
	private float translateX = 0;
	/**
	 * x of the previous touch event, so each MOVE adds only the distance since the last event.
	 */
	private float lastTouchX;

	private static final int TICK_LENGTH = 10;
	private static final int TICK_LABEL_SPACE = 8;

	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public void setChartRange(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public DataAxis getDataAxis() {
		return dataAxis;
	}

	public CategoryAxis getCategoryAxis() {
		return categoryAxis;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public void setCategoryAxisMax(double max) {
		categoryAxisMax = max;
	}

	public void setCategoryAxisMin(double min) {
		categoryAxisMin = min;
	}

	public void setDataSource(List<SplineData> dataSet) {
		this.dataSet = dataSet;
	}

	public void setCustomLines(List<CustomLineData> customLines) {
		this.customLines = customLines;
	}

	public void setDataAxisLocation(XEnum.AxisLocation location) {
		dataAxisLocation = location;
	}

	public PlotGrid getPlotGrid() {
		return plotGrid;
	}

	public PlotArea getPlotArea() {
		return plotArea;
	}

	public void setDotLabelFormatter(IFormatterTextCallBack formatter) {
		dotLabelFormatter = formatter;
	}

	public void ActiveListenItemClick() {
		listenItemClick = true;
	}

	public boolean getListenItemClickStatus() {
		return listenItemClick;
	}

	/** 点周围还算点中的范围(px) */
	public void extPointClickRange(int range) {
		pointClickRange = range;
	}

	public void showClikedFocus() {
		showClickedFocus = true;
	}

	/** 在 position 处画半径为 radius 的焦点圈(画笔为 getFocusPaint)，随平移移动 */
	public void showFocusPointF(PointF position, float radius) {
		focusPoint = position;
		focusRadius = radius;
		focusTranslateX = translateX;
	}

	public Paint getFocusPaint() {
		return focusPaint;
	}

	public boolean getDyLineVisible() {
		return false;
	}

	public DyLine getDyLine() {
		return dyLine;
	}

	/** true 时画出上边和右边的框线 */
	public void setAxesClosed(boolean closed) {
		axesClosed = closed;
	}

	public void setCrurveLineStyle(XEnum.CrurveLineStyle style) {
		crurveLineStyle = style;
	}

	/** 折线只有直线段，没有需要降低精度的曲线计算 */
	public void disableHighPrecision() {
	}

	public void setPlotPanMode(XEnum.PanMode mode) {
		panMode = mode;
	}

	public ToolTip getToolTip() {
		return toolTip;
	}

	// ---- 位置换算

	private float plotLeft() {
		return paddingLeft;
	}

	private float plotRight() {
		return width - paddingRight;
	}

	private float plotTop() {
		return paddingTop;
	}

	private float plotBottom() {
		return height - paddingBottom;
	}

	/** 分类轴两端留出半个最宽标签的宽度，使首尾标签和点不被裁掉 */
	private float inset() {
		// Example: widest label 60 px, dot radius 10 and click range 20 give max(60, 2 * 30) = 60,
		// so the inset is 30 px at each end.
		float max = 0;
		for (String label : categories) {
			max = Math.max(max, categoryAxis.getTickLabelPaint().measureText(label));
		}
		for (SplineData data : dataSet) {
			max = Math.max(max, 2 * (data.getDotRadius() + pointClickRange));
		}
		return max / 2;
	}

	/** 分类轴的最大值：有点在 categoryAxisMax 之后时延伸到最后一个点 */
	private double axisEnd() {
		// Only the upper end is extended. categoryAxisMin is never lowered, so points below it map
		// to the left of the inset.
		double end = categoryAxisMax;
		for (SplineData data : dataSet) {
			for (PointD point : data.getLineDataSet()) {
				end = Math.max(end, point.x);
			}
		}
		return end;
	}

	private float xPosition(double x, float inset, double end) {
		// Maps x linearly from [categoryAxisMin, end] onto the plot width plus extWidth minus both
		// insets, then shifts by translateX. Example: left 130, right 1040, extWidth 500, inset
		// 30, range 0 to 10 give a width of 910 + 500 - 60 = 1350, so x = 5 lands at 130 + 30 +
		// 675 = 835 before panning. A zero span puts every point at the left inset instead of
		// dividing by zero.
		double span = end - categoryAxisMin;
		float plotWidth = plotRight() - plotLeft() + plotArea.getExtWidth() - 2 * inset;
		double ratio = span == 0 ? 0 : (x - categoryAxisMin) / span;
		return (float) (plotLeft() + inset + ratio * plotWidth + translateX);
	}

	private float yPosition(double y) {
		// axisMin maps to plotBottom and axisMax to plotTop. Example: min 40, max 100, top 50,
		// bottom 1110, so y = 70 has ratio 0.5 and lands at 1110 - 530 = 580. Values outside the
		// range fall outside the plot, and a zero span puts every value on the bottom.
		double span = dataAxis.getAxisMax() - dataAxis.getAxisMin();
		double ratio = span == 0 ? 0 : (y - dataAxis.getAxisMin()) / span;
		return (float) (plotBottom() - ratio * (plotBottom() - plotTop()));
	}

	// ---- 绘制

	@Override
	public boolean render(Canvas canvas) throws Exception {
		float left = plotLeft(), right = plotRight(), top = plotTop(), bottom = plotBottom();
		// The background and the value axis are drawn before the clip and without translateX, so
		// they stay still while the rest pans.
		plotArea.draw(canvas, left, top, right, bottom);
		renderDataAxis(canvas, left, right);

		float inset = inset();
		double end = axisEnd();
		// 平移的部分只画在绘图区的宽度内
		canvas.save();
		// The clip spans the whole height, so category labels below plotBottom are kept while
		// anything panned past the left or right plot edge is cut. save and restore keep this clip
		// away from the frame and the tooltip.
		canvas.clipRect(left, 0, right, height);
		renderCategoryAxis(canvas, left, right, bottom, inset, end);
		renderLines(canvas, inset, end);
		if (showClickedFocus && focusPoint != null) {
			canvas.drawCircle(focusPoint.x + translateX - focusTranslateX, focusPoint.y, focusRadius, focusPaint);
		}
		canvas.restore();

		if (axesClosed) {
			canvas.drawLine(left, top, right, top, dataAxis.getAxisPaint());
			canvas.drawLine(right, top, right, bottom, dataAxis.getAxisPaint());
		}
		// The tooltip comes last and outside the clip, so it is drawn on top and is not cut at the
		// plot edges.
		toolTip.renderInfo(canvas);
		return true;
	}

	/** 网格横线、纵轴线、刻度线和刻度标签 */
	private void renderDataAxis(Canvas canvas, float left, float right) {
		double steps = dataAxis.getAxisSteps();
		Paint labelPaint = dataAxis.getTickLabelPaint();
		// side is +1 when the labels are right aligned and -1 otherwise. It sets which way the
		// tick marks point and where the label's anchor x lies.
		float side = dataAxis.getHorizontalTickAlign() == Paint.Align.RIGHT ? 1 : -1;
		// count is the number of whole steps in the range. The 1e-9 stops a float result such as
		// 2.9999999 from dropping the top tick. Example: 40 to 100 in steps of 20 gives count 3,
		// so ticks fall at 40, 60, 80 and 100. A step of zero or less draws only the tick at the
		// minimum.
		int count = steps <= 0 ? 0 : (int) Math.floor((dataAxis.getAxisMax() - dataAxis.getAxisMin()) / steps + 1e-9);
		for (int i = 0; i <= count; i++) {
			double value = dataAxis.getAxisMin() + i * steps;
			float y = yPosition(value);
			plotGrid.drawHorizontalLine(canvas, left, right, y);
			if (dataAxis.isTickMarksVisible()) {
				canvas.drawLine(left, y, left + side * TICK_LENGTH, y, dataAxis.getTickMarksPaint());
			}
			String label = dataAxis.getFormatterLabel(value);
			// A null or empty label skips the text, but the grid line and tick are still drawn.
			if (label != null && !label.equals("")) {
				float x = left + side * (TICK_LENGTH + TICK_LABEL_SPACE);
				// Adding a third of the text size to y roughly centres the text on the tick.
				canvas.drawText(label, x, y + labelPaint.getTextSize() / 3, labelPaint);
			}
		}
		if (dataAxis.isAxisLineVisible()) {
			// The axis line is drawn after the grid lines so they do not cover it where they meet.
			canvas.drawLine(left, plotTop(), left, plotBottom(), dataAxis.getAxisPaint());
		}
	}

	/** 底部轴线，以及在 categoryAxisMin 到 categoryAxisMax 之间均匀排开的刻度线和标签 */
	private void renderCategoryAxis(Canvas canvas, float left, float right, float bottom, float inset, double end) {
		// The axis line itself does not pan; only the ticks and labels move with translateX.
		canvas.drawLine(left, bottom, right, bottom, categoryAxis.getAxisPaint());
		Paint labelPaint = categoryAxis.getTickLabelPaint();
		// The alignment is set to CENTER for drawing and restored at the end, because the paint
		// belongs to the axis object.
		Paint.Align align = labelPaint.getTextAlign();
		labelPaint.setTextAlign(Paint.Align.CENTER);
		int n = categories.size();
		for (int i = 0; i < n; i++) {
			// 只有一个标签时放在轴的最大值处(单日的点画在那里)
			double value = n == 1 ? categoryAxisMax
					: categoryAxisMin + i * (categoryAxisMax - categoryAxisMin) / (n - 1);
			// Labels are spaced evenly by index, not by any point's x: min 0, max 6 and 4 labels
			// give 0, 2, 4 and 6. They go through xPosition like points, so they pan with the
			// lines. When axisEnd is beyond categoryAxisMax, the last label is no longer at the
			// right edge.
			float x = xPosition(value, inset, end);
			canvas.drawLine(x, bottom, x, bottom + TICK_LENGTH, categoryAxis.getTickMarksPaint());
			String label = categories.get(i);
			// A label that is blank or only whitespace keeps its tick but draws no text.
			if (!label.trim().equals("")) {
				// The text sits tickLabelMargin below the axis plus half the text size.
				canvas.drawText(label, x, bottom + categoryAxis.getTickLabelMargin() + labelPaint.getTextSize() / 2,
						labelPaint);
			}
		}
		labelPaint.setTextAlign(align);
	}

	/** 每条曲线：相邻点之间的直线段，DOT 样式时画点 */
	private void renderLines(Canvas canvas, float inset, double end) {
		for (SplineData data : dataSet) {
			// Points are joined in list order, so they must be sorted by x to draw left to right.
			// A single point gives a path with only a moveTo, so no segment shows.
			List<PointD> points = data.getLineDataSet();
			Paint linePaint = data.getLinePaint();
			Path path = new Path();
			for (int i = 0; i < points.size(); i++) {
				float x = xPosition(points.get(i).x, inset, end);
				float y = yPosition(points.get(i).y);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			// Forcing STROKE stops a paint whose style a caller changed from filling the path's
			// area.
			linePaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, linePaint);
			if (data.getDotStyle() == XEnum.DotStyle.DOT) {
				// Dots use a new fill paint in the line colour, so they are solid whatever the
				// line paint's style and width.
				Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				dotPaint.setColor(linePaint.getColor());
				for (PointD point : points) {
					canvas.drawCircle(xPosition(point.x, inset, end), yPosition(point.y), data.getDotRadius(), dotPaint);
				}
			}
		}
	}

	// ---- 点击和平移

	/**
	 * 点中的点(含隐藏点的曲线)：离 (x, y) 最近且在点半径加点击范围之内、又在绘图区宽度内的点，没有时为 null
	 */
	public PointPosition getPositionRecord(float x, float y) {
		// Each point is mapped with the same inset, end and translateX as render uses, so the hit
		// test matches what is on screen.
		float inset = inset();
		double end = axisEnd();
		PointPosition found = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < dataSet.size(); i++) {
			SplineData data = dataSet.get(i);
			List<PointD> points = data.getLineDataSet();
			for (int j = 0; j < points.size(); j++) {
				float px = xPosition(points.get(j).x, inset, end);
				float py = yPosition(points.get(j).y);
				// Points panned outside the visible plot width are skipped, because the clip hides
				// them.
				if (px < plotLeft() || px > plotRight()) {
					continue;
				}
				double distance = Math.hypot(px - x, py - y);
				// A hit needs a distance within the dot radius plus pointClickRange, and the
				// closest hit wins. Because the comparison is strict, a tie keeps the earlier
				// series and point. Example: radius 10 and range 20 accept a touch 25 px from a
				// point.
				if (distance <= data.getDotRadius() + pointClickRange && distance < best) {
					best = distance;
					// dataID is the series index in dataSet and dataChildID is the point's index
					// within that series.
					found = new PointPosition(i, j, data.getDotRadius(), new PointF(px, py));
				}
			}
		}
		return found;
	}

	/** 横向平移：拖动时绘图区跟着手指移动，最多移过多出的宽度 */
	@Override
	public void handleTouch(MotionEvent event) {
		if (panMode != XEnum.PanMode.HORIZONTAL) {
			return;
		}
		// Only DOWN and MOVE are handled; UP and CANCEL leave translateX where it is.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			translateX += event.getX() - lastTouchX;
			// Clamped to [-extWidth, 0]: with extWidth 500, dragging left stops at -500 and
			// dragging right never goes past 0.
			translateX = Math.max(-plotArea.getExtWidth(), Math.min(0, translateX));
			lastTouchX = event.getX();
			break;
		}
	}
}
