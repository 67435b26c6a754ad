/*
 * Builds a single-choice row whose chosen option also brings its own nested form controls. A
 * header row (title, optional star, value label, arrow) sits above a grey container cont. Each
 * option may carry an "items" array describing sub-controls by "type". Choosing an option through
 * the dialog or setValue clears cont and builds that option's controls into it. getValueObject
 * reports the name, the chosen "value" and a "Values" array collected from the nested controls.
 * setValue(Value, values) restores both the selection and the nested values by name, passing
 * deeper "Values" strings on to nested dropdown-style controls.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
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
import com.rentezo.project.modle._HBSelectDropdown;
import com.rentezo.project.modle._SelectItem;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboSelectDropdown extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private _HBSelectDropdown mData;
	private LayoutParams params;
	private JSONObject json;

	private TextView value;
	private LinearLayout cont;

	/**
	 * setContent() dereferences cont, so it has to run after cont is created; at that point it
	 * shows the nested controls of whichever option's text equals the initial default text.
	 */
	public HeboSelectDropdown(Context context, LinearLayout view, String content) {
		super(context);
		mContext = context;
		mData = _HBSelectDropdown.parser(content);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout ll_title = new LinearLayout(mContext);
		ll_title.setLayoutParams(params);
		ll_title.setOrientation(LinearLayout.HORIZONTAL);
		// The bottom-line background is set on the header row only, so the nested area below is
		// not drawn inside it.
		ll_title.setBackgroundResource(R.drawable.a_bg_list_bottom_line);

		TextView title = new TextView(mContext);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(Color.parseColor("#666666"));
		ll_title.addView(title);

		if (mData.isRequired()) {
			ImageView request = new ImageView(mContext);
			params = new LayoutParams(ImgUtils.dip2px(mContext, 8), ImgUtils
					.dip2px(mContext, 8));

			request.setLayoutParams(params);
			request.setImageResource(R.drawable.a_icon_star);
			ll_title.addView(request);
		}

		value = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.leftMargin = 10;
		value.setLayoutParams(params);
		value.setGravity(Gravity.RIGHT);
		value.setText(mData.getDefaultText());
		value.setHint(mData.getHint());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		value.setTextColor(Color.parseColor("#666666"));
		if (!mData.getDisable())
			value.setOnClickListener(this);
		else
			value.setOnClickListener(null);
		ll_title.addView(value);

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
		ll_title.addView(down);

		this.addView(ll_title);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		cont = new LinearLayout(mContext);
		cont.setLayoutParams(params);
		cont.setOrientation(LinearLayout.VERTICAL);
		cont.setBackgroundColor(Color.parseColor("#F2F2F2"));
		setContent();
		this.addView(cont);

		view.addView(this);
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			result.put("value", mData.getDefaultValue().getString("value"));
			// "Values" is the key setValue reads back for each nested entry, so the output of
			// nested dropdown-style controls can be fed back in unchanged.
			result.put("Values", getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Labels follow getValues order, so the dialog's which index selects the same option; an
		// option without "text" leaves its slot null.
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
							// Rebuilding replaces cont's children, so anything typed into the
							// previous option's controls is discarded when a new option is picked.
							setContent(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).create().show();
	}

	/**
	 * Rebuilds cont for the option whose text matches the default text. If none matches, cont is
	 * left empty. If several match, each call clears cont first, so the last one wins. A parse
	 * failure ends the loop with whatever was built so far.
	 */
	private void setContent() {

		try {
			cont.removeAllViews();
			for (int i = 0; i < mData.getValues().length(); i++) {
				_SelectItem item = _SelectItem.parser(mData.getValues()
						.getString(i));
				if (item.text.equals(mData.getDefaultText())) {

					setContent(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type is upper-cased with Locale.ENGLISH, so "select" and "Select" both match and device
	 * locale rules cannot change the letters. Each constructor is called only for its side effect:
	 * HeboSelect and this class add themselves to cont. An unknown type adds nothing. An item that
	 * fails to parse stops the items after it.
	 */
	@SuppressLint("DefaultLocale")
	private void setContent(_SelectItem item) {

		cont.removeAllViews();
		// An option with an empty items array leaves cont cleared and empty.
		if (item.items.length() > 0) {
			try {
				for (int i = 0; i < item.items.length(); i++) {
					String type = item.items.getJSONObject(i)
							.getString("type").toUpperCase(Locale.ENGLISH);
					String con = item.items.getString(i);
					if (type.equals("TEXT"))
						new HeboTextView(mContext, cont, con);
					if (type.equals("EDIT"))
						new HeboEdit(mContext, cont, con);
					if (type.equals("LINE"))
						new HeboLine(mContext, cont, con);
					if (type.equals("DROPDOWN"))
						new HeboDropDown(mContext, cont, con);
					if (type.equals("SELECT"))
						new HeboSelect(mContext, cont, con);
					if (type.equals("SELECTDROPDOWN"))
						new HeboSelectDropdown(mContext, cont, con);
					if (type.equals("RADIO"))
						new HeboRadio(mContext, cont, con);
					if (type.equals("CHECK"))
						new HeboCheck(mContext, cont, con);
					if (type.equals("CHECKDROPDOWN"))
						new HeboCheckDropdown(mContext, cont, con);
					if (type.equals("DATE"))
						new HeboDate(mContext, cont, con);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks cont's children in order and casts each to LinearLayout before testing its class.
	 * Children that match none of the listed classes add nothing, so the array can be shorter than
	 * the child count.
	 */
	private JSONArray getContent() {
		JSONArray items = new JSONArray();
		for (int i = 0; i < cont.getChildCount(); i++) {
			JSONObject con = new JSONObject();
			LinearLayout cItem = (LinearLayout) cont.getChildAt(i);
			if (cItem instanceof HeboEdit)
				items.put(((HeboEdit) cItem).getValueObject());
			if (cItem instanceof HeboDropDown)
				items.put(((HeboDropDown) cItem).getValueObject());
			if (cItem instanceof HeboSelect) {
				items.put(((HeboSelect) cItem).getValueObject());
			}

			if (cItem instanceof HeboSelectDropdown)
				items.put(((HeboSelectDropdown) cItem).getValueObject());
			if (cItem instanceof HeboRadio)
				items.put(((HeboRadio) cItem).getValueObject());
			if (cItem instanceof HeboCheck)
				items.put(((HeboCheck) cItem).getValueObject());
			if (cItem instanceof HeboCheckDropdown)
				items.put(((HeboCheckDropdown) cItem).getValueObject());
			if (cItem instanceof HeboDate)
				items.put(((HeboDate) cItem).getValueObject());

		}
		return items;
	}

	/**
	 * The selection is applied first because setContent rebuilds cont, and the nested values can
	 * only be written into controls that already exist. Example: values [{"name":"a","value":"2"}]
	 * sets "2" on each child whose getName is "a". Failing to read an option's "value" skips the
	 * nested restore entirely. A bad values string or an entry without name or value keeps the
	 * selection but stops the remaining entries.
	 */
	public void setValue(String Value, String values) {
		try {

			for (int i = 0; i < mData.getValues().length(); i++) {
				if (mData.getValues().getJSONObject(i).getString("value")
						.equals(Value)) {
					JSONObject item = new JSONObject(mData.getValues()
							.getString(i));
					mData.setDefaultValue(item);

					setContent();
					value.setText(mData.getDefaultText());
				}
			}

			try {
				JSONArray vals = new JSONArray(values);
				for (int k = 0; k < vals.length(); k++) {
					String name = vals.getJSONObject(k).getString("name");
					String val = vals.getJSONObject(k).getString("value");
					// Without a "Values" key the empty string is passed on. A nested
					// HeboSelectDropdown then fails to parse it as an array in its inner try, so
					// only its selection is set.
					String valu = "";
					if (vals.getJSONObject(k).has("Values"))
						valu = vals.getJSONObject(k).getString("Values");
					for (int i = 0; i < cont.getChildCount(); i++) {
						if (cont.getChildAt(i) instanceof HeboEdit) {
							if (((HeboEdit) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboEdit) cont.getChildAt(i)).setValue(val);
						}
						if (cont.getChildAt(i) instanceof HeboDropDown) {
							if (((HeboDropDown) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboDropDown) cont.getChildAt(i)).setValue(val);
						}
						if (cont.getChildAt(i) instanceof HeboSelect) {
							if (((HeboSelect) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboSelect) cont.getChildAt(i)).setValue(val);
						}
						if (cont.getChildAt(i) instanceof HeboSelectDropdown) {
							if (((HeboSelectDropdown) cont.getChildAt(i))
									.getName().equals(name))
								((HeboSelectDropdown) cont.getChildAt(i))
										.setValue(val, valu);
						}
						if (cont.getChildAt(i) instanceof HeboRadio) {
							if (((HeboRadio) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboRadio) cont.getChildAt(i)).setValue(val,
										valu);
						}
						if (cont.getChildAt(i) instanceof HeboCheck) {
							if (((HeboCheck) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboCheck) cont.getChildAt(i)).setValue(val);
						}
						if (cont.getChildAt(i) instanceof HeboCheckDropdown) {
							if (((HeboCheckDropdown) cont.getChildAt(i))
									.getName().equals(name))
								((HeboCheckDropdown) cont.getChildAt(i))
										.setValue(val, valu);
						}
						if (cont.getChildAt(i) instanceof HeboDate) {
							if (((HeboDate) cont.getChildAt(i)).getName()
									.equals(name))
								((HeboDate) cont.getChildAt(i)).setValue(val);
						}

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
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
	 * Checks the shown header label, not the nested controls, and shows a message built from the
	 * field's text before returning false.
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
