/*
 * Builds one input row from a JSON description: an optional title with a required star, an
 * EditText whose alignment, width share, length limit and keyboard type follow the parsed model,
 * and an optional suffix label, then attaches the row to the given parent. getValueObject and
 * assignTo read back the current text, setValue writes both the model default and the field, and
 * isCompleted checks required fields and shows a dialog when a check fails.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBEdit;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;
import com.umeng.socialize.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboEdit extends LinearLayout {

	private LayoutParams params;
	private _HBEdit mData;
	private Context mContext;
	private EditText value;

	private JSONObject json;
	private int mGravity;

	@SuppressLint("RtlHardcoded")
	public HeboEdit(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		
		Log.i("info", "HeboEdit：" + content);

		mData = _HBEdit.parser(content);

		// 当前布局参数
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		// 设置布局水平方向
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		setGravity(Gravity.TOP);

		// 显示 不显示
		// 标题区域
		Log.i("Title_Length", "" + mData.getText().length());

		// The title appears only when the text is non-empty and not flagged as hidden.
		if (mData.getText().length() > 0 && !mData.isNotShowText()) {
			TextView title = new TextView(mContext);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A title of 30 or more characters takes the weight, while a shorter one wraps and the
			// input takes the weight instead, so one of them fills the leftover width; a
			// 4-character title leaves the weight to the input.
			if (mData.getText().toString().length() >= 30)
				params.weight = 1;
			title.setLayoutParams(params);
			title.setText(mData.getText());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setTextColor(Color.parseColor("#666666"));
			addView(title);

			// 是否必填项
			if (mData.isRequired()) {
				ImageView request = new ImageView(mContext);
				params = new LayoutParams(ImgUtils.dip2px(mContext, 8), ImgUtils.dip2px(mContext, 8));
				params.gravity = Gravity.TOP;
				params.topMargin = ImgUtils.dip2px(mContext, 13);
				request.setLayoutParams(params);
				request.setImageResource(R.drawable.a_icon_star);
				addView(request);
			}
		}

		// 输入对象区域
		value = new EditText(mContext);
		params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (mData.getText().length() < 30)
			params.weight = 1;
		if (mData.getText().length() > 0) {
			// 10 is in raw pixels, not dp, and depends only on whether text exists, even when the
			// title is hidden.
			params.leftMargin = 10;
		} else {
			params.leftMargin = 0;
		}
		value.setLayoutParams(params);
		// Resource 0 removes the EditText's default background.
		value.setBackgroundResource(0);
		if (mData.getText().length() > 0) {
			// Labelled fields align their input to the right and unlabelled ones to the left;
			// multiline input always starts at the left.
			mGravity = Gravity.RIGHT;
		} else {
			mGravity = Gravity.LEFT;
		}
		// 如果是多行文本
		if (mData.isMultline())
			mGravity = Gravity.LEFT;
		value.setGravity(mGravity);
		value.setText(mData.getDefaultValue());
		value.setHint(mData.getHint());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		value.setTextColor(Color.parseColor("#666666"));
		value.setHintTextColor(Color.parseColor("#CCCCCC"));
		value.setEnabled(!mData.getDisable());

		if (mData.getMaxLength() > 0) {
			InputFilter[] filter = { new CustomLengthFilter(mData.getMaxLength()) };
			value.setFilters(filter);
		}

		// 根据valueType设置输入类型
		if (mData.getValueType().toLowerCase().equals("integer")) {
			value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if (mData.getValueType().toLowerCase().equals("float")) {
			value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (mData.isMultline()) {
			value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			value.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		// 增加输入的内容
		this.addView(value);

		// 单位区域
		if (!mData.getSuffix().equals("")) {
			TextView suffix = new TextView(mContext);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			suffix.setLayoutParams(params);
			suffix.setText(mData.getSuffix());
			suffix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			suffix.setTextColor(Color.parseColor("#666666"));
			this.addView(suffix);
		}

		// 整体加入容器里面
		parent.addView(this);

	}

	// 根据一个jobj赋值
	public void assignTo(JSONObject obj) {
		// Copies the typed text into the model first, so the assigned JSON carries what the user
		// entered rather than the starting default.
		mData.setDefaultValue(value.getText().toString());
		mData.assignTo(obj);
	}

	// 处理无嵌套关系，且无output关系import edit import text
	public JSONObject getValueObject() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("name", mData.getName());
			ret.put("value", value.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setValue(String value) {
		// Keeps the model and the field in step, so a later assignTo sees this same value.
		mData.setDefaultValue(value);
		this.value.setText(value);
	}

	public String getName() {
		return mData.getName();
	}

	public String getDisplayName() {
		return mData.getText();
	}

	// 判断是否完整
	@SuppressLint("DefaultLocale")
	public boolean isCompleted() {
		// Optional fields always pass, even with a non-numeric value in an integer or float field.
		if (mData.isRequired()) {

			if (StringUtil.isEmpty(value.getText().toString())) {
				// 需要一个提示框
				if (mData.getName().equals("content")) {
					DialogUtils.showTeamMsg(mContext, "请填写" + mData.getText(), "我知道了", null);
				} else {
					DialogUtils.showTeamMsg(mContext, "请填写" + mData.getText(), "我知道了", null);
				}
				return false;
			} else {
				if (mData.getValueType().toLowerCase().equals("integer")) {
					try {
						// Integer.parseInt accepts "-3" but rejects "12.5" and any value outside
						// int range.
						Integer.parseInt(value.getText().toString());
					} catch (NumberFormatException e) {
						DialogUtils.showTeamMsg(mContext, mData.getText() + "请输入整数", "我知道了", null);
						e.printStackTrace();
						return false;
					}
				} else if (mData.getValueType().toLowerCase().equals("float")) {
					try {
						// Float.parseFloat also accepts forms such as "1e3".
						Float.parseFloat(value.getText().toString());
					} catch (NumberFormatException e) {
						DialogUtils.showTeamMsg(mContext, mData.getText() + "请输入数字", "我知道了", null);
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return true;
	}

	public void setMyGravity(int gravity) {
		// Replaces the alignment chosen in the constructor, including the multiline rule.
		mGravity = gravity;
		value.setGravity(gravity);
	}
}
