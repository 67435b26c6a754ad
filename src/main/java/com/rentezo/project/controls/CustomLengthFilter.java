/*
 * Caps text length as measured by StringUtil.getLength, trimming what is typed or pasted to fit
 * the room left.
 */
package com.rentezo.project.controls;

import android.text.InputFilter;
import android.text.Spanned;

import com.rentezo.util.StringUtil;

/**
 * 限制输入长度，全角字符（如汉字）算两个长度。
 */
public class CustomLengthFilter implements InputFilter {

	private int mMax;

	public CustomLengthFilter(int max) {
		mMax = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// 剩下的文字占用的长度
		String rest = dest.subSequence(0, dstart).toString()
				+ dest.subSequence(dend, dest.length()).toString();
		// Room left after removing the span being replaced; e.g. max 10 with 8 units kept leaves
		// 2.
		int keep = mMax - StringUtil.getLength(rest);
		String input = source.subSequence(start, end).toString();
		if (StringUtil.getLength(input) <= keep) {
			// Null tells Android to accept the input unchanged, while the empty string below
			// rejects it entirely.
			return null;
		}
		if (keep <= 0) {
			return "";
		}
		return StringUtil.subString(input, 1, keep + 1);
	}
}
