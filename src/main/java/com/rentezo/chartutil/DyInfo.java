/*
 * Draws an info box of text lines placed above a point held in mCenterX and mCenterY, which
 * subclasses set. Each line has its own Paint and an optional leading dot. addInfo appends to
 * three parallel lists that share one index per line, and clear empties them all. drawInfo
 * measures every line, draws a rounded white box with a grey border, then writes the lines from
 * top to bottom. Nothing is drawn while no line has been added.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息框：在当前位置上方画一个带边框的框，框内逐行画文字(有圆点的先画圆点)
 */
public class DyInfo {
	protected float mCenterX = 0;
	protected float mCenterY = 0;
	protected Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Parallel lists: index i in each list describes line i, so they grow and shrink together, as
	 * in addInfo and clear. A null dot means that line has no dot.
	 */
	private List<PlotDot> mDots = new ArrayList<PlotDot>();
	private List<String> mTexts = new ArrayList<String>();
	private List<Paint> mPaints = new ArrayList<Paint>();

	private static final float PADDING = 16;
	private static final float DOT_SPACE = 24;

	public DyInfo() {
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
		mBorderPaint.setColor(0xff666666);
		mBackgroundPaint.setStyle(Paint.Style.FILL);
		mBackgroundPaint.setColor(0xffffffff);
	}

	protected void addInfo(String text, Paint paint) {
		addInfo(null, text, paint);
	}

	protected void addInfo(PlotDot dot, String text, Paint paint) {
		mDots.add(dot);
		mTexts.add(text);
		mPaints.add(paint);
	}

	protected void clear() {
		mDots.clear();
		mTexts.clear();
		mPaints.clear();
	}

	protected void drawInfo(Canvas canvas) {
		if (mTexts.isEmpty()) {
			return;
		}
		float width = 0, height = 0;
		float[] lineHeights = new float[mTexts.size()];
		for (int i = 0; i < mTexts.size(); i++) {
			Paint paint = mPaints.get(i);
			// A line's width is its text width plus DOT_SPACE when it has a dot. The box takes the
			// widest line and the sum of all font spacings.
			float w = paint.measureText(mTexts.get(i)) + (mDots.get(i) == null ? 0 : DOT_SPACE);
			width = Math.max(width, w);
			lineHeights[i] = paint.getFontSpacing();
			height += lineHeights[i];
		}
		width += 2 * PADDING;
		height += 2 * PADDING;
		// 框在位置上方、水平居中，不超出画布
		float left = Math.max(0, Math.min(mCenterX - width / 2, canvas.getWidth() - width));
		// The box bottom sits PADDING above the anchor point. top is clamped at 0, so near the top
		// edge the box covers the point instead of leaving the canvas.
		float top = Math.max(0, mCenterY - PADDING - height);
		// Example of the left clamp: anchor x 50 and width 200 on a 1080 wide canvas give min(-50,
		// 880) = -50, which is clamped to 0.
		RectF rect = new RectF(left, top, left + width, top + height);
		// The fill is drawn before the stroke so the background does not cover the border.
		canvas.drawRoundRect(rect, 8, 8, mBackgroundPaint);
		canvas.drawRoundRect(rect, 8, 8, mBorderPaint);

		float y = top + PADDING;
		for (int i = 0; i < mTexts.size(); i++) {
			Paint paint = mPaints.get(i);
			// y moves down by the line's spacing before drawing, so it marks the bottom of the
			// current line; the baseline is then lifted by descent.
			y += lineHeights[i];
			float x = left + PADDING;
			if (mDots.get(i) != null) {
				// The dot reuses the line's paint, so it takes the text colour. Its centre is 8 px
				// in and a third of the text size above the line bottom, and its radius is 6
				// (DOT_SPACE / 4).
				canvas.drawCircle(x + DOT_SPACE / 3, y - paint.getTextSize() / 3, DOT_SPACE / 4, paint);
				x += DOT_SPACE;
			}
			// The alignment is forced to LEFT for drawing and then restored, because the paint
			// belongs to the caller.
			Paint.Align align = paint.getTextAlign();
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(mTexts.get(i), x, y - paint.descent(), paint);
			paint.setTextAlign(align);
		}
	}
}
