/*
 * Draws a horizontal pain-level selector and lets touches choose one column index. The row shows
 * eleven finger shapes over a ruler bar with a round knob. Measuring fixes the height at 4/7 of
 * the width. Layout then recomputes every pixel metric and paint held in the shared Surface.
 * onDraw paints the frame, the fingers, the enlarged selected finger, the bar, the ruler and the
 * knob in that order, so later shapes cover earlier ones. A touch turns its x coordinate into a
 * column index, stores it in mValue and requests a redraw; getValue and setValue read and write
 * the same field.
 */
package com.rentezo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentezo.kangaiyisheng.R;

public class HeboSeekBar extends View implements View.OnTouchListener {
	private static final String TAG = "HeboSeekBar";
	private Paint mPaint;
	private RectF rect;
	private int mMin = 1;
	private int mMax = 10;
	/**
	 * Selected column, from 0 to mMaxValue; drawLongPic uses it directly as an index into
	 * selectedColor and values, and it also places the knob and its number.
	 */
	private int mValue = 0;
	// 可变范围最小值
	private int mMinValue = 0;
	// 可变范围最大值
	private int mMaxValue = 10;
	
	/**
	 * Holds the layout metrics and paints that every draw and hit-test method reads, so it must be
	 * initialised before the first draw or touch.
	 */
	private Surface surface;
	
	public HeboSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Registers this view as its own touch listener, so onTouch receives every event. The
	 * transparent background leaves the rounded frame drawn in onDraw as the only visible edge.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		surface = new Surface();
		surface.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(Color.TRANSPARENT);
		setOnTouchListener(this);
	}
	
	/**
	 * Shared drawing state. The pixel fields are only valid after init() has read the measured
	 * size.
	 */
	private class Surface {
		public float density;
		public int width;
		public int height;
		/**
		 * These initialisers run while width and height are still 0, so they give placeholder
		 * values such as imgWidth = -24 / 11 = -2; init() overwrites all of them.
		 */
		public int imgTop=(height-4)*(1)/8;
		public int imgHeight=(height-4)*5/8;
		public int imgMaginLeft=10;
		public int imgMaginRight=10;
		public int imgWidth=(width - 4-20) / (mMaxValue - mMinValue + 1);
		public int barTop=height-imgWidth+imgWidth/10;
		public Paint bgPaint;
		public Paint linePaint;
		public Paint btnPaint;
		public Paint txtPaint;
		public Paint rulePaint;
		public int radius = 10;
		public int bgColor = Color.parseColor("#FFFFFF");
		public int lineColor = Color.parseColor("#CCCCCC");
		public int barBgColor = Color.parseColor("#F2F2F2");
		public int barBtnColor = Color.parseColor("#B3B3B3");
		public int textColor = Color.parseColor("#666666");
		public int[] fingerColor = new int[] { Color.parseColor("#d1e7b4"), Color.parseColor("#d7f7ff"),
				Color.parseColor("#baebf9"), Color.parseColor("#a9ddf3"), Color.parseColor("#fbbfb1"),
				Color.parseColor("#fcd4a5"), Color.parseColor("#f9bda7"), Color.parseColor("#f8a5a7"),
				Color.parseColor("#e6a9ab"), Color.parseColor("#d4a4a6"), Color.parseColor("#bda1ad") };
		public int[] selectedColor = new int[] { Color.parseColor("#8cc63f"), Color.parseColor("#9ceaff"),
				Color.parseColor("#56ceef"), Color.parseColor("#29abe2"), Color.parseColor("#fbb03b"),
				Color.parseColor("#f7931e"), Color.parseColor("#f15a24"), Color.parseColor("#ed1c24"),
				Color.parseColor("#c1272d"), Color.parseColor("#931b24"), Color.parseColor("#5b1431") };
		/**
		 * One label per column, eleven in all, matching the two colour arrays; the entry at mValue
		 * is drawn above the selected finger.
		 */
		public String[] values = new String[] { "无痛", "轻度", "轻度", "轻度", "中度", "中度", "中度", "重度", "重度", "重度", "重度" };
		public int txtSize = 30;
		public int ruleTxtSize = 18;
		/**
		 * Derives every metric from the measured size: a 4-px margin and the 10-px side margins
		 * are removed, and the remaining width is split evenly into mMaxValue - mMinValue + 1
		 * columns.
		 */
		public void init(){
			this.width = getMeasuredWidth();
			this.height = getMeasuredHeight();
			this.imgTop=(height-4)*(1)/8;
			this.imgHeight=(height-4)*5/8;
			this.imgMaginLeft=10;
			this.imgMaginRight=10;
			this.imgWidth = (width - 4-20) / (mMaxValue - mMinValue + 1);
			// Example for width 1080 and height 617: imgWidth = (1080-24)/11 = 96, imgTop = 613/8
			// = 76, imgHeight = 613*5/8 = 383, and barTop = 617 - 96 + 9 = 530.
			this.barTop = height-imgWidth+imgWidth/10;
			float textStrokeWidth = height / 7.0F;
			this.bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setStyle(Paint.Style.FILL);
			bgPaint.setColor(this.fingerColor[0]);
			this.linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(1);
			linePaint.setColor(this.lineColor);
			
			this.btnPaint = new Paint();
	        btnPaint.setAntiAlias(true);
	        btnPaint.setStyle(Paint.Style.STROKE);
	        btnPaint.setColor(this.barBtnColor);
			
			this.txtPaint = new Paint();  
			txtPaint.setAntiAlias(true);
			txtPaint.setColor(this.textColor);
			txtPaint.setTextSize(this.txtSize);
			this.rulePaint=new Paint();
			rulePaint.setAntiAlias(true);
			rulePaint.setFakeBoldText(true);
			rulePaint.setColor(this.textColor);
			rulePaint.setTextSize(this.txtSize);
		}
	}
	
	/**
	 * Uses the parent's width only when the mode is EXACTLY and otherwise falls back to the screen
	 * width. It then forces EXACTLY specs, so super.onMeasure records exactly these dimensions.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (measuredWidth == MeasureSpec.EXACTLY) {
			surface.width = width;
		} else {
			surface.width = getResources().getDisplayMetrics().widthPixels;
		}
		// Fixed 7:4 aspect ratio, for example 1080 wide gives 1080*4/7 = 617 high.
		surface.height = surface.width * 4 / 7;
		int w = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(w, h);
		super.onMeasure(w, h);
	}
	
	/**
	 * Rebuilds Surface only when the bounds change. It relies on onMeasure having run first,
	 * because init reads getMeasuredWidth and getMeasuredHeight.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			// 数据初始化
			surface.init();
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * Leaves 10 px free at the bottom of the frame; drawBarBg uses the same bottom edge.
	 */
	@Override
	@SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
		// 整体区域
		rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()-10);
		// Switches the shared linePaint to FILL, overriding the STROKE set in init. Later methods
		// draw with whatever colour and style the previous step left on it.
		surface.linePaint.setStyle(Paint.Style.FILL);
		surface.linePaint.setColor(surface.lineColor);
		canvas.drawRoundRect(rect, 10, 10, surface.linePaint);
		// 设置1px白色边框
		rect = new RectF(1, 1, getMeasuredWidth()-1, getMeasuredHeight()-11);
		surface.linePaint.setColor(surface.bgColor);
		canvas.drawRoundRect(rect, 10, 10, surface.linePaint);
		// 绘制手指图片
		drawPic(canvas);
		// 绘制选中图片
		drawLongPic(canvas);
		// 绘制进度背景
        drawBarBg(canvas);
        // 绘制刻度
        drawRuleX(canvas, mMinValue, mMaxValue);
        // 绘制进度按钮
        drawBarBtn(canvas);
        
		super.onDraw(canvas);
	}
	
	/**
	 * Draws the bar as a lineColor rounded rectangle with a bgColor rectangle inset on top of it,
	 * which leaves a grey border of 10 px on the left and 6 px on the other sides.
	 */
	private void drawBarBg(Canvas canvas) {
		int rulBarWidth =surface.width+surface.imgWidth /10;
		int ruleMargin = surface.imgMaginLeft+ mValue * surface.imgWidth;
		int ruleX = ruleMargin+ surface.imgWidth / 2;
		// 设置外边框
		rect = new RectF(0, surface.barTop, surface.width, surface.height - 10);
		surface.linePaint.setStyle(Paint.Style.FILL);
		surface.linePaint.setColor(surface.lineColor);
		canvas.drawRoundRect(rect, surface.radius, surface.radius, surface.linePaint);
		// 设置内容填充
		rect = new RectF(10, surface.barTop + 6, surface.width - 6, surface.height - 16);
		surface.linePaint.setColor(surface.bgColor);
		canvas.drawRoundRect(rect, surface.radius, surface.radius, surface.linePaint);
	}
	
	/**
	 * Draws ten tick steps per column, starting from the centre of the first column. Each step is
	 * imgWidth/10 wide, so the whole-number ticks line up under the finger centres.
	 */
	private void drawRuleX(Canvas canvas, int min, int max) {
		// 每个刻度宽度
		int rulWidth = getWidth() / ((max - min + 1) * 10);
		int rulHeight = 8;
		int rul5Height = 12;
		int rul10Height = 15;
		// bar中心线位置
		int rulLocatX = surface.imgMaginLeft+surface.imgWidth / 2;
		int top = surface.barTop+ 6;
		int height = surface.barTop + rul10Height;
		// 开始划竖线
		surface.linePaint.setColor(surface.textColor);
		// With min 0 and max 10 the loop runs i = 0..100, which is 101 ticks.
		for (int i = min * 10; i <= (max - min) * 10; i++) {
			rulLocatX += rulWidth;
			int ruleTop = surface.barTop + 6;
			int ruleHeight = 0;
			int ruleMargin= surface.imgMaginLeft +surface.imgWidth / 2;
			int scalarX =ruleMargin+ surface.imgWidth * i /  10;
			// A tick is classified by its distance from the first tick. Each tenth tick is long
			// and labelled i/10, each fifth is medium, and the rest are short. For example, with
			// imgWidth 96, i = 35 is medium at x = 10 + 48 + 96*35/10 = 394.
			if (((i - min*10) % 10) == 0) {
				ruleHeight = ruleTop + rul10Height;
				surface.txtPaint.setTextSize(surface.ruleTxtSize);
				int  faceTxtHeight = (int) surface.txtPaint.getTextSize();
				int  faceTxtWidth = (int) surface.txtPaint.measureText(""+(i/10));
				canvas.drawText(""+(i/10), scalarX - faceTxtWidth/2, ruleHeight + faceTxtHeight-2, surface.txtPaint);
			} else if (((i - min * 10) % 5) == 0) {
				ruleHeight=top + rul5Height;
			} else {
				ruleHeight=top + rulHeight;
			}
			canvas.drawLine(scalarX, ruleTop, scalarX, ruleHeight, surface.linePaint);
		}
	}
	
	/**
	 * Centres the knob on the column of mValue, with a radius of half a column. The three marker
	 * lines at the bar's top edge use linePaint with the text colour left by drawRuleX, so this
	 * must run after it.
	 */
	private void drawBarBtn(Canvas canvas) {
    	int radius = surface.imgWidth / 2;
        // Vertical centre of the bar: with barTop 530 and height 617 it is 530 + (607-530)/2 =
        // 568.
        int cy = surface.barTop+((surface.height-10) - surface.barTop) / 2;
        int ruleMargin= surface.imgMaginLeft+mValue*surface.imgWidth;
		int ruleX = ruleMargin+ surface.imgWidth / 2;
        
        //绘制往外的边框
        surface.btnPaint.setColor(surface.barBtnColor);
        surface.btnPaint.setStyle(Paint.Style.FILL);
        // The grey disc is covered by a bgColor disc 4 px smaller, which leaves a 4-px ring.
        canvas.drawCircle(ruleX, cy, radius, surface.btnPaint);
        //绘制一个比外边框小的同背景颜色的实心圆
        surface.btnPaint.setColor(surface.bgColor);
        canvas.drawCircle(ruleX, cy, radius-4, surface.btnPaint);
        
        //绘制选中的颜色的值
        surface.rulePaint.setTextSize(50);
        surface.rulePaint.setColor(getResources().getColor(R.color.color_forgreen));
        int  faceTxtHeight = (int) surface.txtPaint.getTextSize();
        int  faceTxtWidth = (int) surface.txtPaint.measureText(""+(mValue+1));
        // Shifts the number 5 px further left when it has two digits, so 10 sits roughly centred
        // in the knob.
        if(mValue>=10){
        	canvas.drawText(""+(mValue), ruleX-faceTxtWidth/2-15, cy + faceTxtHeight/2+8, surface.rulePaint);
        }else{
        	canvas.drawText(""+(mValue), ruleX-faceTxtWidth/2-10, cy + faceTxtHeight/2+8, surface.rulePaint);
        }
        
        //开始绘制三角图标
        // 划中间的线
        canvas.drawLine(ruleX, surface.barTop - 4, ruleX, surface.barTop + 10, surface.linePaint);
        // 左侧的线
        canvas.drawLine(ruleX - 8, surface.barTop - 3, ruleX - 8, surface.barTop + 5, surface.linePaint);
        // 右侧的线
        canvas.drawLine(ruleX + 8, surface.barTop - 3, ruleX + 8, surface.barTop + 5, surface.linePaint);
    }
	
	/**
	 * Each unselected finger is a rounded cap of height width-6 plus a rectangle reaching down to
	 * bottom2, starting 3/7 of the way down the image area and inset width/8 on each side.
	 */
	private void drawPic(Canvas canvas) {
		// 循环画出每个手指
		int width = surface.imgWidth;
		int bottom2 = surface.imgTop + surface.imgHeight;
		for (int i = 0; i < mMaxValue-mMinValue + 1; i++) {
			// For column 0 with width 96: left = 10 + 0 + 12 = 22 and right = 10 + 96 - 12 = 94.
			int left = surface.imgMaginLeft + i * width+width/8;
			int top = surface.imgTop + surface.imgHeight * 3 / 7;
			int right = surface.imgMaginLeft + (i + 1) * width-width/8;
			int bottom1 = top + width - 6;
			surface.bgPaint.setColor(surface.fingerColor[i]);
			rect = new RectF(left, top, right, bottom1);
			canvas.drawRoundRect(rect, width, width, surface.bgPaint);
			rect = new RectF(left, width/2 + top, right, bottom2);
			canvas.drawRect(rect, surface.bgPaint);
		}
		surface.txtPaint.setTextSize(surface.txtSize);
		int txtHeight = (int) surface.txtPaint.getTextSize();
		canvas.drawText("无痛", surface.imgMaginLeft+ 3, bottom2 + txtHeight, surface.txtPaint);
		int txtWidth = (int) surface.txtPaint.measureText("重度");
		// Right-aligns the second end label to the right edge of the last column, 10 + 11*96 =
		// 1066 for width 96.
		canvas.drawText("重度", surface.imgMaginLeft+ (mMaxValue-mMinValue + 1) * width + 0 - txtWidth, bottom2 + txtHeight, surface.txtPaint);
	}
	
	/**
	 * Redraws the selected column from imgTop, so it stands taller than its neighbours. It adds a
	 * nail and a shadow in fixed greys and places the column's label, centred, 5 px above it.
	 */
	private void drawLongPic(Canvas canvas) {
		// 选中的图片绘制
		surface.bgPaint.setColor(surface.selectedColor[mValue]);
		// 画手指背景图
		int left = surface.imgMaginLeft;
		int width = surface.imgWidth;
		int top = surface.imgTop;
		int height = surface.imgHeight;
		// With mValue 4 and width 96 the finger spans x = 12+10+384 = 406 to 10+96-12+384 = 478.
		rect = new RectF(width/8+left+ mValue * width, top, left + width-width/8+ mValue * width, top + width - 6);
		canvas.drawRoundRect(rect, width, width, surface.bgPaint);
		rect = new RectF(width/8+left+ mValue * width, width/2 + top, left + width-width/8+ mValue * width, top + height);
		canvas.drawRect(rect, surface.bgPaint);
		// 画指甲
		surface.bgPaint.setColor(surface.barBgColor);
		rect = new RectF(width/8+left+ mValue * width+width/10, width / 12 + top, left + width-width/8+ mValue * width-width/10,
				width/2 + top + width/4);
		canvas.drawRoundRect(rect, width/10*8, width/10*8, surface.bgPaint);
		rect = new RectF(width/8+left+ mValue * width+width/10, width/6 + top +width/8, left + width-width/8+ mValue * width-width/10,
				width/2 + top + width/4);
		canvas.drawRoundRect(rect, width/8, width/8, surface.bgPaint);
		// 画指甲阴影
		surface.bgPaint.setColor(Color.parseColor("#E0E0E0"));
		rect = new RectF(width/8+left+ mValue * width+width/6, width/2 + top +width/12, left + width-width/8+ mValue * width-width/6,
				width/2 + top + width/6);
		canvas.drawRoundRect(rect, width, width, surface.bgPaint);
		surface.txtPaint.setTextSize(surface.txtSize+2);
		String value = surface.values[mValue];
		int txtWidth = (int) surface.txtPaint.measureText(value);
		canvas.drawText(value, mValue * width + left + width/2 - txtWidth/2, top - 5, surface.txtPaint);
	}
	
	/**
	 * A press in the finger area selects by column, and a press in the bar area does the same
	 * through the bar. Dragging updates the selection only while the pointer stays in the bar's
	 * vertical band.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isInBar(x, y)) {
				getBarValue(x, y);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isInFinger(x, y)) {
				getFingerValue(x, y);
				invalidate();
			} else if (isInBar(x, y)) {
				getBarValue(x, y);
				invalidate();
			}
			break;
		}
		// Consumes every event, so this view keeps receiving the move events of a gesture that
		// started on it.
		return true;
	}
	
	/**
	 * Tests only y, so any x inside the finger band counts as a hit.
	 */
	private boolean isInFinger(float x, float y) {
		return y > surface.imgTop && y < surface.imgTop + surface.imgHeight;
	}
	
	/**
	 * Maps x to a column by subtracting the left margin and dividing by the column width. An index
	 * outside 0..mMaxValue leaves the selection unchanged.
	 */
	private int  getFingerValue(float x, float y) {
		if(isInFinger(x, y)) {
			// For example, x = 300 with imgWidth 96 gives (int)290 / 96 = 3.
			int temp=((int)(x - surface.imgMaginLeft) / surface.imgWidth);
			if(temp<= mMaxValue&&temp>=0) {
				mValue = temp;
			}
		}
		return mValue;
	}
	
	/**
	 * Like isInFinger, this checks only the vertical band from barTop to the view's bottom.
	 */
	private boolean isInBar(float x, float y) {
		return y > surface.barTop && y < surface.height;
	}
	
	/**
	 * Uses the same x-to-column mapping and range check as getFingerValue.
	 */
	private int getBarValue(float x, float y) {
		if (isInBar(x, y)) {
			int temp=((int)(x - surface.imgMaginLeft) / surface.imgWidth);
			if( temp<= mMaxValue&&temp>=0) {
				mValue = temp;
			}
		}
		return mValue;
	}
	
	public int getValue() {
		return mValue;
	}
	
	/**
	 * Stores the value as given and redraws. It must lie in 0..10, because drawing uses it as an
	 * array index.
	 */
	public void setValue(int value) {
		this.mValue = value;
		invalidate();
	}
}
