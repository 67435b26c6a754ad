/*
 * Renders a list of indicator entries and collects the values entered. Each entry becomes a
 * numeric field, a three-option spinner or a free-text field, depending on its type (0, 1 or 2).
 * Values go into two maps. hashMap is keyed by target ID and holds the value to submit, exposed
 * through getdata. hashMap_pro is keyed by row position and holds the raw text or spinner index,
 * so a redrawn row can be refilled. Numeric entries compare the parsed input with min and max and
 * show an up or down arrow. A popup shows the reference value, and index and touchedPosition
 * remember the last touched row so focus returns to it on redraw.
 */
package com.rentezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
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
import java.util.TreeMap;

public class TargerListAdapter extends BaseAdapter {

	private Context context;
	private List<TargetInfo> lists;
	/*
	 * 指标值
	 */
	public TreeMap<String, String> hashMap = new TreeMap<String, String>();
	/**
	 * Keyed by list position: spinner rows store the chosen index as a string, text rows store the
	 * raw text, including an empty string.
	 */
	public HashMap<Integer, String> hashMap_pro = new HashMap<Integer, String>();
	/**
	 * -1 means no row has been touched yet.
	 */
	protected int index = -1;
	/**
	 * Built lazily and reused; set to null when dismissed by a touch on its content, so the next
	 * show builds a fresh one.
	 */
	private PopupWindow popMenu;

	/**
	 * Returns the map itself, so entries added later are visible to the caller.
	 */
	public TreeMap<String, String> getdata() {
		return hashMap;
	}

	public TargerListAdapter(Context context, List<TargetInfo> lists) {
		this.context = context;
		this.lists = lists;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a new inflated row are made on every call and convertView is
		// overwritten, so listeners always attach to fresh views.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_child_layout, null);
		holder.img = (ImageView) convertView
				.findViewById(R.id.imageView_lifetarge);
		holder.tv_child_text = (TextView) convertView
				.findViewById(R.id.tv_child_text);
		holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_targetunit);
		holder.img_must = (ImageView) convertView.findViewById(R.id.img_icon_must);
		holder.img_hide = (ImageView) convertView
				.findViewById(R.id.imageView_targethide);
		holder.et_target = (EditText) convertView.findViewById(R.id.et_target);
		holder.spinner_target = (Spinner) convertView
				.findViewById(R.id.spinner_target);
		holder.img.setVisibility(View.INVISIBLE);
		holder.tv_child_text.setTextColor(Color.parseColor("#2b2b2b"));
		holder.tv_unit.setTextColor(Color.parseColor("#2b2b2b"));

		final TargetInfo targetinfo = lists.get(position);

		holder.tv_child_text.setText(targetinfo.getTargetName());
		holder.tv_unit.setText(targetinfo.getUnit());
		// type 指标类型
		final int type = Integer.valueOf(targetinfo.getType());

		// The reference value arrives as the literal text "null" when there is none, and then the
		// hint button is hidden.
		if (targetinfo.getReferencevalue().equals("null")) {
			holder.img_hide.setVisibility(View.INVISIBLE);
		}
		if(targetinfo.getRequired().equals("true")){
			holder.img_must.setVisibility(View.VISIBLE);
		}else{
			holder.img_must.setVisibility(View.INVISIBLE);
		}
		holder.img_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showSetting(v, targetinfo.getReferencevalue());
			}
		});

		holder.et_target.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		holder.et_target.clearFocus();

		if (index != -1 && index == position) {
			holder.et_target.requestFocus();
		}

		// For type 0, the watcher from seteditext is attached before the stored text is restored
		// at the end, so restoring re-runs the range check and redraws the arrow.
		if (type == 0) {
			// 显示数字文字
			holder.et_target.setText(null);
			holder.tv_unit.setVisibility(View.VISIBLE);
			holder.et_target.setVisibility(View.VISIBLE);
			holder.et_target
					.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			// Accepts digits, comma, dot and minus; the range check below rejects anything Double
			// cannot parse.
			holder.et_target.setKeyListener(DigitsKeyListener
					.getInstance("1234567890,.-"));
			holder.et_target.setHint("请输入数值");
			holder.spinner_target.setVisibility(View.GONE);
			seteditext(holder, targetinfo, position);

		}
		if (type == 1) {
			// Index 0 is a blank entry meaning nothing chosen; selecting it removes the row from
			// both maps.
			final String[] strs = { "  ", "阴性", "阳性" };
			holder.tv_unit.setVisibility(View.GONE);
			holder.et_target.setVisibility(View.GONE);
			holder.spinner_target.setVisibility(View.VISIBLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, strs);
			holder.spinner_target.setAdapter(adapter);
			holder.spinner_target
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parentView,
								View selectedView, int potion, long id) {

							if (potion == 0) {
								hashMap.remove(targetinfo.getTargetID());
								hashMap_pro.remove(position);
							} else {
								hashMap.put(targetinfo.getTargetID(),
										strs[potion]);
								hashMap_pro.put(position,
										String.valueOf(potion));
								TextView tv_spinner = (TextView) selectedView;

								// Text turns red when the choice differs from the reference, e.g.
								// a reference equal to strs[1] with index 2 chosen.
								if (!strs[potion].equals(targetinfo
										.getReferencevalue())) {

									tv_spinner.setTextColor(Color.RED);
								}

								else {
									tv_spinner.setTextColor(Color.BLACK);

								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {

						}
					});

			// Restores the earlier choice, e.g. a stored "2" selects the third entry.
			if (hashMap_pro.get(position) != null) {
				holder.spinner_target.setSelection(Integer.parseInt(hashMap_pro
						.get(position)));
			}
		}
		// Free-text rows store every change directly; an empty field drops the target from hashMap
		// but leaves "" in hashMap_pro.
		if (type == 2) {
			holder.tv_unit.setVisibility(View.VISIBLE);
			holder.et_target.setVisibility(View.VISIBLE);
			holder.et_target.setHint("请输入内容");
			holder.et_target.setKeyListener(new DigitsKeyListener());
			holder.et_target
					.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			holder.spinner_target.setVisibility(View.GONE);
			holder.et_target.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (s.length() == 0) {
						Log.i("num0", "0");
						hashMap.remove(targetinfo.getTargetID());
					} else {
						hashMap.put(targetinfo.getTargetID(), s.toString());
					}
					Log.i("num", "" + s.toString());
					hashMap_pro.put(position, s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		}

		// For spinner rows the stored value is an index and lands in the hidden text field.
		if (hashMap_pro.get(position) != null) {
			holder.et_target.setText(hashMap_pro.get(position));
		}
		// Replaces the earlier touch listener, since a view holds only one; returning false lets
		// the field handle the touch normally.
		holder.et_target.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					index = position;
					touchedPosition = position;
				}
				return false;
			}
		});

		// touchedPosition starts at 0, so row 0 takes focus until another row is touched.
		if (touchedPosition == position) { // 如果当前的行就是最后一次触发的行，则取得焦点
			holder.et_target.requestFocus();
		} else {
			holder.et_target.clearFocus();
		}
		// Puts the cursor after any restored text.
		holder.et_target.setSelection(holder.et_target.getText().length());
		return convertView;
	}

	// 显示正常值提示
	@SuppressLint("RtlHardcoded")
	private void showSetting(View parent, String ref) {
		// Acts as a toggle: a second tap while showing just dismisses.
		if (popMenu != null && popMenu.isShowing()) {
			popMenu.dismiss();
		} else {

			initPopMenu(ref);

			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			// Anchored to the screen's right edge, one pixel in, at the tapped button's vertical
			// screen position.
			popMenu.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 1,
					location[1]);

		}
	}

	@SuppressLint("InflateParams")
	private void initPopMenu(String ref) {

		if (popMenu == null) {

			View contentView = LayoutInflater.from(context).inflate(
					R.layout.pop_hint_half_trans, null, false);

			popMenu = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popMenu.setOutsideTouchable(true);
			contentView.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the content dismisses it and clears the field, forcing a rebuild on
					// the next show.
					if (popMenu != null && popMenu.isShowing()) {
						popMenu.dismiss();
						popMenu = null;
					}
					return false;
				}
			});
		}
		TextView tv_hint = (TextView) popMenu.getContentView()
				.findViewById(R.id.tv_hint);
		// Set on every show because the reused popup may still hold another entry's value.
		tv_hint.setText("正常值：" + ref);
	}

	private class ViewHolder {
		public TextView tv_unit;
		public TextView tv_child_text;
		public EditText et_target;
		public ImageView img;
		public Spinner spinner_target;
		public ImageView img_hide,img_must;
	}

	private int touchedPosition;

	/**
	 * Watches a numeric row: keeps both maps current and shows the out-of-range arrow.
	 */
	private void seteditext(final ViewHolder holder,
			final TargetInfo targetinfo, final int position) {

		holder.et_target.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.length() == 0) {
					hashMap.remove(targetinfo.getTargetID());
				} else {
					hashMap.put(targetinfo.getTargetID(), s.toString());
				}
				Log.i("num", "" + s.toString());
				try {
					// Example: min 3.9 and max 6.1 with input 7 show the up arrow; 5 hides it; "-"
					// or "1,5" fails to parse and also hides it, as does an unparsable min or max.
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged, so hashMap_pro gets the final text, including "" when
				// cleared.
				hashMap_pro.put(position, s.toString());
			}
		});

	}

}
