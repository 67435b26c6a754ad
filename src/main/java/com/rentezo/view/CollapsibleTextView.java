/*
 * Shows text that folds to three lines, with a toggle beneath it. The line count is only known
 * after layout, so setDesc_style lays the text out without a limit and flags a check that onLayout
 * performs once.
 */
package com.rentezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

/**
 * 可折叠的文字：超过三行时先显示三行，点“展开”显示全部，点“收起”再折叠
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
	private static final int MAX_LINES = 3;
	private TextView desc;
	private TextView descOp;
	private boolean collapsed = true;
	/**
	 * Set by setDesc_style and cleared by the first onLayout after it, so the line check runs once
	 * for each new text.
	 */
	private boolean checkLines;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = inflate(context, R.layout.collapsible_textview, this);
		desc = (TextView) view.findViewById(R.id.desc_tv);
		descOp = (TextView) view.findViewById(R.id.desc_op_tv);
		descOp.setOnClickListener(this);
	}

	/**
	 * 设置文字、颜色和字号（sp），然后按行数决定是否显示“展开”
	 */
	public void setDesc_style(String text, TextView.BufferType bufferType, int color, int size) {
		desc.setText(text, bufferType);
		desc.setTextColor(color);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		collapsed = true;
		// Lifting the limit first lets the next layout count every line instead of stopping at the
		// earlier cap.
		desc.setMaxLines(Integer.MAX_VALUE);
		descOp.setVisibility(View.GONE);
		checkLines = true;
		requestLayout();
	}

	/**
	 * 文字排好后才知道行数：超过三行就折叠并显示“展开”
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (checkLines) {
			// Cleared before setMaxLines, which requests another layout that then skips the check.
			// Example: five lines collapse to three with 展开 shown, while two lines leave the
			// toggle hidden.
			checkLines = false;
			if (desc.getLineCount() > MAX_LINES) {
				desc.setMaxLines(MAX_LINES);
				descOp.setText("展开");
				descOp.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		desc.setMaxLines(collapsed ? MAX_LINES : Integer.MAX_VALUE);
		descOp.setText(collapsed ? "展开" : "收起");
	}
}
