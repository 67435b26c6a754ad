/*
 * Builds a collapsible section from a JSON description: a title row with an optional required star
 * and an arrow, an optional hint line, and a gray body holding one child control for each TEXT,
 * EDIT or LINE entry of the Values array. Tapping the title shows or hides the body and swaps the
 * arrow, and the parsed default value sets the starting state. The children are kept in items, and
 * itemIndexes records which Values entry built each one, so assignTo can hand every child its own
 * entry. setValue pushes name/value pairs into matching children, while getValueObject and
 * isCompleted read and validate only the edit children.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBDropDown;
import com.rentezo.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboDropDown extends LinearLayout {

	private LayoutParams params;
	private _HBDropDown mData;
	private Context mContext;
	/**
	 * True while the body is shown; it starts from the parsed default value and flips on each tap
	 * of the title.
	 */
	private boolean bDown = false;
	private JSONObject json;
	private boolean mIsCompleted = true;

	/**
	 * Child controls in the order of their entries in Values; entries of any other type produce
	 * nothing.
	 */
	private List<LinearLayout> items = new ArrayList<LinearLayout>();
	/**
	 * Kept parallel to items: itemIndexes.get(k) is the Values position that produced
	 * items.get(k).
	 */
	private List<Integer> itemIndexes = new ArrayList<Integer>();

	// {
	// "type": "DropDown" ,
	// "Text": "没有省份",
	// "name": "test",
	// "Values": [
	// {
	// "type": "Text" ,
	// "Text": "没有省份4",
	// "name": "test4"
	// },
	// {
	// "type": "Text" ,
	// "Text": "省份5",
	// "name": "provinceId5"
	// },
	// {
	// "type": "Edit" ,
	// "Text": "可输文本3",
	// "Suffix": "净资产",
	// "maxLength": "20",
	// "valueType": "integer",
	// "name": "test2aaaaaa"
	// }
	// ]
	// }

	public HeboDropDown(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBDropDown.parser(content);

		// 当前布局参数
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		// 设置布局垂直方向
		this.setOrientation(LinearLayout.VERTICAL);

		// 标题区域
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_title = new LinearLayout(mContext);
		ll_title.setLayoutParams(params);
		ll_title.setOrientation(LinearLayout.VERTICAL);
		ll_title.setBackgroundResource(R.drawable.a_bg_list_bottom_line);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_title_ = new LinearLayout(mContext);
		ll_title_.setLayoutParams(params);
		ll_title_.setOrientation(LinearLayout.HORIZONTAL);

		TextView title = new TextView(mContext);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(Color.parseColor("#666666"));
		ll_title_.addView(title);
		if (mData.isRequired()) {
			ImageView request = new ImageView(mContext);
			params = new LayoutParams(ImgUtils.dip2px(mContext, 8), ImgUtils.dip2px(mContext, 8));
			request.setLayoutParams(params);
			request.setImageResource(R.drawable.a_icon_star);
			ll_title_.addView(request);
		}

		// An empty view with weight 1 takes the leftover width, which pushes the arrow to the
		// right end of the title row.
		TextView none = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		none.setLayoutParams(params);
		ll_title_.addView(none);

		params = new LayoutParams(ImgUtils.dip2px(mContext, 25), ImgUtils.dip2px(mContext, 25));
		final ImageView img_right = new ImageView(mContext);
		img_right.setLayoutParams(params);
		img_right.setImageResource(R.drawable.arrow_down_normal);
		ll_title_.addView(img_right);

		ll_title.addView(ll_title_);

		if (!mData.getHint().equals("")) {
			TextView subtitle = new TextView(mContext);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			subtitle.setLayoutParams(params);
			subtitle.setText(mData.getHint());
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			subtitle.setTextColor(Color.parseColor("#CCCCCC"));
			ll_title.addView(subtitle);
		}

		// body区域
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_contain = new LinearLayout(mContext);
		ll_contain.setLayoutParams(params);
		ll_contain.setOrientation(LinearLayout.VERTICAL);
		ll_contain.setBackgroundColor(Color.parseColor("#F2F2F2"));

		// 所有子元素
		for (int i = 0; i < mData.getValues().length(); i++) {
			try {
				JSONObject item = mData.getValues().getJSONObject(i);
				// Matching ignores case, so "Edit" and "EDIT" both build an edit row; an entry
				// without a type throws, prints its stack trace and is skipped.
				String type = item.getString("type").toUpperCase(Locale.ENGLISH);
				// 根据不同的类型生成不同的对象
				if (type.equals("TEXT")) {
					items.add(new HeboTextView(mContext, ll_contain, item.toString()));
				}
				if (type.equals("EDIT")) {
					items.add(new HeboEdit(mContext, ll_contain, item.toString()));
				}
				if (type.equals("LINE")) {
					items.add(new HeboLine(mContext, ll_contain, item.toString()));
				}
				// Records i only when this pass added an item, so both lists stay the same length;
				// for Values of TEXT, IMAGE, EDIT, items gets two controls and itemIndexes gets
				// [0, 2].
				if (items.size() > itemIndexes.size()) {
					itemIndexes.add(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 默认是否下拉开
		bDown = mData.getDefaultValue();
		if (!bDown) {
			ll_contain.setVisibility(View.GONE);
			img_right.setImageResource(R.drawable.arrow_down_normal);
		} else {
			ll_contain.setVisibility(View.VISIBLE);
			img_right.setImageResource(R.drawable.arrow_up_normal);
		}

		// 整体加入控件里面
		this.addView(ll_title);
		this.addView(ll_contain);

		// 整体加入容器里面
		parent.addView(this);

		// 点击事件
		ll_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Applies the same show/hide and arrow rule as the initial state, after bDown is
				// flipped.
				bDown = !bDown;
				if (!bDown) {
					ll_contain.setVisibility(View.GONE);
					img_right.setImageResource(R.drawable.arrow_down_normal);
				} else {
					ll_contain.setVisibility(View.VISIBLE);
					img_right.setImageResource(R.drawable.arrow_up_normal);
				}
			}
		});

	}

	// 根据一个jobj赋值
	public void assignTo(JSONObject obj) {
		// Pairs items[i] with the Values entry that built it.
		for (int i = 0; i < items.size(); i++) {
			try {
				// Using i directly would misalign every child after an entry whose type built
				// nothing; itemIndexes gives back the right entry.
				JSONObject jItem = mData.getValues().getJSONObject(itemIndexes.get(i));

				LinearLayout item = items.get(i);
				if (item instanceof HeboTextView) {
					HeboTextView it = (HeboTextView) item;
					it.assignTo(jItem);
				}
				if (item instanceof HeboEdit) {
					HeboEdit it = (HeboEdit) item;
					it.assignTo(jItem);
				}
				if (item instanceof HeboImageList) {
					HeboImageList it = (HeboImageList) item;
					it.assignTo(jItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The children are handed their entries first, and only then is the dropdown's own model
		// assigned to obj.
		mData.assignTo(obj);
	}

	// 名字
	public String getName() {
		return mData.getName();
	}

	// 列表类
	public void setValue(String value) {
		try {
			// Expects an array of objects with name and value; every TEXT or EDIT child whose name
			// matches gets the value, so children sharing a name all receive it. The try wraps the
			// whole loop, so an entry missing either key stops all later entries from being
			// applied.
			JSONArray values = new JSONArray(value);
			for (int i = 0; i < values.length(); i++) {
				JSONObject jItem = values.getJSONObject(i);

				for (int idx = 0; idx < items.size(); idx++) {
					LinearLayout item = items.get(idx);
					if (item instanceof HeboTextView) {
						if (((HeboTextView) item).getName().equals(jItem.getString("name")))
							((HeboTextView) item).setValue(jItem.getString("value"));
					}
					if (item instanceof HeboEdit) {
						if (((HeboEdit) item).getName().equals(jItem.getString("name")))
							((HeboEdit) item).setValue(jItem.getString("value"));
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 处理无嵌套关系，且无output关系import edit import text
	public JSONObject getValueObject() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("name", mData.getName());

			JSONArray values = new JSONArray();
			for (int idx = 0; idx < items.size(); idx++) {
				LinearLayout item = items.get(idx);
				// Only edit children contribute; each goes through its isCompleted, which can show
				// a dialog, and an incomplete one is left out of Values.
				if (item instanceof HeboEdit) {
					if (((HeboEdit) item).isCompleted()) {
						values.put(((HeboEdit) item).getValueObject());
					} else
						mIsCompleted = false;
				}
			}
			// The result has the form {"name": n, "value": "", "Values": [{"name": ..., "value":
			// ...}, ...]}.
			ret.put("value", "");
			ret.put("Values", values);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	//表明是否填写完成
	public boolean isCompleted()
	{
		// Stops at the first incomplete edit, so each call shows at most one prompt; with no edit
		// children it returns true.
		for (int idx = 0; idx < items.size(); idx++) {
			LinearLayout item = items.get(idx);
			if (item instanceof HeboEdit && !((HeboEdit) item).isCompleted()) {
				return false;
			}
		}
		return true;
	}

}
