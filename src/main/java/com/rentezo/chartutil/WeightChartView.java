/*
 * Draws a line chart of weight records over time and, once the chart is built, handles taps on its
 * points. The constructor that takes a list runs a fixed pipeline through initView. getmaxdata
 * sorts the records, finds the weight and date extremes, keeps one record per date and picks a
 * day, month or year scale from the date span. chartLabels then builds the category labels and
 * sets month_gap or year_gap, chartDataSet turns each record into one point, and chartRender sizes
 * the axes and plot width. A touch that ends with ACTION_UP goes to triggerClick, which finds the
 * point under the finger, shows a tooltip with its weight and date, and passes its index to the
 * listener.
 */
package com.rentezo.chartutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.rentezo.model.WightDetail;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 体重曲线图表
 */
public class WeightChartView extends DemoView {
	/**
	 * Whole days between the earliest and latest date, rounded; set by getmaxdata and used for the
	 * scale choice, axis range and label count.
	 */
	private int day_gap;
	/**
	 * Calendar-month difference between the earliest and latest date; only chartLabels sets it,
	 * and only in month mode, so it stays 0 otherwise.
	 */
	private int month_gap;
	/**
	 * Calendar-year difference between the earliest and latest date, set only by chartLabels in
	 * year mode.
	 */
	private int year_gap;
	private static final int TYPE_DATE_DAY = 0, TYPE_DATE_MONTH = 1,
			TYPE_DATE_YEAR = 2;
	/**
	 * One series is added per build, so triggerClick's colors[record.getDataID()] resolves to
	 * colors[0].
	 */
	private int colors[] = new int[] { Color.parseColor("#59c8c8"),
			Color.parseColor("#4891bd"), Color.parseColor("#1753a8"),
			Color.parseColor("#9e1520"), Color.parseColor("#f3403c"),
			Color.parseColor("#ffaf50") };
	private String TAG = "WeightChartView";
	private SplineChart chart = new SplineChart();
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<SplineData> chartData = new LinkedList<SplineData>();
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint p_2ToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * maxY and minY hold getWeight().toString() text, which chartRender parses back to double;
	 * maxX and minX hold the yyyyMMdd date strings.
	 */
	private String maxY = "0";
	private String minY = "0";
	private String maxX = "0";
	private String minX = "0";
	private int CHART_TYPE = 0;
	/**
	 * The list passed in is kept by reference, then sorted and pruned in place, so the caller's
	 * list is changed too.
	 */
	private List<WightDetail> data = new ArrayList<WightDetail>();
	private Context mcontext;
	/**
	 * Index of the last tapped point in data, or -1 before any tap hits a point.
	 */
	private int PointNum = -1;
	private List<CustomLineData> mCustomLineDataset = new ArrayList<CustomLineData>();

	/**
	 * Gives the chart a default 0–100 axis in steps of 25, with "kg" only on the 0, 50 and 100
	 * ticks; chartRender replaces the range and formatter when data is loaded.
	 */
	public WeightChartView(Context context) {
		super(context);
		int[] ltrb = getBarLnDefaultSpadding();
		chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
		chart.getDataAxis().setAxisMax(100);
		chart.getDataAxis().setAxisMin(0);
		chart.getDataAxis().hideAxisLine();
		chart.getDataAxis().hideTickMarks();
		chart.getDataAxis().setAxisSteps(25);
		PlotGrid plot = chart.getPlotGrid();
		plot.showHorizontalLines();
		plot.getHorizontalLinePaint().setStrokeWidth(2);
		plot.getHorizontalLinePaint().setColor(Color.rgb(153, 153, 153));
		plot.setHorizontalLineStyle(XEnum.LineStyle.DASH);
		chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
			@Override
			public String textFormatter(String value) {
				Double tmp = Double.parseDouble(value);
				DecimalFormat df = new DecimalFormat("#0");
				String label = df.format(tmp).toString();
				if (label.equals("100")) {
					label = label + "kg";
				} else if (label.equals("200")) {
					label = label + "kg";
				} else if (label.equals("50")) {
					label = label + "kg";
				} else if (label.equals("75")) {
					label = "";
				} else if (label.equals("25")) {
					label = "";
				} else if (label.equals("0")) {
					label = label + "kg";
				}

				return label;
			}
		});
		chart.getCategoryAxis().getAxisPaint()
				.setColor(Color.rgb(204, 204, 204));
		chart.getCategoryAxis().setTickLabelMargin(40);
		chart.getCategoryAxis().getTickMarksPaint()
				.setColor(Color.rgb(204, 204, 204));
		chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
		chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
		chart.getDataAxis().getTickLabelPaint().setTextSize(30);
		chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);
	}

	/**
	 * The field list is still empty here, so initView is skipped and this constructor loads no
	 * data.
	 */
	public WeightChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.data.isEmpty()) {
			initView();
		}
	}

	public WeightChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!this.data.isEmpty()) {
			initView();
		}
	}

	/**
	 * The list must hold at least one record, because getmaxdata reads element 0 and the last
	 * element without checking.
	 */
	public WeightChartView(Context context, List<WightDetail> data) {
		super(context);
		this.mcontext = context;
		this.data = data;
		initView();
	}

	/**
	 * Order matters: getmaxdata sets CHART_TYPE, minX, maxX and day_gap for everything after it,
	 * and chartLabels sets month_gap and year_gap, which chartRender reads for the category axis
	 * range.
	 */
	private void initView() {
		getmaxdata();
		chartLabels();
		chartDataSet();
		chartRender();
		this.bindTouch(this, chart);
	}

	private void getmaxdata() {
		SortWeightnum sortClassNum = new SortWeightnum();
		// After this sort, the first and last entries are taken as the lowest and highest weight.
		Collections.sort(this.data, sortClassNum);
		this.minY = this.data.get(0).getWeight().toString();
		this.maxY = this.data.get(this.data.size() - 1).getWeight().toString();
		Log.i(TAG, "num 最大" + maxY);
		Log.i(TAG, "num 最小" + minY);
		Log.i(TAG, data.size() + "");
		SortWeightClass sort = new SortWeightClass();
		// After this second sort, the first and last entries give minX and maxX, and the later
		// loops assume this date order.
		Collections.sort(this.data, sort);
		Log.i(TAG, data.size() + "");
		this.minX = this.data.get(0).getDate();
		this.maxX = this.data.get(this.data.size() - 1).getDate();
		Log.i(TAG, "date 最小" + minX);
		Log.i(TAG, "date 最大" + maxX);
		// For each record i, it scans from the end back to i+1 and removes any record with the
		// same date, so only the first one per date stays; scanning backwards means a removal
		// never shifts an index still to be checked. Example: dates A, A, B → i=0 removes index 1
		// → A, B.
		for (int i = 0; i < data.size() - 1; i++) {
			for (int j = data.size() - 1; j > i; j--) {
				if (this.data.get(j).getDate().equals(this.data.get(i).getDate())) {
					this.data.remove(j);
				}
			}
		}
		Log.i(TAG, data.size() + "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date_max = sdf.parse(this.maxX);
			Date date_min = sdf.parse(this.minX);
			long m = date_max.getTime() - date_min.getTime();
			// Milliseconds are divided by one day and rounded, so a day that is an hour short or
			// long across a clock change still counts as 1.
			day_gap = (int) Math.round(m / (1000d * 60 * 60 * 24));
			// Later checks overwrite earlier ones: a span of 0–60 days gives day mode, 61–720
			// gives month mode and over 720 gives year mode.
			if (day_gap <= 60) {
				this.CHART_TYPE = WeightChartView.TYPE_DATE_DAY;
			}
			if (day_gap > 60) {
				CHART_TYPE = WeightChartView.TYPE_DATE_MONTH;
			}
			if (day_gap > 720) {
				CHART_TYPE = WeightChartView.TYPE_DATE_YEAR;
			}
			Log.i("TYPE", CHART_TYPE + "");
			Log.i(TAG, "天" + m / (1000 * 60 * 60 * 24));
			Log.i(TAG, sdf.format(date_max));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		try {
			// Rounds the maximum up to the next ten and adds 5, and rounds the minimum down to a
			// ten and subtracts 5. Example: weights 61.3–72.4 give max 85, min 55, step 3 and mid
			// 70.
			final double max = ((int) (Double.parseDouble(maxY) / 10) + 1) * 10 + 5;
			final double min = (int) (Double.parseDouble(minY)/10) * 10 - 5;
			double step = (max - min) / 10;
			final double mid = min + step * 5;
			final DecimalFormat df = new DecimalFormat("#0");
			chart.getDataAxis().setLabelFormatter(
					new IFormatterTextCallBack() {

						@Override
						public String textFormatter(String value) {
							Double tmp = Double.parseDouble(value);

							String label = df.format(tmp).toString();
							// Each tick is rounded to a whole number, and only the ticks matching
							// max, min or mid keep a label, with "kg" added; the rest are blank.
							// In the example that shows 55kg, 70kg and 85kg.
							if (label.equals(df.format(max).toString())) {
								label = label + "kg";
							} else if (label
									.equals(df.format(min).toString())) {
								label = label + "kg";
							} else if (label.equals(df.format(mid).toString())) {
								label = label + "kg";
							} else {
								label = "";
							}

							return label;
						}
					});
			chart.getPlotArea().setBackgroundColor(true, Color.TRANSPARENT);
			chart.getPlotArea().setApplayGradient(true);
			chart.getPlotArea().setGradientDirection(XEnum.Direction.VERTICAL);
			chart.getPlotArea().setBackgroundColorVisible(true);
			int[] ltrb = getBarLnDefaultSpadding();
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			chart.setCustomLines(mCustomLineDataset);
			chart.setCategories(labels);
			chart.setDataSource(chartData);
			Log.i(TAG, "step" + step);
			chart.getDataAxis().setAxisMax(max);
			chart.getDataAxis().setAxisMin(min);
			chart.getDataAxis().setAxisSteps(step);
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
		
			// With a single date, day_gap is 0, so the axis runs 0–1 rather than 0–0, and
			// chartDataSet places that point at x=1.
			if (CHART_TYPE == WeightChartView.TYPE_DATE_DAY) {
				if (day_gap == 0) {
					chart.setCategoryAxisMax(1);
				} else {
					chart.setCategoryAxisMax(day_gap);
				}
				chart.setCategoryAxisMin(0);
				
				// Each higher threshold calls extWidth again with a larger value; a 35-day span,
				// for example, calls it with 500, 2000 and 3500.
				if (day_gap > 10) {
					chart.getPlotArea().extWidth(500);
					if (day_gap > 20) {
						chart.getPlotArea().extWidth(2000);
					}
					if (day_gap > 30) {
						chart.getPlotArea().extWidth(3500);
					}
					if (day_gap > 50) {
						chart.getPlotArea().extWidth(5500);
					}
					if (day_gap > 60) {
						chart.getPlotArea().extWidth(8500);
					}

				}
			}

			if (CHART_TYPE == WeightChartView.TYPE_DATE_MONTH) {
				// month_gap is only valid here because chartLabels ran earlier in initView.
				chart.setCategoryAxisMax(month_gap);
				chart.setCategoryAxisMin(0);
				if (month_gap > 5) {
					chart.getPlotArea().extWidth(1000);
					if (month_gap > 50) {
						chart.getPlotArea().extWidth(12000);
					}
				}
			}
			if (CHART_TYPE == WeightChartView.TYPE_DATE_YEAR) {
				chart.setCategoryAxisMax(year_gap);
				chart.setCategoryAxisMin(0);
				if (year_gap > 5) {
					chart.getPlotArea().extWidth(1000);
					if (year_gap > 50) {
						chart.getPlotArea().extWidth(12000);
					}
				}

			}

			PlotGrid plot = chart.getPlotGrid();
			plot.showHorizontalLines();
			plot.getHorizontalLinePaint().setStrokeWidth(2);
			plot.getHorizontalLinePaint().setColor(Color.rgb(153, 153, 153));
			plot.setHorizontalLineStyle(XEnum.LineStyle.DASH);
			chart.getCategoryAxis().getAxisPaint()
					.setColor(Color.rgb(204, 204, 204));
			chart.getCategoryAxis().setTickLabelMargin(40);
			chart.getCategoryAxis().getTickMarksPaint()
					.setColor(Color.rgb(204, 204, 204));
			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
			chart.getDataAxis().getTickLabelPaint().setTextSize(30);
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);
			chart.setDotLabelFormatter(new IFormatterTextCallBack() {
				@Override
				public String textFormatter(String value) {
					String label = "(" + value + ")";
					return label;
				}
			});
			// --monitor the chart view----
			chart.ActiveListenItemClick();
			chart.extPointClickRange(5);
			chart.showClikedFocus();
			chart.getDyLine().setDyLineStyle(XEnum.DyLineStyle.Vertical);
			chart.setAxesClosed(false);
			chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
			chart.disableHighPrecision();
			chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	// 图表的数据集
	private void chartDataSet() {
		// In day mode, x is the rounded day offset from minX, which lines up with chartLabels' one
		// label per day.
		if (CHART_TYPE == WeightChartView.TYPE_DATE_DAY) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			List<PointD> linePoint = new ArrayList<PointD>();
			for (int j = 0; j < data.size(); j++) {
				Date date_min;
				try {
					date_min = sdf.parse(minX);
					Date date_now = sdf.parse(data.get(j).getDate());
					int line_x = (int) Math.round((date_now.getTime() - date_min
							.getTime()) / (1000d * 60 * 60 * 24));
					// A single-date chart forces x to 1, matching the 0–1 axis chartRender sets
					// for day_gap 0.
					if (day_gap == 0) {
						linePoint.add(new PointD(1, Double.parseDouble(data
								.get(j).getWeight().toString())));
					} else {
						linePoint.add(new PointD(line_x, Double
								.parseDouble(data.get(j).getWeight().toString())));
					}

					Log.e("x", line_x + "x");
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			SplineData dataSeries = new SplineData("", linePoint, colors[0]);
			dataSeries.setDotRadius(13);
			dataSeries.setDotStyle(XEnum.DotStyle.DOT);
			dataSeries.getLinePaint().setStrokeWidth(9);
			chartData.add(dataSeries);
		}
		if (CHART_TYPE == WeightChartView.TYPE_DATE_MONTH) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			List<PointD> linePoint = new ArrayList<PointD>();
			for (int j = 0; j < data.size(); j++) {
				try {
					Date date_now = sdf.parse(data.get(j).getDate());
					Date mindate = sdf.parse(minX);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(mindate);

					Calendar calendarmax = Calendar.getInstance();
					calendarmax.setTime(date_now);

					// x is the whole calendar months from minX's month plus day-of-month divided
					// by the month's length. Example: day 15 of a 30-day month two months later
					// gives 2.5, and the last day of a month gives a whole +1.0.
					int year = calendarmax.get(Calendar.YEAR)
							- calendar.get(Calendar.YEAR);
					int month = (calendarmax.get(Calendar.MONTH) - calendar
							.get(Calendar.MONTH))
							+ year * 12;
					double month_point = (double) calendarmax
							.get(Calendar.DATE)
							/ (double) calendarmax
									.getActualMaximum(Calendar.DATE);
					linePoint.add(new PointD(month + month_point, Double
							.parseDouble(data.get(j).getWeight().toString())));
					Log.i("x", month_point + "     ");
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			SplineData dataSeries = new SplineData("", linePoint, colors[0]);
			dataSeries.setDotRadius(13);
			dataSeries.setDotStyle(XEnum.DotStyle.DOT);
			dataSeries.getLinePaint().setStrokeWidth(9);
			chartData.add(dataSeries);
		}
		if (CHART_TYPE == WeightChartView.TYPE_DATE_YEAR) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			List<PointD> linePoint = new ArrayList<PointD>();
			for (int j = 0; j < data.size(); j++) {
				try {
					Date date_now = sdf.parse(data.get(j).getDate());
					Date mindate = sdf.parse(minX);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(mindate);

					Calendar calendarmax = Calendar.getInstance();
					calendarmax.setTime(date_now);

					// x is the year difference plus day-of-year divided by the year's length.
					// Example: day 183 of a 366-day year two years later gives 2.5.
					int month = calendarmax.get(Calendar.YEAR)
							- calendar.get(Calendar.YEAR);
					double day = (double) calendarmax.get(Calendar.DAY_OF_YEAR)
							/ (double) calendarmax
									.getActualMaximum(Calendar.DAY_OF_YEAR);
					linePoint.add(new PointD(month + day, Double
							.parseDouble(data.get(j).getWeight().toString())));
					Log.i("x", day + "     ");
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			SplineData dataSeries = new SplineData("", linePoint, colors[0]);
			dataSeries.setDotStyle(XEnum.DotStyle.DOT);
			dataSeries.setDotRadius(13);
			dataSeries.getLinePaint().setStrokeWidth(9);
			chartData.add(dataSeries);
		}
	}

	// 图表的分类轴标签集
	private void chartLabels() {
		if (CHART_TYPE == WeightChartView.TYPE_DATE_DAY) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(this.minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				boolean show = true;
				// Produces day_gap+1 labels, one per day from minX. When the span is 5 days or
				// more, every other label is a single space, so only even offsets show a date (0,
				// 2, 4, 6 for a 6-day span).
				for (int i = 0; i < day_gap + 1; i++) {
					// The calendar is reset to minX on each pass before adding i, so label i is
					// always i days after minX.
					calendar.setTime(date);
					calendar.add(Calendar.DAY_OF_MONTH, i);
					Log.i("day_gap", day_gap + "");
					if (day_gap >= 5) {
						if (show) {
							labels.add(sdf_show.format(new Date(calendar
									.getTimeInMillis())));
							show = false;
						} else {
							labels.add(" ");
							show = true;
						}
					} else {
						labels.add(sdf_show.format(new Date(calendar
								.getTimeInMillis())));
					}

				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (CHART_TYPE == WeightChartView.TYPE_DATE_MONTH) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM");
			try {
				Date mindate = sdf.parse(minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mindate);

				Date maxdate = sdf.parse(maxX);
				Calendar calendarmax = Calendar.getInstance();
				calendarmax.setTime(maxdate);
				int year = calendarmax.get(Calendar.YEAR)
						- calendar.get(Calendar.YEAR);
				// Counts calendar months, not elapsed time: the last day of one month to the first
				// of the next gives 1.
				this.month_gap = (calendarmax.get(Calendar.MONTH) - calendar
						.get(Calendar.MONTH))
						+ year * 12;

				// Produces month_gap+1 yyyy-MM labels, starting at minX's month.
				for (int i = 0; i < month_gap + 1; i++) {
					calendar.setTime(mindate);
					calendar.add(Calendar.MONTH, i);
					Log.i("I" + i, sdf_show.format(new Date(calendar
							.getTimeInMillis())));
					labels.add(sdf_show.format(new Date(calendar
							.getTimeInMillis())));
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (CHART_TYPE == WeightChartView.TYPE_DATE_YEAR) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy");
			try {
				Date mindate = sdf.parse(minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mindate);

				Date maxdate = sdf.parse(maxX);
				Calendar calendarmax = Calendar.getInstance();
				calendarmax.setTime(maxdate);
				// Counts calendar years only, so the label count is year_gap+1 whatever the month
				// and day.
				this.year_gap = calendarmax.get(Calendar.YEAR)
						- calendar.get(Calendar.YEAR);
				for (int i = 0; i < year_gap + 1; i++) {
					calendar.setTime(mindate);
					calendar.add(Calendar.YEAR, i);
					Log.i("I" + i, sdf_show.format(new Date(calendar
							.getTimeInMillis())));

					labels.add(sdf_show.format(new Date(calendar
							.getTimeInMillis())));
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Errors from the chart are logged instead of thrown, so a failed draw does not leave the
	 * exception to the caller.
	 */
	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Always returns true so the view keeps getting the rest of the gesture; point selection
	 * happens only when the finger lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}
		return true;
	}

	/**
	 * Moves the crosshair line first. If item clicks aren't being listened for, it only redraws
	 * when that line asks for it.
	 */
	private void triggerClick(float x, float y) {
		if (chart.getDyLineVisible()) {
			chart.getDyLine().setCurrentXY(x, y);
		}

		if (!chart.getListenItemClickStatus()) {
			if (chart.getDyLineVisible()) {
				if (chart.getDyLine().isInvalidate()) {
					invalidate();
				}
			}
			return;
		}
		PointPosition record = chart.getPositionRecord(x, y);
		// No record means the tap missed every point.
		if (null == record) {
			return;
		}

		if (record.getDataID() >= this.chartData.size()) {
			return;
		}

		SplineData lData = this.chartData.get(record.getDataID());
		Log.i(TAG, record.getDataID() + " id");
		List<PointD> linePoint = lData.getLineDataSet();
		int pos = record.getDataChildID();
		int index = 0;
		// The matched index is also used against data, which relies on chartDataSet having added
		// one point per record in data order.
		for (PointD entry : linePoint) {
			if (pos == index) {
				PointNum = index;
				// The listener gets the index of the point in the sorted, one-per-date list, not
				// in the list as it was passed in.
				if (listener != null) {
					listener.OnChange(PointNum);
				}
				float r = record.getRadius();
				// The focus ring's radius is 1.5 times the point's recorded radius.
				chart.showFocusPointF(record.getPosition(), 0.5f * r + r);
				chart.getFocusPaint().setStyle(Paint.Style.STROKE);
				chart.getFocusPaint().setStrokeWidth(3);
				chart.getFocusPaint().setColor(colors[record.getDataID()]);

				pToolTip.setColor(Color.WHITE);
				pToolTip.setTextSize(40);
				p_2ToolTip.setColor(Color.WHITE);
				Typeface font = Typeface.create(Typeface.SANS_SERIF,
						Typeface.BOLD);
				p_2ToolTip.setTypeface(font);
				p_2ToolTip.setTextSize(40);
				// Taps within 100 px of the top move the tooltip 100 px lower; lower taps anchor
				// it at the touch point.
				if (y <= 100) {
					chart.getToolTip().setCurrentXY(x, 100 + y);
				} else {
					chart.getToolTip().setCurrentXY(x, y);
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				Date date_now;
				try {
					// The stored yyyyMMdd date is shown in the tooltip as yyyy-MM-dd.
					date_now = sdf.parse(data.get(index).getDate());
					String string = sdf1.format(date_now);
					StringBuffer buffer = new StringBuffer();
					buffer.append(" ");
					for (int j = 0; j < string.length() / 2; j++) {
						buffer.append(" ");
					}
					chart.getToolTip().getBorderPaint()
							.setColor(colors[record.getDataID()]);
					chart.getToolTip().addToolTip(
							"体重:" + data.get(index).getWeight() + "kg",
							pToolTip);
					chart.getToolTip().addToolTip("日期:" + string, pToolTip);
					chart.getToolTip().getBackgroundPaint()
							.setColor(colors[record.getDataID()]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Redraws so the focus ring and tooltip appear, then returns so only the first
				// matching point is handled.
				invalidate();
				return;
			}
			index++;
		}
	}

	/**
	 * Callback that triggerClick invokes with the index of each point that is tapped.
	 */
	public interface OnWeightPointChangeListener {
		public void OnChange(int position);
	}

	OnWeightPointChangeListener listener = null;

	/**
	 * Only one listener is kept; a later call replaces it, and null turns notification off.
	 */
	public void setOnWeightPointChangeListener(
			OnWeightPointChangeListener listener) {
		this.listener = listener;
	}

}
