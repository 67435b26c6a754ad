/*
 * Draws a line chart of severity scores (hurtnum, shown against levels 0 to 10) over the dates of
 * HurtDetail records, and shows a tooltip when a point is tapped. The records are sorted and then
 * de-duplicated by date. The span between the first and last date picks day, month or year mode,
 * and the category labels and each point's x value are computed in that unit. initView has to run
 * getmaxdata, chartLabels, chartDataSet and chartRender in that order, because each step reads
 * fields set by the steps before it. A tap on a point sets PointNum, notifies the
 * OnPointChangeListener and fills the tooltip from the record at the same index.
 */
package com.rentezo.chartutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.rentezo.model.HurtDetail;
import com.rentezo.util.SortHurtClass;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HurtChartView extends DemoView {

	private Context mcontext;
	/**
	 * The series is drawn with colors[0]; the focus ring and tooltip take colors[dataID], which is
	 * 0 for the single series added by chartDataSet.
	 */
	private int colors[] = new int[] { Color.parseColor("#59c8c8"),
			Color.parseColor("#4891bd"), Color.parseColor("#1753a8"),
			Color.parseColor("#9e1520"), Color.parseColor("#f3403c"),
			Color.parseColor("#ffaf50") };

	private String TAG = "HurtChartView";

	/**
	 * labels holds one category per day, month or year step; chartData receives exactly one series
	 * from chartDataSet.
	 */
	private SplineChart chart = new SplineChart();
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<SplineData> chartData = new LinkedList<SplineData>();

	/**
	 * Tooltip paints are kept as fields and have their color, size and typeface set again on every
	 * tap in triggerClick.
	 */
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint p_2ToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * maxY and minY are strings that chartRender parses; minX and maxX hold yyyyMMdd dates taken
	 * from the first and last records after sorting.
	 */
	private String maxY = "0";
	private String minY = "0";
	private String maxX = "0";
	private String minX = "0";
	/**
	 * day_gap is set in getmaxdata, month_gap and year_gap in chartLabels; chartRender reads all
	 * three, so it must run after both of those methods.
	 */
	private int day_gap = 0;
	private int month_gap = 0;
	private int year_gap = 0;
	private int CHART_TYPE = 0; // 0按日 1按月 2按年
	private static final int TYPE_DATE_DAY = 0; // 时间
	private static final int TYPE_DATE_MONTH = 1; // 时间
	private static final int TYPE_DATE_YEAR = 2; // 时间

	private List<HurtDetail> data = new ArrayList<HurtDetail>();

	/**
	 * Index of the last tapped point, or -1 until a tap lands on one.
	 */
	private int PointNum = -1;
	
	/**
	 * Passed to chart.setCustomLines; nothing in this class adds entries to it.
	 */
	private List<CustomLineData> mCustomLineDataset = new ArrayList<CustomLineData>();

	/**
	 * This constructor only sets axis, grid and label styling; it loads no records, computes no
	 * range and binds no touch handling.
	 */
	public HurtChartView(Context context) {
		super(context);
		int[] ltrb = getBarLnDefaultSpadding();
		chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
		chart.getDataAxis().setAxisMax(11);
		chart.getDataAxis().setAxisMin(-1);
		chart.getDataAxis().hideAxisLine();
		chart.getDataAxis().hideTickMarks();
		chart.getDataAxis().setAxisSteps(1);

		PlotGrid plot = chart.getPlotGrid();
		plot.showHorizontalLines();
		plot.getHorizontalLinePaint().setStrokeWidth(2);
		plot.getHorizontalLinePaint().setColor(Color.rgb(153, 153, 153));
		plot.setHorizontalLineStyle(XEnum.LineStyle.DASH);

		chart.setDataAxisLocation(XEnum.AxisLocation.SP);
		// Each value is rounded to an integer with "#0". Only 0, 4, 7 and 10 keep text, and 4 and
		// 7 get their level names, so "3.6" becomes "4" and then "4(中度)". The blank -1 and 11
		// lines pad the 0 to 10 range.
		chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
			@Override
			public String textFormatter(String value) {
				Double tmp = Double.parseDouble(value);
				DecimalFormat df = new DecimalFormat("#0");
				String label = df.format(tmp).toString();

				if (label.equals("4")) {
					label = "4(中度)";
				} else if (label.equals("7")) {
					label = "7(重度)";
				} else if (label.equals("11")) {
					label = "";
				}else if (label.equals("1")) {
					label = "";
				}else if (label.equals("2")) {
					label = "";
				}else if (label.equals("3")) {
					label = "";
				}else if (label.equals("5")) {
					label = "";
				}else if (label.equals("6")) {
					label = "";
				}else if (label.equals("8")) {
					label = "";
				}else if (label.equals("9")) {
					label = "";
				}else if (label.equals("-1")) {
					label = "";
				} 
				return label;
			}
		});
		chart.getCategoryAxis().getAxisPaint()
				.setColor(Color.rgb(204, 204, 204)); // 第一组 x轴 文字
														// border
		chart.getCategoryAxis().setTickLabelMargin(40);
		chart.getCategoryAxis().getTickMarksPaint()
				.setColor(Color.rgb(204, 204, 204));
		chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
		chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
		chart.getDataAxis().getTickLabelPaint().setTextSize(30);
		chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);
	}

	public HurtChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public HurtChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView();
	}

	/**
	 * The only constructor that takes records. The list is kept by reference, and getmaxdata sorts
	 * it and removes entries from it in place.
	 */
	public HurtChartView(Context c, List<HurtDetail> data) {
		super(c);
		mcontext = c;
		this.data = data;
		this.initView();
	}

	/**
	 * getmaxdata sets minX, maxX, day_gap and CHART_TYPE; chartLabels sets month_gap or year_gap;
	 * chartDataSet and chartRender use all of them.
	 */
	private void initView() {
		getmaxdata();
		chartLabels();
		chartDataSet();
		chartRender();
		bindTouch(this, chart);
	}

	/**
	 * With no records the date range and day_gap keep their defaults. Input dates must use
	 * the yyyyMMdd form.
	 */
	private void getmaxdata() {
		// 得到max 和 min
		minY = "-1";
		// The value axis is fixed at -1 to 11 whatever the data, so scores from 0 to 10 sit inside
		// a one-step margin.
		maxY = "11";

		Log.i(TAG, "num 最大" + maxY);
		Log.i(TAG, "num 最小" + minY);

		Log.i(TAG, "" + data.size());
		SortHurtClass sort = new SortHurtClass();
		// minX and maxX are read from the list as the SortHurtClass comparator orders it, so that
		// comparator decides which dates bound the chart.
		Collections.sort(data,sort);
		Log.i(TAG, "" + data.size());
		if (data.isEmpty()) {
			return;
		}
		minX = data.get(0).getInputdate();
		maxX = data.get(data.size() - 1).getInputdate();
		Log.i(TAG, "date 最小" + minX);
		Log.i(TAG, "date 最大" + maxX);

		// For each i, entries from the end back to i+1 with the same date are removed, which keeps
		// the first entry per date. Going downward keeps the unvisited indexes valid after a
		// removal. Example: dates A,A,B,A give A,B. maxX was read before this loop, and the
		// entries removed here share a date with an entry that stays.
		for (int i = 0; i < data.size() - 1; i++) {
			for (int j = data.size() - 1; j > i; j--) {
				if (data.get(j).getInputdate()
						.equals(data.get(i).getInputdate())) {
					data.remove(j);
				}
			}
		}
		Log.i(TAG, "" + data.size());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		try {
			Date date_max = sdf.parse(maxX);
			Date date_min = sdf.parse(minX);
			long m = date_max.getTime() - date_min.getTime();
			// The difference is rounded to whole days. If parsing fails, day_gap stays 0 and the
			// chart falls back to day mode.
			day_gap = (int) Math.round(m / (24.0 * 60 * 60 * 1000));

			// Up to 60 days gives day mode, 61 to 720 days gives month mode, and more than 720
			// gives year mode. For example, a 90-day span uses month mode.
			if (day_gap <= 60) {
				CHART_TYPE = TYPE_DATE_DAY;
			}
			if (day_gap > 60) {
				CHART_TYPE = TYPE_DATE_MONTH;
			}
			if (day_gap > 60 * 12) {
				CHART_TYPE = TYPE_DATE_YEAR;
			}
			Log.i("TYPE", CHART_TYPE + "");
			Log.i(TAG, "天" + m / (24 * 60 * 60 * 1000));
			Log.i(TAG, sdf.format(date_max));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart's drawing range follows the view's current size.
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		try {
			// The display width and height are only logged.
			WindowManager windowManager = (WindowManager) mcontext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			Log.i("wid", width + "*" + height);

			// This replaces the constructor's formatter with the same value-to-label mapping.
			chart.getDataAxis().setLabelFormatter(
					new IFormatterTextCallBack() {
						@Override
						public String textFormatter(String value) {
							Double tmp = Double.parseDouble(value);
							DecimalFormat df = new DecimalFormat("#0");
							String label = df.format(tmp).toString();
							if (label.equals("4")) {
								label = "4(中度)";
							} else if (label.equals("7")) {
								label = "7(重度)";
							} else if (label.equals("-1")) {
								label = "";
							}else if (label.equals("1")) {
								label = "";
							}else if (label.equals("2")) {
								label = "";
							}else if (label.equals("3")) {
								label = "";
							}else if (label.equals("5")) {
								label = "";
							}else if (label.equals("6")) {
								label = "";
							}else if (label.equals("8")) {
								label = "";
							}else if (label.equals("9")) {
								label = "";
							}else if (label.equals("11")) {
								label = "";
							}  
							return label;
						}
					});

			chart.getPlotArea().setBackgroundColor(true, Color.TRANSPARENT);
			chart.getPlotArea().setApplayGradient(true);
			chart.getPlotArea().setGradientDirection(XEnum.Direction.VERTICAL);
			chart.getPlotArea().setBackgroundColorVisible(true); // 是否显示绘图区背景颜色
			int[] ltrb = getBarLnDefaultSpadding();
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]); // 设置图表padding值

			chart.setCustomLines(mCustomLineDataset); // 设置自定义线信息
			chart.setCategories(labels);
			chart.setDataSource(chartData);
			// ceil leaves the fixed 11 and -1 from getmaxdata unchanged.
			chart.getDataAxis().setAxisMax(Math.ceil(Double.parseDouble(maxY)));
			chart.getDataAxis().setAxisMin(Math.ceil(Double.parseDouble(minY)));
			chart.getDataAxis().setAxisSteps(1);
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
			if (CHART_TYPE == TYPE_DATE_DAY) {

				// With a single date, the axis max becomes 1, which matches the x of 1 that
				// chartDataSet gives the lone point, so the axis never has zero width.
				if (day_gap == 0) {
					chart.setCategoryAxisMax(1);
				} else {
					chart.setCategoryAxisMax(day_gap);
				}

				chart.setCategoryAxisMin(0);
				// Each threshold that is passed calls extWidth again with a larger value. For
				// example, a day_gap of 35 calls it with 500, then 2000, then 3500.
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

			if (CHART_TYPE == TYPE_DATE_MONTH) {

				// month_gap comes from chartLabels, which must already have run in month mode.
				chart.setCategoryAxisMax(month_gap);
				chart.setCategoryAxisMin(0);
				if (month_gap > 5) {
					chart.getPlotArea().extWidth(1000);
					if (month_gap > 50) {
						chart.getPlotArea().extWidth(12000);

					}
				}
			}
			if (CHART_TYPE == TYPE_DATE_YEAR) {

				// year_gap here is the field set by chartLabels, not the local variable of the
				// same name in chartDataSet.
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
			chart.setDataAxisLocation(XEnum.AxisLocation.SP);

			chart.getCategoryAxis().getAxisPaint()
					.setColor(Color.rgb(204, 204, 204)); // 第一组 x轴 文字
															// border
			chart.getCategoryAxis().setTickLabelMargin(40);
			chart.getCategoryAxis().getTickMarksPaint()
					.setColor(Color.rgb(204, 204, 204));

			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);

			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
			chart.getDataAxis().getTickLabelPaint().setTextSize(30);
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);

			// 点标签格式
			chart.setDotLabelFormatter(new IFormatterTextCallBack() {
				@Override
				public String textFormatter(String value) {
					String label = "(" + value + ")";
					return label;
				}
			});
			// 激活点击监听
			chart.ActiveListenItemClick();

			// 设置点击可以是当前点的5个单位为宽度
			chart.extPointClickRange(5);
			chart.showClikedFocus();
			chart.getDyLine().setDyLineStyle(XEnum.DyLineStyle.Vertical);
			chart.setAxesClosed(false);
			chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
			chart.disableHighPrecision();
			// Horizontal panning lets the plot area widened by extWidth scroll sideways.
			chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	// 设置数据
	private void chartDataSet() {
		// Builds one series whose x values use the same unit as the category labels, so points
		// line up with their label positions.
		SimpleDateFormat sdf;
		if (CHART_TYPE == TYPE_DATE_DAY) {
			sdf = new SimpleDateFormat("yyyyMMdd");

			List<PointD> linePoint = new ArrayList<PointD>();

			for (int j = 0; j < data.size(); j++) {
				try {
					Date date_min = sdf.parse(minX);
					Date date_now = sdf.parse(data.get(j).getInputdate());
					long m = date_now.getTime() - date_min.getTime();
					// x is the whole number of days after minX, so a record 5 days after minX gets
					// x = 5.
					int line_x = (int) Math.round(m / (24.0 * 60 * 60 * 1000));

					// All records share one date, so the point goes to x = 1, the axis max that
					// chartRender sets for this case.
					if (day_gap == 0) {

						linePoint.add(new PointD(1, Double.parseDouble(data
								.get(j).getHurtnum().toString())));
					} else {
						linePoint.add(new PointD(line_x, Double
								.parseDouble(data.get(j).getHurtnum()
										.toString())));
					}
					Log.e("x", line_x + "x");
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			// The series has an empty name, the first palette color, 13-unit dots and a 9-unit
			// line.
			SplineData dataSeries = new SplineData("", linePoint, colors[0]);
			dataSeries.setDotRadius(13);
			dataSeries.setDotStyle(XEnum.DotStyle.DOT);// 设置小点
			dataSeries.getLinePaint().setStrokeWidth(9);
			chartData.add(dataSeries);

		}

		if (CHART_TYPE == TYPE_DATE_MONTH) {
			sdf = new SimpleDateFormat("yyyyMMdd");
			List<PointD> linePoint = new ArrayList<PointD>();
			for (int j = 0; j < data.size(); j++) {
				try {

					Date date_now = sdf.parse(data.get(j).getInputdate());
					Date mindate = sdf.parse(minX);

					/* 获得年月日 */
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(mindate);
					Calendar calendarmax = Calendar.getInstance();
					calendarmax.setTime(date_now);
					int yearmin = calendar.get(Calendar.YEAR);
					int yearmax = calendarmax.get(Calendar.YEAR);

					int year_gap = yearmax - yearmin;

					int monthmin = calendar.get(Calendar.MONTH);
					int monthmax = calendarmax.get(Calendar.MONTH);

					// Whole months between minX's month and the record's month. Calendar.MONTH is
					// zero-based, but the subtraction cancels that out.
					int month = year_gap * 12 + monthmax - monthmin;

					/* 获得月份的最大天数 */
					int daycount = calendarmax
							.getActualMaximum(Calendar.DAY_OF_MONTH);
					int dayofmonth = calendarmax.get(Calendar.DAY_OF_MONTH);
					// Adds the elapsed fraction of the record's month, which runs from 1/daycount
					// to 1. A record on day 15 of a 30-day month, two months after minX's month,
					// gets x = 2 + 0.5 = 2.5.
					double month_point = (double) dayofmonth / (double) daycount;

					linePoint.add(new PointD(month + month_point, Double
							.parseDouble(data.get(j).getHurtnum().toString())));

					Log.i("x", month_point + "     ");

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			SplineData dataSeries = new SplineData("", linePoint, colors[0]);
			dataSeries.setDotRadius(13);
			dataSeries.setDotStyle(XEnum.DotStyle.DOT);// 设置小点
			dataSeries.getLinePaint().setStrokeWidth(9);
			chartData.add(dataSeries);
		}

		if (CHART_TYPE == TYPE_DATE_YEAR) {
			sdf = new SimpleDateFormat("yyyyMMdd");
			List<PointD> linePoint = new ArrayList<PointD>();
			for (int j = 0; j < data.size(); j++) {
				try {

					Date date_now = sdf.parse(data.get(j).getInputdate());
					Date mindate = sdf.parse(minX);

					/* 获得年月日 */
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(mindate);
					Calendar calendarmax = Calendar.getInstance();
					calendarmax.setTime(date_now);
					int yearmin = calendar.get(Calendar.YEAR);
					int yearmax = calendarmax.get(Calendar.YEAR);

					int year_gap = yearmax - yearmin;

					/* 获得年份的最大天数 */
					int daycount = calendarmax
							.getActualMaximum(Calendar.DAY_OF_YEAR);
					int dayofyear = calendarmax.get(Calendar.DAY_OF_YEAR);
					// Adds the fraction of the year elapsed, so day 73 of a 365-day year, one year
					// after minX's year, gives x = 1.2.
					double year_point = (double) dayofyear / (double) daycount;

					linePoint.add(new PointD(year_gap + year_point, Double
							.parseDouble(data.get(j).getHurtnum().toString())));

					Log.i("x", year_point + "     ");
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

	// 设置分类
	private void chartLabels() {

		// Makes gap + 1 labels, one per step from minX's day, month or year.
		if (CHART_TYPE == TYPE_DATE_DAY) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date date = sdf.parse(minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				Boolean show = true;
				for (int i = 0; i < day_gap + 1; i++) {
					calendar.setTime(date);
					calendar.add(Calendar.DATE, i);

					Log.i("day_gap", day_gap + "");
					// When day_gap is 5 or more, labels alternate between a date and a single
					// space, so only even offsets (0, 2, 4, …) show a yyyy-MM-dd date.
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

		if (CHART_TYPE == TYPE_DATE_MONTH) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM");

			try {
				/* 获得最小时间 */
				Date mindate = sdf.parse(minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mindate);

				/* 获得最大时间 */
				Date maxdate = sdf.parse(maxX);
				Calendar calendarmax = Calendar.getInstance();
				calendarmax.setTime(maxdate);

				int yearmin = calendar.get(Calendar.YEAR);
				int yearmax = calendarmax.get(Calendar.YEAR);
				int year_gap = yearmax - yearmin;

				int monthmin = calendar.get(Calendar.MONTH);
				int monthmax = calendarmax.get(Calendar.MONTH);

				// Whole-month span between minX and maxX. For example, November of one year to
				// February of the next gives 12 + 1 - 10 = 3, which makes 4 labels.
				month_gap = year_gap * 12 + monthmax - monthmin;

				for (int i = 0; i < month_gap + 1; i++) {
					// The calendar is reset to mindate before each add, so every label is offset
					// from minX rather than from the previous label.
					calendar.setTime(mindate);
					calendar.add(Calendar.MONTH, i);
					Log.i("I" + i,
							sdf_show.format(new Date(calendar.getTimeInMillis())));
					labels.add(sdf_show.format(new Date(calendar
							.getTimeInMillis())));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		if (CHART_TYPE == TYPE_DATE_YEAR) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy");

			try {
				/* 获得最小时间 */
				Date mindate = sdf.parse(minX);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mindate);

				/* 获得最大时间 */
				Date maxdate = sdf.parse(maxX);
				Calendar calendarmax = Calendar.getInstance();
				calendarmax.setTime(maxdate);

				int yearmin = calendar.get(Calendar.YEAR);
				int yearmax = calendarmax.get(Calendar.YEAR);
				// This sets the year_gap field that chartRender uses for the axis max.
				year_gap = yearmax - yearmin;

				for (int i = 0; i < year_gap + 1; i++) {
					calendar.setTime(mindate);
					calendar.add(Calendar.YEAR, i);
					Log.i("I" + i,
							sdf_show.format(new Date(calendar.getTimeInMillis())));
					labels.add(sdf_show.format(new Date(calendar
							.getTimeInMillis())));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void render(Canvas canvas) {
		// Drawing errors are logged instead of being thrown into the view's draw pass.
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true so the view keeps getting the gesture's later events. Only ACTION_UP counts
		// as a tap.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}
		return true;
	}

	/**
	 * Moves the crosshair if it is visible. If item-click listening is off, it only redraws.
	 * Otherwise it finds the tapped point through the chart's position record, and then updates
	 * the focus ring, the tooltip and the listener.
	 */
	private void triggerClick(float x, float y) {
		if (chart.getDyLineVisible()) {
			chart.getDyLine().setCurrentXY(x, y);
		}
		if (!chart.getListenItemClickStatus()) {
			if (chart.getDyLineVisible() && chart.getDyLine().isInvalidate()) {
				invalidate();
			}
			return;
		}
		PointPosition record = chart.getPositionRecord(x, y);
		if (null == record) {
			return;
		}
		// Ignores records whose series id falls outside chartData.
		if (record.getDataID() >= chartData.size())
			return;
		SplineData lData = chartData.get(record.getDataID());
		Log.i(TAG, record.getDataID() + " id");
		List<PointD> linePoint = lData.getLineDataSet();
		int pos = record.getDataChildID();
		int index = 0;
		// Walks the series until the index equals the tapped child id. This relies on the points
		// having been added in data's order, so the same index selects the matching HurtDetail.
		for (PointD entry : linePoint) {
			if (pos == index) {

				PointNum = index;// 记录当前点
				if (listener != null) {
					listener.OnChange(PointNum);
				}

				float r = record.getRadius();
				// The focus ring is drawn at 1.5 times the tapped dot's radius.
				chart.showFocusPointF(record.getPosition(), (r + 0.5f * r));
				chart.getFocusPaint().setStyle(Paint.Style.STROKE); // 设置空心
				chart.getFocusPaint().setStrokeWidth(3);
				chart.getFocusPaint().setColor(colors[record.getDataID()]);

				// 定义提示框label
				pToolTip.setColor(Color.WHITE);
				pToolTip.setTextSize(40); // 设置字体大小
				p_2ToolTip.setColor(Color.WHITE);
				Typeface font = Typeface.create(Typeface.SANS_SERIF,
						Typeface.BOLD); // 设置字体
				p_2ToolTip.setTypeface(font);
				p_2ToolTip.setTextSize(40); // 设置字体大小

				// Taps within 100 px of the top move the tooltip 100 px down.
				if (y <= 100) {
					chart.getToolTip().setCurrentXY(x, y + 100);
				} else {
					chart.getToolTip().setCurrentXY(x, y);
				}

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date_now = sdf.parse(data.get(index).getInputdate());
					String string = sdf1.format(date_now);

					chart.getToolTip().getBorderPaint()
							.setColor(colors[record.getDataID()]); // toolTip外边框颜色
					chart.getToolTip().addToolTip(
							"程度:" + gethurttitle(data.get(index)), pToolTip);
					chart.getToolTip().addToolTip("日期:" + string, pToolTip);
					chart.getToolTip().getBackgroundPaint()
							.setColor(colors[record.getDataID()]); // 背景颜色

				} catch (ParseException e) {
					e.printStackTrace();
				}

				invalidate();
				return;
			}
			index++;
		}

	}

	/**
	 * Maps a score to a level name: 0 gives 无痛, other values up to 3 give 轻度, (3,6] gives 中度 and
	 * (6,10] gives 重度. Scores above 10 return "". For example, 4.5 gives 中度.
	 */
	private String gethurttitle(HurtDetail hurtDetail) {
		String str = "";
		Double num = Double.parseDouble(hurtDetail.getHurtnum());
		if (num <= 3) {
			if (num == 0) {
				str = "无痛";
			} else {
				str = "轻度";
			}
		}
		if (num > 3 && num <= 6) {
			str = "中度";
		}
		if (num > 6 && num <= 10) {
			str = "重度";
		}
		return str;
	}

	/**
	 * Receives the index of the tapped point within the drawn series.
	 */
	public interface OnPointChangeListener {
		public void OnChange(int postion);
	}

	OnPointChangeListener listener = null;

	public void setOnPointChangeListener(OnPointChangeListener listener) {
		this.listener = listener;
	}

}
