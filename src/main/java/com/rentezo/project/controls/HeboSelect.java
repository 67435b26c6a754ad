/*
 * Builds a single-choice form row from a JSON description and adds it to the parent layout passed
 * in. The row holds a title, a star when the field is required, a right-aligned value label and a
 * down arrow. Tapping the label or arrow of an enabled row lists each option's "text" in a dialog,
 * and the picked option is handed to the model's default-value object and shown. setValue selects
 * an option by its "value" instead, getValueObject reports the name and the chosen "value", and
 * isCompleted blocks a required row left empty.
 */
package com.rentezo.project.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBSelect;
import com.rentezo.project.modle._SelectItem;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboSelect extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private _HBSelect mData;
	private LayoutParams params;
	private JSONObject json;

	private TextView value;

	/**
	 * Children are added in on-screen order (title, optional star, value, arrow), and the row
	 * attaches itself to view at the end, so constructing it is enough to place it. Each child
	 * gets its own new LayoutParams, so reassigning the shared params field never alters an
	 * earlier child.
	 */
	public HeboSelect(Context context, LinearLayout view, String content) {
		super(context);
		mContext = context;
		mData = _HBSelect.parser(content);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);

		TextView title = new TextView(mContext);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(Color.parseColor("#666666"));
		addView(title);

		if (mData.isRequired()) {
			ImageView request = new ImageView(mContext);
			params = new LayoutParams(ImgUtils.dip2px(mContext, 8), ImgUtils
					.dip2px(mContext, 8));
			request.setLayoutParams(params);
			request.setImageResource(R.drawable.a_icon_star);
			addView(request);
		}
		value = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the value label stretch over the space left between the title and the
		// fixed 25dp arrow.
		params.weight = 1;
		params.leftMargin = 10;
		value.setLayoutParams(params);
		value.setGravity(Gravity.RIGHT);
		value.setText(mData.getDefaultText());
		value.setHint(mData.getHint());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		value.setTextColor(Color.parseColor("#666666"));
		// A disabled row gets no click listener here and its arrow is hidden below, so the choice
		// dialog cannot be opened.
		if (!mData.getDisable())
			value.setOnClickListener(this);
		else
			value.setOnClickListener(null);
		addView(value);

		TextView down = new TextView(mContext);
		params = new LayoutParams(ImgUtils.dip2px(mContext, 25), ImgUtils
				.dip2px(mContext, 25));
		params.leftMargin = 10;
		down.setLayoutParams(params);
		down.setBackgroundResource(R.drawable.icon_down);

		if (mData.getDisable()) {
			down.setVisibility(View.GONE);
		} else {
			down.setOnClickListener(this);
			down.setVisibility(View.VISIBLE);
		}
		addView(down);

		view.addView(this);
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	/**
	 * name is put first, so if the default value has no "value" key the exception is only printed
	 * and the result still holds name alone.
	 */
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			result.put("value", mData.getDefaultValue().getString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Labels are built in the same order as getValues, so the dialog's which index points back
		// at the matching option; an option without "text" leaves its slot null.
		String[] lists = new String[mData.getValues().length()];
		for (int i = 0; i < mData.getValues().length(); i++) {
			try {
				lists[i] = mData.getValues().getJSONObject(i).getString("text");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		new AlertDialog.Builder(mContext).setTitle("请选择")
				.setItems(lists, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							_SelectItem item = _SelectItem
									.parser(mData.getValues().getString(which));
							item.assignTo(mData.getDefaultValue());
							value.setText(item.text);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).create().show();
	}

	/**
	 * Every option is compared, so with duplicate values the last match wins; no match leaves the
	 * current selection and label untouched. The try wraps the whole loop, so one option missing
	 * "value" ends the scan.
	 */
	public void setValue(String Value) {
		try {

			for (int i = 0; i < mData.getValues().length(); i++) {
				if (mData.getValues().getJSONObject(i).getString("value")
						.equals(Value)) {
					JSONObject item = new JSONObject(mData.getValues()
							.getString(i));
					mData.setDefaultValue(item);
					value.setText(mData.getDefaultText());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return mData.getName();
	}

	public String getDisplayName() {
		return mData.getText();
	}

	/**
	 * Checks the shown label, not the model, and shows a message built from the field's text
	 * before returning false.
	 */
	public boolean isCompleted() {
		if (mData.isRequired()
				&& StringUtil.isEmpty(value.getText().toString())) {
			DialogUtils.showTeamMsg(mContext, "请填写" + mData.getText(), "我知道了",
					null);
			return false;
		}
		return true;
	}
}
