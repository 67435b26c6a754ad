/*
 * Shows a sub-form as one tappable row whose label summarizes data entered on a separate screen.
 * Tapping anywhere on the row starts HeboTemplate for a result, passing the field name, the
 * template JSON and the data stored so far. setValue takes that data as a JSON string. It keeps
 * the raw string for the next launch and the parsed node for getValueObject. It then shows the
 * entry named by the model's display item, turning a stored option value into its text when the
 * template declares that field as radio, select or select-dropdown.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.ActivityTemplate;
import com.rentezo.project.modle._HBRadio;
import com.rentezo.project.modle._HBSelect;
import com.rentezo.project.modle._HBSelectDropdown;
import com.rentezo.project.modle._HBSubForm;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboSubForm extends LinearLayout {
	private Context mContext;
	private _HBSubForm mData;
	private LayoutParams params;
	private JSONObject json;

	private TextView value;
	private String mTemplateData;
	private JSONObject mTemplateNode;
	private String mApplyId = "";

	private boolean mChanged = false;

	public HeboSubForm(Context context, LinearLayout view, String content,
			String key) {
		super(context);
		this.mContext = context;
		this.mApplyId = key;
		mData = _HBSubForm.parser(content);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		this.setGravity(Gravity.CENTER_VERTICAL);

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
		params.weight = 1;
		params.leftMargin = 10;
		value.setLayoutParams(params);
		value.setGravity(Gravity.RIGHT);
		value.setText(mData.getDefaultValue());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		value.setTextColor(Color.parseColor("#666666"));

		addView(value);

		// 25 by 25 here is raw pixels, since no dip2px conversion is applied as in the other rows.
		params = new LayoutParams(25, 25);
		ImageView img_right = new ImageView(mContext);
		img_right.setLayoutParams(params);
		img_right.setImageResource(R.drawable.icon_right_arrow);
		addView(img_right);

		view.addView(this);

		// The context is cast to ActivityTemplate to launch with request code 3000, so the row
		// only works when created with that activity as its context.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, HeboTemplate.class);
				i.putExtra("Name", mData.getName());
				i.putExtra("Template", mData.getTemplateContent());
				i.putExtra("Data", StringUtil.getString(mTemplateData));
				((ActivityTemplate) mContext)
						.startActivityForResult(i, 3000);
			}
		});
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	/**
	 * mChanged and mTemplateData are set before parsing, so even a string that fails to parse
	 * counts as a change and is sent back on the next launch.
	 */
	public void setValue(String Value) {
		mChanged = true;
		mTemplateData = Value;
		Log.i("Data", Value);
		try {
			mTemplateNode = new JSONObject(Value);

			JSONArray items = this.mTemplateNode.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				String name = items.getJSONObject(i).getString("name");
				String val = items.getJSONObject(i).getString("value");
				// The raw value is shown first and replaced only when the template has an option
				// with the same "value". Example: stored "1" with a RADIO option
				// {"value":"1","text":"A"} shows "A". Fields of any other type keep the raw value.
				if (name.equals(mData.getDisplayItem())) {
					value.setText(val);
					JSONObject temp = new JSONObject(
							mData.getTemplateContent());
					JSONArray tempItems = temp.getJSONArray("items");
					for (int idx = 0; idx < tempItems.length(); idx++) {
						JSONObject tempItem = tempItems.getJSONObject(idx);
						if (tempItem.getString("name").equals(name)) {

							String type = tempItem.getString("type")
									.toUpperCase(Locale.ENGLISH);
							Log.i("TYPE", type);
							if (type.equals("RADIO")) {
								_HBRadio ra = _HBRadio.parser(tempItem
										.toString());

								for (int raidx = 0; raidx < ra.getValues()
										.length(); raidx++) {
									if (ra.getValues().getJSONObject(raidx)
											.getString("value").equals(val)) {
										value.setText(ra.getValues()
												.getJSONObject(raidx)
												.getString("text"));
									}
								}

							}
							if (type.equals("SELECT")) {
								_HBSelect se = _HBSelect.parser(tempItem
										.toString());

								for (int raidx = 0; raidx < se.getValues()
										.length(); raidx++) {
									if (se.getValues().getJSONObject(raidx)
											.getString("value").equals(val)) {
										value.setText(se.getValues()
												.getJSONObject(raidx)
												.getString("text"));
									}
								}

							}
							if (type.equals("SELECTDROPDOWN")) {
								_HBSelectDropdown sd = _HBSelectDropdown
										.parser(tempItem.toString());

								for (int raidx = 0; raidx < sd.getValues()
										.length(); raidx++) {
									// Both loops keep running after a match, so with duplicate
									// option values the last matching text is the one shown.
									Log.i("Value", sd.getValues()
											.getJSONObject(raidx)
											.getString("value")
											+ " : "
											+ val
											+ "  "
											+ sd.getValues()
													.getJSONObject(raidx)
													.getString("text"));
									if (sd.getValues().getJSONObject(raidx)
											.getString("value").equals(val)) {
										value.setText(sd.getValues()
												.getJSONObject(raidx)
												.getString("text"));
									}
								}

							}
						}
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * mTemplateNode stays null until setValue parses successfully, and org.json's put drops a key
	 * given null, so before then the result holds only name.
	 */
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			result.put("value", mTemplateNode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getName() {
		return mData.getName();
	}

	/**
	 * True once setValue has been called, even if the string it got could not be parsed.
	 */
	public boolean changed() {
		return mChanged;
	}

	/**
	 * The label starts as the model's default value, so a required field with a non-empty default
	 * passes before any data is entered.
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
