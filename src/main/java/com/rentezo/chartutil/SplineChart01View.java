/*
 * Builds a horizontally pannable line chart of dated numeric readings from a ChartModel, with one
 * series per entry of the model's line list. Construction with a model runs a fixed sequence of
 * steps. getmaxdata finds the value and date extremes and picks a day, month or year axis from the
 * day span. chartLabels builds the category labels, chartDataSet maps each point to an x position
 * in that unit, and chartRender sizes the axes and wires up click and pan behaviour. The fields
 * minX, maxX, minY, maxY, the gap counts and CHART_TYPE carry state between these steps, so the
 * steps must run in this order. Releasing a touch hit-tests the chart and shows a tooltip for the
 * tapped point, and onclickitem emphasises one series.
 */
package com.rentezo.chartutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.rentezo.model.ChartModel;
import com.rentezo.model.Point;
import com.rentezo.util.SortClass;
import com.rentezo.util.SortClassNum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SplineChart01View extends DemoView {

    /**
     * Series colours by index: series i is drawn, focused and tooltipped with colors[i], so the
     * model's line count must not exceed the six entries here.
     */
    private int[] colors = new int[]{
            Color.parseColor("#59c8c8"),
            Color.parseColor("#4891bd"),
            Color.parseColor("#1753a8"),
            Color.parseColor("#9e1520"),
            Color.parseColor("#f3403c"),
            Color.parseColor("#ffaf50"),

    };
    private String TAG="SplineChart01View";
    private SplineChart chart = new SplineChart();
    private LinkedList<String> labels = new LinkedList<String>();
    private LinkedList<SplineData> chartData = new LinkedList<SplineData>();
    /**
     * Text paint shared by every tooltip line; triggerClick resets its colour and size on each
     * hit.
     */
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Per-line point lists from the model, indexed the same way as chartData and the model's line
     * names; chartDataSet and triggerClick both read the original points through it.
     */
    private List<List<Point>> pointlist;
    /**
     * Extremes are kept as strings. minY and maxY are the toString of the numeric values and are
     * parsed back with Double.parseDouble in chartRender. minX and maxX are yyyyMMdd dates. All
     * four stay "0" if getmaxdata never runs.
     */
    private String maxY = "0";
    private String minY = "0";
    private String maxX = "0";
    private String minX = "0";
   /**
    * Span of the data in days, months and years. day_gap is set in getmaxdata. month_gap is set
    * only in month mode and year_gap only in year mode, both inside chartLabels.
    */
   private int day_gap;
   private int month_gap;
   private int year_gap;
    private static final int TYPE_DATE_DAY = 0;
    private static final int TYPE_DATE_MONTH = 1;
    private static final int TYPE_DATE_YEAR = 2;
    /**
     * Axis granularity chosen in getmaxdata; chartLabels, chartDataSet and chartRender each branch
     * on it.
     */
    private int CHART_TYPE = TYPE_DATE_DAY;





    /**
     * Creates a chart with no model: a fixed value axis from 0 to 5 in steps of 1, plus the dashed
     * grid and axis styling. initView is not called, so no labels or series are built.
     */
    public SplineChart01View(Context context) {
        super(context);
        int[] ltrb = getBarLnDefaultSpadding();
        chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
        chart.getDataAxis().setAxisMax(5);
        //手动模式
        chart.getDataAxis().setAxisMin(0);
        chart.getDataAxis().setAxisSteps(1);
        PlotGrid plot = chart.getPlotGrid();
        {
            //水平线的显示样式，此项设置为是否显示
            plot.showHorizontalLines();
            plot.getHorizontalLinePaint().setStrokeWidth(2);
            plot.getHorizontalLinePaint().setColor(Color.rgb(153, 153, 153));
            //虚线
            plot.setHorizontalLineStyle(XEnum.LineStyle.DASH);
        }
        chart.getDataAxis().getAxisPaint().setColor(Color.WHITE);//纵坐标 线条rgb
        chart.getCategoryAxis().getAxisPaint().setColor(Color.rgb(204, 204, 204));//横坐标 线条rgb
        chart.getDataAxis().getTickMarksPaint().setColor(Color.WHITE);//纵坐标 坐位记点线rgb
        chart.getCategoryAxis().setTickLabelMargin(40);
        chart.getCategoryAxis().getTickMarksPaint().setColor(Color.rgb(204, 204, 204));//横坐标 坐位记点线rgb

        chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);//纵坐标对其方式(左)
        chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);//纵坐标 文字位置
        chart.getDataAxis().getTickLabelPaint().setTextSize(30);//纵坐标 文字大小
        chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);

    }

    /**
     * initView returns immediately here because chartModel is still null.
     */
    public SplineChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    /**
     * As with the two-argument form, initView does nothing because no model has been set.
     */
    public SplineChart01View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private ChartModel chartModel;

    /**
     * The only constructor that supplies data; the model is stored before initView so that every
     * build step can read it.
     */
    public SplineChart01View(Context context, ChartModel chartModel) {
        super(context);
        this.chartModel = chartModel;
        this.initView();
    }

    /**
     * Order matters: getmaxdata sets the extremes and CHART_TYPE used by all later steps, and
     * chartLabels computes month_gap or year_gap, which chartRender reads for the category axis
     * maximum.
     */
    private void initView() {
        if (chartModel == null) {
            return;
        }
        getmaxdata();
        chartLabels();
        chartDataSet();
        chartRender();
        //綁定手势滑动事件
        this.bindTouch(this, chart);
    }

    /**
     * Merges the points of all lines, then sorts them once by value and once by date to read the
     * minimum and maximum of each, then classifies the date span. The model must hold at least one
     * point; with none, points.get(0) throws.
     */
    private void getmaxdata() {
        List<Point> points = new ArrayList<Point>();
        pointlist = chartModel.getList_point();
        for (int i = 0; i < pointlist.size(); i++) {
            List<Point> linePoints = pointlist.get(i);
            points.addAll(linePoints);
        }
        Log.i(TAG,points.size()+"");
        SortClassNum sortClassNum=new SortClassNum();
        Collections.sort(points, sortClassNum);

        // After the value sort, the first element gives minY and the last gives maxY.
        minY = points.get(0).getTargetnum().toString();
        maxY = points.get(points.size()-1).getTargetnum().toString();
        Log.i(TAG,"num 最大"+maxY);
        Log.i(TAG,"num 最小"+minY);



        SortClass sort=new SortClass();
        Collections.sort(points, sort);
        minX = points.get(0).getDate();
        maxX = points.get(points.size()-1).getDate();
        Log.i(TAG,"date 最小"+points.get(0).getDate());
        Log.i(TAG,"date 最大"+points.get(points.size()-1).getDate());

        //去掉日期重复的点
        for(int i=0; i < points.size()-1; i++ ){
            // Walking j downward from the end means a removal never shifts an index the loop has
            // still to visit.
            for(int j=points.size()-1; j > i ;j--){
                if( points.get( j ).getDate().equals(points.get( i ).getDate()))
                    points.remove(j);
            }
        }
        Log.i(TAG,points.size()+"");

        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        try {
            // Both extremes are yyyyMMdd strings. A parse failure jumps to the catch, leaving
            // day_gap at 0 and CHART_TYPE in day mode.
            Date date_max=sdf.parse(maxX);
            Date date_min=sdf.parse(minX);
            long m=date_max.getTime()- date_min.getTime();
             // Whole days between the extremes, rounded to the nearest day. For example, 45 days
             // and 3 hours of milliseconds gives 45.
             day_gap=(int)Math.round(m/(1000.0 * 60 * 60 * 24));
           //按天数跨度选择按日、月或年显示
           if( day_gap<=60){
               CHART_TYPE=TYPE_DATE_DAY;

           }
            // Later checks overwrite earlier ones: a 45-day span stays in day mode, 61 days
            // becomes month mode and 721 days becomes year mode.
            if(day_gap>60){

                CHART_TYPE=TYPE_DATE_MONTH;
            }
            if(day_gap>720){

                CHART_TYPE=TYPE_DATE_YEAR;
            }

            Log.i("TYPE",CHART_TYPE+"");
            Log.i(TAG,"天"+m/(1000 * 60 * 60 * 24));
            Log.i(TAG,sdf.format(date_max));


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps the chart's drawing range equal to the view's current size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chart.setChartRange(w, h);
    }

    /**
     * Applies data-dependent axis ranges, plot width and styling, then the click and pan
     * behaviour. Any exception is logged and the remaining settings are skipped.
     */
    private void chartRender() {
        try {
            int[] ltrb = getBarLnDefaultSpadding();

            // Value labels longer than six characters, such as 1234.567, get an 80dp left padding
            // instead of the default.
            if (maxY.length() > 6) {
                chart.setPadding(DensityUtil.dip2px(getContext(), 80), ltrb[1], ltrb[2], ltrb[3]);
            }else{
                chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
            }

            chart.setCategories(labels);
            chart.setDataSource(chartData);

           // The value axis runs from minY-5 to maxY+5, split into five steps. With minY 20 and
           // maxY 38: step = ceil((43 - 15) / 5) = 6, axis min = 15 and axis max = 15 + 30 = 45.
           int step=(int)Math.ceil((Double.parseDouble(maxY)+5-(Double.parseDouble(minY)-5))/5);
            chart.getDataAxis().setAxisMax(Math.ceil(Double.parseDouble(minY)-5)+(step*5));
            //手动模式
            chart.getDataAxis().setAxisMin(Math.ceil(Double.parseDouble(minY)-5));

            // When every value is equal, the range is still 10 wide (step 2, max = min + 10), but
            // the step is set to 1.
            if(maxY.equals(minY)){
                chart.getDataAxis().setAxisSteps(1);
            }else{
                //设置竖坐标值5个
                chart.getDataAxis().setAxisSteps(step);
            }


            //手动模式
            if(CHART_TYPE==TYPE_DATE_DAY){
                // A same-day span would give a zero-width category axis, so it is set to 1;
                // chartDataSet places such points at x = 1 to match.
                if(day_gap==0){
                    chart.setCategoryAxisMax(1);//显示labels显示几个
                }else{
                    chart.setCategoryAxisMax(day_gap);
                }

                chart.setCategoryAxisMin(0);
                // Longer spans widen the plot for horizontal panning. The checks run in rising
                // order, so for day_gap 35, extWidth is called with 2000, then 3000, then 5000.
                if(day_gap>9){
                    chart.getPlotArea().extWidth(2000);
                    if(day_gap>20){
                        chart.getPlotArea().extWidth(3000);
                    }
                    if(day_gap>30){
                        chart.getPlotArea().extWidth(5000);
                    }
                    if(day_gap>50){
                        chart.getPlotArea().extWidth(8000);
                    }
                    if(day_gap>60){
                        chart.getPlotArea().extWidth(12000);
                    }

                }

            }

            // month_gap here comes from chartLabels, which must already have run; a span of 8
            // months calls extWidth(4000).
            if(CHART_TYPE==TYPE_DATE_MONTH){
                chart.setCategoryAxisMax(month_gap);//显示labels显示几个
                chart.setCategoryAxisMin(0);
                if(month_gap>5){
                    chart.getPlotArea().extWidth(4000);
                    if(month_gap>50){
                        chart.getPlotArea().extWidth(8000);
                    }
                }

            }
            if(CHART_TYPE==TYPE_DATE_YEAR){
                chart.setCategoryAxisMax(year_gap);//显示labels显示几个
                chart.setCategoryAxisMin(0);
                if(year_gap>5){
                    chart.getPlotArea().extWidth(4000);
                    if(year_gap>50){
                        chart.getPlotArea().extWidth(8000);
                    }
                }

            }



            //横线
            PlotGrid plot = chart.getPlotGrid();
            //水平线的显示样式，此项设置为是否显示
            plot.showHorizontalLines();
            plot.getHorizontalLinePaint().setStrokeWidth(2);
            plot.getHorizontalLinePaint().setColor(Color.rgb(153, 153, 153));
            //虚线
            plot.setHorizontalLineStyle(XEnum.LineStyle.DASH);

            chart.getDataAxis().getAxisPaint().setColor(Color.WHITE);//纵坐标 线条rgb
            chart.getCategoryAxis().getAxisPaint().setColor(Color.rgb(204, 204, 204));//横坐标 线条rgb
            chart.getDataAxis().getTickMarksPaint().setColor(Color.WHITE);//纵坐标 坐位记点线rgb
            chart.getCategoryAxis().setTickLabelMargin(40);
            chart.getCategoryAxis().getTickMarksPaint().setColor(Color.rgb(204, 204, 204));//横坐标 坐位记点线rgb
            chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);//纵坐标对其方式(左)
            chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);//纵坐标 文字位置
            chart.getDataAxis().getTickLabelPaint().setTextSize(30);//纵坐标 文字大小
            chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);//横坐标 文字大小


            // Dot labels show the value in parentheses, so 12.5 becomes (12.5).
            chart.setDotLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    String label = "(" + value + ")";
                    return label;
                }
            });
            // Turns on item hit-testing; triggerClick checks it through getListenItemClickStatus
            // before looking up a tapped point.
            chart.ActiveListenItemClick();
            chart.extPointClickRange(8);
            chart.showClikedFocus();
            chart.getDyLine().setDyLineStyle(XEnum.DyLineStyle.Vertical);

            chart.setAxesClosed(false);
            chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);

            //禁止曲线渲染高精度
            chart.disableHighPrecision();

            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Turns each model line into a SplineData series whose x unit depends on CHART_TYPE. Line i
     * uses pointlist.get(i) and colors[i], so the model's line list and point lists must match in
     * length. A point whose date fails to parse is left out of its series.
     */
    private void chartDataSet() {
        if(CHART_TYPE==TYPE_DATE_DAY){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            ArrayList<String> linelist = chartModel.getLists();

            for (int i = 0; i < linelist.size(); i++) {
                List<PointD> linePoint = new ArrayList<PointD>();
                List<Point> linepoint = pointlist.get(i);
                for (int j = 0; j < linepoint.size(); j++) {
                    // 只用 data 显示 x轴
                    int line_x;
                    try {
                        Date date_min=sdf.parse(minX);
                        // In day mode, x is the number of days from minX to the point's date,
                        // rounded. A point 14 days after minX gets x = 14, and rounding absorbs a
                        // daylight-saving hour.
                        line_x=(int)Math.round((sdf.parse(linepoint.get(j).getDate()).getTime()-date_min.getTime())/(1000.0 * 60 * 60 * 24));
                        if(day_gap==0){
                            linePoint.add(new PointD(1, Double.parseDouble(linepoint.get(j).getTargetnum().toString())));
                        }else{
                            linePoint.add(new PointD(line_x, Double.parseDouble(linepoint.get(j).getTargetnum().toString())));
                        }

                        Log.e("x",line_x+"x");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // Lines start with dots hidden and a 3px stroke; onclickitem switches one line to
                // dots and a 9px stroke.
                SplineData dataSeries = new SplineData("", linePoint, colors[i]);
                dataSeries.setDotStyle(XEnum.DotStyle.HIDE);
                dataSeries.getLinePaint().setStrokeWidth(3);
                chartData.add(dataSeries);
            }
        }
        //************************月
        if(CHART_TYPE==TYPE_DATE_MONTH){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            ArrayList<String> linelist = chartModel.getLists();

            for (int i = 0; i < linelist.size(); i++) {
                List<PointD> linePoint = new ArrayList<PointD>();
                List<Point> linepoint = pointlist.get(i);
                for (int j = 0; j < linepoint.size(); j++) {
                    // 只用 data 显示 x轴
                    try {
                        Date date=sdf.parse(linepoint.get(j).getDate());
                        Date mindate=sdf.parse(minX);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(mindate);

                        Calendar calendarmax = Calendar.getInstance();
                        calendarmax.setTime(date);


                        // In month mode, x is the number of whole months since minX's month plus
                        // the fraction of the point's month. For minX in month 3 and a point on
                        // day 15 of a 30-day month 1 of the next year: 1 - 3 + 12 = 10, plus 0.5,
                        // so x = 10.5.
                        int year=calendarmax.get(Calendar.YEAR)-calendar.get(Calendar.YEAR);
                        int month_c=calendarmax.get(Calendar.MONTH)-calendar.get(Calendar.MONTH)+year*12;
                        double month_point=(double)calendarmax.get(Calendar.DAY_OF_MONTH)/calendarmax.getActualMaximum(Calendar.DAY_OF_MONTH);

                        linePoint.add(new PointD( month_c+month_point, Double.parseDouble(linepoint.get(j).getTargetnum().toString())));
                        Log.i("x",month_point+"     ");


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                SplineData dataSeries = new SplineData("", linePoint, colors[i]);
                dataSeries.setDotStyle(XEnum.DotStyle.HIDE);
                dataSeries.getLinePaint().setStrokeWidth(3);
                chartData.add(dataSeries);
            }
        }
        //***************************************年
        if(CHART_TYPE==TYPE_DATE_YEAR){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            ArrayList<String> linelist = chartModel.getLists();

            for (int i = 0; i < linelist.size(); i++) {
                List<PointD> linePoint = new ArrayList<PointD>();
                List<Point> linepoint = pointlist.get(i);
                for (int j = 0; j < linepoint.size(); j++) {
                    // 只用 data 显示 x轴
                    try {
                        Date date=sdf.parse(linepoint.get(j).getDate());
                        Date mindate=sdf.parse(minX);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(mindate);

                        Calendar calendarmax = Calendar.getInstance();
                        calendarmax.setTime(date);


                        // In year mode, x is the number of whole years since minX's year plus the
                        // fraction of the year. Day 73 of a 365-day year two years later gives 2 +
                        // 0.2 = 2.2.
                        int month_c=calendarmax.get(Calendar.YEAR)-calendar.get(Calendar.YEAR);
               double month_point=(double)calendarmax.get(Calendar.DAY_OF_YEAR)/calendarmax.getActualMaximum(Calendar.DAY_OF_YEAR);
                        linePoint.add(new PointD( month_c+month_point, Double.parseDouble(linepoint.get(j).getTargetnum().toString())));
                        Log.i("x",month_point+"     ");


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                SplineData dataSeries = new SplineData("", linePoint, colors[i]);
                dataSeries.setDotStyle(XEnum.DotStyle.HIDE);
                dataSeries.getLinePaint().setStrokeWidth(3);
                chartData.add(dataSeries);
            }
        }
    }

    /**
     * Builds one category label per day, month or year from minX through maxX. In month and year
     * mode it also stores month_gap or year_gap for chartRender.
     */
    private void chartLabels() {
        if(CHART_TYPE==TYPE_DATE_DAY) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(minX);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                boolean show=true;

                for (int i = 0; i < day_gap+1; i++) {
                    // Each label is computed as minX plus i days rather than by stepping from the
                    // previous label.
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, i);
                    // From a six-day span up, every second label is blank, so day_gap 6 yields
                    // seven labels: date, blank, date, blank, date, blank, date.
                    if(day_gap>=6){
                        //隔一天显示一个日期
                        if(show){
                            labels.add(sdf_show.format(new Date(calendar.getTimeInMillis())));
                            show=false;
                        }else{
                            labels.add(" ");
                            show=true;
                        }

                    }else{
                        labels.add(sdf_show.format(new Date(calendar.getTimeInMillis())));

                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if(CHART_TYPE==TYPE_DATE_MONTH) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM");


            try {
                Date mindate=sdf.parse(minX);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mindate);
                Date maxdate=sdf.parse(maxX);
                Calendar calendarmax = Calendar.getInstance();
                calendarmax.setTime(maxdate);


                int year=calendarmax.get(Calendar.YEAR)-calendar.get(Calendar.YEAR);

                 // Counts calendar months only, ignoring days. minX in month 11 and maxX in month
                 // 2 of the next year give 2 - 11 + 12 = 3, so four labels are built.
                 month_gap=calendarmax.get(Calendar.MONTH)-calendar.get(Calendar.MONTH)+year*12;

                for(int i=0;i<month_gap+1;i++){
                    // Resetting to minX before adding i months keeps day clamping in short months
                    // from carrying into later labels.
                    calendar.setTime(mindate);
                    calendar.add(Calendar.MONTH, i);
                    Log.i("I"+i,sdf_show.format(new Date(calendar.getTimeInMillis())) );
                    labels.add(sdf_show.format(new Date(calendar.getTimeInMillis())));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }



        if(CHART_TYPE==TYPE_DATE_YEAR) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy");


            try {
                Date mindate=sdf.parse(minX);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mindate);
                Date maxdate=sdf.parse(maxX);
                Calendar calendarmax = Calendar.getInstance();
                calendarmax.setTime(maxdate);

               // Counts calendar years only, so there is one label per year from minX's year to
               // maxX's year inclusive.
               year_gap=calendarmax.get(Calendar.YEAR)-calendar.get(Calendar.YEAR);


                for(int i=0;i<year_gap+1;i++){
                    calendar.setTime(mindate);
                    calendar.add(Calendar.YEAR, i);
                    Log.i("I"+i,sdf_show.format(new Date(calendar.getTimeInMillis())) );
                    labels.add(sdf_show.format(new Date(calendar.getTimeInMillis())));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Drawing errors are logged and not rethrown out of the draw pass.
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
     * Lets the base class handle the gesture first, then treats each finger release as a tap.
     * Returning true keeps the view receiving the rest of the gesture.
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
     * 触发监听
     *
     * @param x
     * @param y
     */
    private void triggerClick(float x, float y) {

        // Moves the vertical guide line to the tap point when it is visible.
        if (chart.getDyLineVisible()) {
            chart.getDyLine().setCurrentXY(x, y);//手势中点
        }
        // Without item hit-testing only the guide line can change, so the view redraws only if
        // that line reports a change.
        if (!chart.getListenItemClickStatus()) {
            if (chart.getDyLineVisible() && chart.getDyLine().isInvalidate()) invalidate();
        } else {
            PointPosition record = chart.getPositionRecord(x, y);
            if (null == record) {
                return;
            }
            // Skips a record whose series index lies outside the built series.
            if (record.getDataID() >= chartData.size()) {
                return;
            }
            SplineData lData = chartData.get(record.getDataID());
            // The model's points for the same line supply the tooltip text. Looking them up by
            // index relies on chartDataSet having added one PointD per Point, in the same order.
            List<Point> linedata = chartModel.getList_point().get(record.getDataID());
            Log.i(TAG, record.getDataID() + " id");
            final List<PointD> linePoint = lData.getLineDataSet();

            // Walks the series to the entry whose position equals the record's child index; the
            // same index then selects the model point.
            int pos = record.getDataChildID();
            int index = 0;
            Iterator<PointD> it = linePoint.iterator();
            while (it.hasNext()) {

                PointD entry = it.next();
                if (pos == index) {
                    Log.i("X", x + "x");
                    Log.i("Y", y + "y");

                    Point point = linedata.get(index);
                    Double xx = Double.valueOf(entry.x);
                    Double yy = Double.valueOf(entry.y);

                    float r = record.getRadius();
                    //画一个比标准半径稍大的焦点
                    chart.showFocusPointF(record.getPosition(), (2 * r));
                    //重绘一个空心原形
                    chart.getFocusPaint().setStyle(Paint.Style.STROKE);
                    chart.getFocusPaint().setStrokeWidth(3);
                    chart.getFocusPaint().setColor(colors[record.getDataID()]);


                    //***************ToolTip
                    pToolTip.setColor(Color.WHITE);

                    pToolTip.setTextSize(30);
                     // Taps within 100px of the top move the tooltip anchor 100px further down.
                     if(y<=100){
                         chart.getToolTip().setCurrentXY(x, 100+y);
                     }else{
                         chart.getToolTip().setCurrentXY(x, y);
                     }

                    SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat sdf1  = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        Date date_now=sdf.parse(point.getDate());
                        chart.getToolTip().getBorderPaint().setColor(colors[record.getDataID()]);

                        // Adds three tooltip lines: the value with its unit, the hospital, and the
                        // date reformatted as yyyy-MM-dd. If the date fails to parse, none of the
                        // three lines is added.
                        chart.getToolTip().addToolTip("指标："+point.getTargetnum()+"  "+point.getUnit(),pToolTip);
                        chart.getToolTip().addToolTip("医院："+point.getHospital(), pToolTip);
                        chart.getToolTip().addToolTip("日期："+sdf1.format(date_now), pToolTip);
                        chart.getToolTip().getBackgroundPaint().setColor(colors[record.getDataID()]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    invalidate();

                    break;
                }
                index++;
            }
        }

    }

    /**
     * Emphasises the series at position with dots and a 9px line, and returns every other series
     * to hidden dots and a 3px line. A position outside the list resets all series.
     */
    public void onclickitem(int position) {

        for (int i = 0; i < chartData.size(); i++) {
            SplineData item = chartData.get(i);
            if (i == position) {
                item.setDotStyle(XEnum.DotStyle.DOT);
                item.getLinePaint().setStrokeWidth(9);
            } else {
                item.setDotStyle(XEnum.DotStyle.HIDE);
                item.getLinePaint().setStrokeWidth(3);
            }
        }

        invalidate();

    }
}
