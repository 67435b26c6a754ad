/*
 * Builds a radio-choice control from a parsed content string: an optional title and subtitle,
 * optional read-only text lines, then one RadioButton per entry in the values array. Each button's
 * tag is its index in that array, which is how a checked button is mapped back to its option. An
 * option with nested items gets a row of HeboEdit fields that is visible only while that option is
 * checked. Checking an option writes its value into mData's default value through setDefItem.
 * setValue restores the selection and the edit-field values, and getValueObject reads them back as
 * JSON.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBRadio;
import com.rentezo.project.modle._RadioItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboRadio extends LinearLayout {
	private RadioGroup group;
	private LinearLayout ll_edit;
	private Context mContext;
	private _HBRadio mData;
	private LinearLayout.LayoutParams params;
	private JSONObject json;

	@SuppressLint({ "DefaultLocale", "RtlHardcoded" })
	public HeboRadio(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		Log.i("Radio", content);
		mData = _HBRadio.parser(content);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);

		// The header is built only when the title text is non-empty; the subtitle inside it is
		// added only when it is non-empty too.
		if (!mData.getText().equals("")) {// title
			LinearLayout ll_title = new LinearLayout(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			ll_title.setLayoutParams(params);
			ll_title.setBackgroundColor(Color.parseColor("#F2F2F2"));
			ll_title.setPadding(20, 10, 20, 10);
			ll_title.setOrientation(LinearLayout.HORIZONTAL);

			TextView tv_title = new TextView(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tv_title.setLayoutParams(params);
			tv_title.setText(mData.getText());
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv_title.setTextColor(Color.parseColor("#666666"));
			ll_title.addView(tv_title);

			if (mData.getSubTitle().length() > 0) {// 副标题
				TextView tv_subtitle = new TextView(mContext);
				params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(20, 0, 0, 0);
				tv_subtitle.setLayoutParams(params);
				tv_subtitle.setText(mData.getSubTitle());
				tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tv_subtitle.setTextColor(Color.parseColor("#808080"));
				ll_title.addView(tv_subtitle);
			}
			addView(ll_title);
		}
		// Each string in the content array becomes one underlined text line; if reading an entry
		// fails, that line shows empty text.
		if ((mData.getContent() != null) && (mData.getContent().length() > 0)) {// 阅读部分
			LinearLayout ll_content = new LinearLayout(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			ll_content.setLayoutParams(params);
			ll_content.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < mData.getContent().length(); i++) {
				String txt = "";
				try {
					txt = mData.getContent().getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEXT", txt);
				TextView tv_content = new TextView(mContext);
				params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				tv_content.setLayoutParams(params);
				tv_content.setText(txt);
				tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv_content.setTextColor(Color.parseColor("#666666"));
				tv_content.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
				ll_content.addView(tv_content);
			}
			addView(ll_content);
		}
		group = new RadioGroup(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
		group.setLayoutParams(params);

		// The orientation check ignores case; anything other than "horizontal" gives a vertical
		// group.
		if (mData.getOrientation().equalsIgnoreCase("HORIZONTAL")) {
			group.setOrientation(LinearLayout.HORIZONTAL);
			group.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		} else {
			group.setOrientation(LinearLayout.VERTICAL);
		}

		final String defValue = mData.getDefaultValue();
		for (int i = 0; i < mData.getValues().length(); i++) {
			final int location = i;
			// item stays null when parsing fails and that option is skipped, but i still advances,
			// so tags keep matching positions in the values array.
			_RadioItem item = null;
			try {
				item = _RadioItem.parser(mData.getValues().getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (item != null) {
				RadioButton btn_radio = new RadioButton(mContext);
				btn_radio.setText(item.text);
				btn_radio.setTextColor(Color.parseColor("#666666"));
				// Vertical buttons span the full width with a bottom line; horizontal buttons each
				// get weight 1 against a weight sum equal to the option count, so 3 options take a
				// third each.
				if (group.getOrientation() == LinearLayout.VERTICAL) {
					btn_radio.setBackgroundResource(R.drawable.a_bg_list_bottom_line);// 判断加底线
					params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				} else {
					params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.weight = 1;
				}
				btn_radio.setLayoutParams(params);
				btn_radio.setEnabled(!mData.getDisable());
				// The index tag is read back by optionIndex and by setValue's findViewWithTag.
				btn_radio.setTag(location);
				group.addView(btn_radio);
				// The button whose value equals the parsed default starts checked.
				if (defValue.equals(item.value)) {
					btn_radio.setChecked(true);
				}
				group.setWeightSum(mData.getValues().length());
				// The group listener is set again on every iteration; each replacement is
				// identical and maps the checked id to an index before recording it.
				group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						setDefItem(optionIndex(checkedId));
					}
				});

				// Options with nested items lose the bottom line and get their own horizontal edit
				// row.
				if (item.items.length() > 0) {
					btn_radio.setBackgroundResource(0);
					// edit----------------------------------
					ll_edit = new LinearLayout(mContext);
					params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					ll_edit.setLayoutParams(params);
					ll_edit.setOrientation(LinearLayout.HORIZONTAL);
					
					try {
						for (int itemidx = 0; itemidx < item.items.length(); itemidx++) {
							// Only nested items whose type is EDIT become HeboEdit fields, each
							// constructed with the row as its parent; a JSON error stops the rest
							// of that option's items.
							if (item.items.getJSONObject(itemidx).getString("type").equalsIgnoreCase("EDIT")) {
								Log.i("Edit", item.items.getString(itemidx));
								HeboEdit mEdit = new HeboEdit(mContext, ll_edit, item.items.getString(itemidx));
								mEdit.setMyGravity(Gravity.LEFT);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The row is added to the group right after its button and is visible only
					// when this option is the default.
					group.addView(ll_edit);
					if (defValue.equals(item.value)) {
						ll_edit.setVisibility(View.VISIBLE);
					} else {
						ll_edit.setVisibility(View.GONE);
					}
					// 监听单选框改变状态
					final LinearLayout row = ll_edit;
					// Shows the row while its button is checked, hides it when unchecked, and
					// records this option's index.
					btn_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							row.setVisibility(isChecked ? View.VISIBLE
									: View.GONE);
							setDefItem(location);
						}
					});
				}
			}
		}
		addView(group);
		parent.addView(this);
	}

	/**
	 * Maps a view id in the group to the option index stored in its tag, or -1 when no view with
	 * that id is found.
	 */
	private int optionIndex(int checkedId) {
		View checked = group.findViewById(checkedId);
		return checked == null ? -1 : (Integer) checked.getTag();
	}

	/**
	 * Copies the chosen option's "value" into mData's default; an index of -1 or out of range
	 * makes getJSONObject throw, which is caught and leaves the default unchanged.
	 */
	private void setDefItem(int position) {
		JSONObject item;
		try {
			item = mData.getValues().getJSONObject(position);
			mData.setDefaultValue(item.getString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return mData.getName();
	}

	/**
	 * Stores value as the default and checks every button whose option has that value; values, if
	 * non-empty, is a JSON array of {name, value} pairs applied by name to HeboEdit fields in
	 * ll_edit, the row built for the last option with nested items.
	 */
	public void setValue(String value, String values) {
		try {
			this.mData.setDefaultValue(value);
			for (int i = 0; i < mData.getValues().length(); i++) {
				if (mData.getValues().getJSONObject(i).getString("value").equals(value)){
					((RadioButton) group.findViewWithTag(i)).setChecked(true);
				}
			}
			
			if (!values.equals("")) {
				JSONArray items = new JSONArray(values);
				for (int idx = 0; idx < items.length(); idx++) {
					String name = items.getJSONObject(idx).getString("name");
					String val = items.getJSONObject(idx).getString("value");
					for (int cIdx = 0; cIdx < ll_edit.getChildCount(); cIdx++) {
						LinearLayout cItem = (LinearLayout) ll_edit
								.getChildAt(cIdx);
						if (cItem instanceof HeboEdit) {
							if (((HeboEdit) cItem).getName().equals(name)) {
								((HeboEdit) cItem).setValue(val);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	/**
	 * Returns name and the checked option's value; for each option with nested items, "Values"
	 * holds the HeboEdit results from ll_edit, and each write replaces the last. If no option is
	 * checked, optionIndex gives -1, getJSONObject throws, and only name is returned.
	 */
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			int idx = optionIndex(group.getCheckedRadioButtonId());
			String value = mData.getValues().getJSONObject(idx).getString("value");
			result.put("value", value);
			
			for (int i = 0; i < mData.getValues().length(); i++) {
			_RadioItem  item = null;
				try {
					item = _RadioItem.parser(mData.getValues()
							.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (item != null) {
					if (item.items.length() > 0) {
						JSONArray items = new JSONArray();
						for (int index = 0; index < ll_edit.getChildCount(); index++) {
							LinearLayout cItem = (LinearLayout) ll_edit
									.getChildAt(index);
							if (cItem instanceof HeboEdit) {
								items.put(((HeboEdit) cItem).getValueObject());
							}
						}
						result.put("Values", items);
					}
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

}
