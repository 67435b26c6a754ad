/*
 * Binds a list of TargetInfo entries to rows that show a name, a unit and a required mark. Each
 * row also gets one input chosen by the entry's type: a numeric field checked against a min/max
 * range, a three-choice spinner, or a free-text field. Input is held in two maps. hashMap, keyed
 * by target ID, holds only answered targets and is handed out by getdata(). hashMap_pro, keyed by
 * row position, holds raw text or a spinner index, so a rebuilt row shows what was typed. The
 * reference-value icon toggles a hint popup built by initPopMenu.
 */
package com.rentezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.TargetInfo;

import java.util.HashMap;
import java.util.List;

public class TargerRecordListAdapter extends BaseAdapter {
	private List<TargetInfo> lists;
	/**
	 * Target ID to entered value; an entry is removed when its field is emptied or its spinner
	 * returns to the blank choice, so only answered targets remain.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * Row position to raw text, or to the spinner index as a string; getView reads it before the
	 * TargetInfo's own value, so a row scrolled away and back keeps the user's input.
	 */
	private HashMap<Integer, String> hashMap_pro = new HashMap<Integer, String>();
	private android.content.Context context;
	/**
	 * Stays null until the first hint opens, and is set back to null when the popup content is
	 * touched.
	 */
	private PopupWindow popMenu; // 参考值提示弹窗

	public TargerRecordListAdapter(Context context, List<TargetInfo> arrayList) {
		this.context = context;
		this.lists = arrayList;
	}

	/**
	 * Returns the field itself, so the caller's map keeps reflecting later edits.
	 */
	public HashMap<String, String> getdata() {
		return hashMap;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The int default of 0 means row 0 asks for focus before any field has been touched.
	 */
	private int touchedPosition;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new view and ignores convertView, so this holder and the listeners
		// attached below belong to this row only.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_child_layout, null);
		holder.img = (ImageView) convertView.findViewById(R.id.imageView_lifetarge);
		holder.tv_child_text = (TextView) convertView.findViewById(R.id.tv_child_text);
		holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_targetunit);
		holder.img_must = (ImageView) convertView.findViewById(R.id.img_icon_must);
		holder.img_hide = (ImageView) convertView.findViewById(R.id.imageView_targethide);
		holder.et_target = (EditText) convertView.findViewById(R.id.et_target);
		holder.spinner_target = (Spinner) convertView.findViewById(R.id.spinner_target);
		holder.img.setVisibility(View.INVISIBLE);
		holder.tv_child_text.setTextColor(Color.parseColor("#2b2b2b")); // 颜色
		holder.tv_unit.setTextColor(Color.parseColor("#2b2b2b"));
		final TargetInfo targetinfo = lists.get(position);
		holder.tv_child_text.setText(targetinfo.getTargetName());
		holder.tv_unit.setText(targetinfo.getUnit());
		// Type 0 is numeric input, 1 is a spinner and 2 is free text; any other value leaves the
		// layout's default inputs untouched.
		int type = Integer.valueOf(targetinfo.getType());
		// Only the literal string "null" hides the hint icon.
		if (targetinfo.getReferencevalue().equals("null")) {
			holder.img_hide.setVisibility(View.INVISIBLE);
		}
		if (targetinfo.getRequired().equals("true")) {
			holder.img_must.setVisibility(View.VISIBLE);
		} else {
			holder.img_must.setVisibility(View.INVISIBLE);
		}
		holder.img_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSetting(v, targetinfo.getReferencevalue());
			}
		});
		// Returning false lets the EditText still take the touch for focus and cursor; this only
		// records which row it was.
		holder.et_target.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchedPosition = position;
				return false;
			}
		});
		if (touchedPosition == position)
			holder.et_target.requestFocus();
		else
			holder.et_target.clearFocus();

		if (type == 0) {
			holder.et_target.setText(null);
			holder.tv_unit.setVisibility(View.VISIBLE);
			holder.et_target.setVisibility(View.VISIBLE);
			holder.et_target.setInputType(InputType.TYPE_CLASS_NUMBER);
			holder.et_target.setKeyListener(DigitsKeyListener.getInstance("1234567890,.-"));
			holder.et_target.setHint("请输入数值");
			holder.spinner_target.setVisibility(View.GONE);
			// The watcher is attached before the setText below, so restored text passes through
			// it. For example, "120" with a max of 100 refills both maps and shows the up arrow.
			seteditext(holder, targetinfo, position);
			if (hashMap_pro.get(position) != null) {
				holder.et_target.setText(hashMap_pro.get(position));
			} else {
				holder.et_target.setText(targetinfo.getTargetnum());
			}
		}

		if (type == 1) {
			// Index 0 is a blank entry meaning no answer; indexes 1 and 2 select the text stored
			// in hashMap.
			String[] strs = { "  ", "阴性", "阳性" };
			holder.tv_unit.setVisibility(View.GONE);
			holder.et_target.setVisibility(View.GONE);
			holder.spinner_target.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
					strs);
			holder.spinner_target.setAdapter(adapter);
			holder.spinner_target.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedView, int selectedIndex, long id) {
					// The blank choice drops the target from hashMap but still records index 0, so
					// the blank is restored later.
					if (selectedIndex == 0) {
						hashMap.remove(targetinfo.getTargetID());
						hashMap_pro.put(position, String.valueOf(selectedIndex));
					} else {
						hashMap.put(targetinfo.getTargetID(), strs[selectedIndex]);
						hashMap_pro.put(position, String.valueOf(selectedIndex));
						TextView v = (TextView) selectedView;
						// A choice that differs from the reference value is drawn red. For
						// example, a reference of 阴性 with 阳性 chosen turns red.
						if (!strs[selectedIndex].equals(targetinfo.getReferencevalue())) {
							v.setTextColor(0xFFFF0000);
						} else {
							v.setTextColor(Color.BLACK);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}
			});
			if (hashMap_pro.get(position) != null) {
				holder.spinner_target.setSelection(Integer.parseInt(hashMap_pro.get(position)));
			}
			// These checks run after the restored index, so a stored value of 阴性 or 阳性 wins. A
			// restored 0 with a stored 阳性 ends at selection 2.
			if (targetinfo.getTargetnum().equals("阴性")) {
				holder.spinner_target.setSelection(1);
			}
			if (targetinfo.getTargetnum().equals("阳性")) {
				holder.spinner_target.setSelection(2);
			}
		}
		if (type == 2) {
			holder.tv_unit.setVisibility(View.VISIBLE);
			holder.et_target.setVisibility(View.VISIBLE);
			holder.et_target.setHint("请输入内容");
			holder.et_target.setKeyListener(new DigitsKeyListener());
			holder.et_target.setInputType(InputType.TYPE_CLASS_TEXT);
			holder.spinner_target.setVisibility(View.GONE);

			// Unlike type 0, there is no range check here, and both maps are written on every text
			// change.
			holder.et_target.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 0) {
						Log.i("num0", "0");
						hashMap.remove(targetinfo.getTargetID());
					} else {
						Log.i("num", "" + s.toString());
						hashMap.put(targetinfo.getTargetID(), s.toString());
					}
					hashMap_pro.put(position, s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			if (hashMap_pro.get(position) != null) {
				holder.et_target.setText(hashMap_pro.get(position));
			} else {
				holder.et_target.setText(targetinfo.getTargetnum());
			}
		}
		return convertView;
	}

	/**
	 * Holds the views of one row; a new one is built for each getView call.
	 */
	private class ViewHolder {
		public ImageView img;
		public TextView tv_child_text, tv_unit;
		public EditText et_target;
		public ImageView img_must, img_hide;
		public Spinner spinner_target;
	}

	@SuppressLint("RtlHardcoded")
	private void showSetting(View view, String text) {
		// A tap on the icon while the popup is showing closes it instead of reopening it.
		if (popMenu != null && popMenu.isShowing()) { // 菜单存在且显示，则本click事件是关闭菜单
			popMenu.dismiss();
		} else {
			initPopMenu(text);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Anchored to the right edge 1 pixel in, at the icon's screen y, so the hint lines up
			// with the tapped row.
			popMenu.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 1, location[1]);
		}
	}

	@SuppressLint("InflateParams")
	private void initPopMenu(String text) {
		// The text is set on every open. Touching the content nulls popMenu, so the next open
		// rebuilds it. A dismissal by touching outside keeps the old window, which is reused.
		if (popMenu == null) {
			View popView = LayoutInflater.from(context).inflate(R.layout.pop_hint_half_trans, null, false);
			popMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			popMenu.setOutsideTouchable(true);
			popView.setOnTouchListener(new View.OnTouchListener() { // 触摸弹窗内容，关闭弹窗
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (popMenu != null && popMenu.isShowing()) {
								popMenu.dismiss();
								popMenu = null;
							}
							// Returning false lets the touch still reach the content's own views
							// after the dismissal.
							return false;
						}
					});
		}
		TextView tv_hint = (TextView) popMenu.getContentView().findViewById(R.id.tv_hint);
		tv_hint.setText("正常值：" + text);
	}

	/**
	 * Any parse failure hides the arrow: empty text, "1,5", a lone "-", or a non-numeric min or
	 * max. With min 3.5 and max 5.5, "6" shows the up arrow, "2" shows the down arrow, and "4"
	 * hides it.
	 */
	private void seteditext(final ViewHolder holder, final TargetInfo targetinfo, final int position) {
		holder.et_target.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					hashMap.remove(targetinfo.getTargetID());
				} else {
					Log.i("num", "" + s.toString());
					hashMap.put(targetinfo.getTargetID(), s.toString());
				}
				try {
					Double max = Double.valueOf(targetinfo.getMaxnumber());
					Double min = Double.valueOf(targetinfo.getMinnumber());
					Double num = Double.parseDouble(s.toString());
					if (num < min) {
						holder.img.setVisibility(View.VISIBLE);
						holder.img.setImageResource(R.drawable.icon_life_down);
					}
					if (num > max) {
						holder.img.setVisibility(View.VISIBLE);
						holder.img.setImageResource(R.drawable.icon_life_up);
					}
					if (min <= num && num <= max) {
						holder.img.setVisibility(View.INVISIBLE);
					}
				} catch (NumberFormatException e) {
					holder.img.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged has updated hashMap, so both maps hold the same text
				// for this row.
				hashMap_pro.put(position, s.toString());
			}
		});
	}
}
