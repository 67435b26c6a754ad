/*
 * Activity that builds a form from a JSON template passed in the Intent, fills it from optional
 * saved data, and returns the edited data to its caller. onCreate reads the extras, then
 * createView turns each template item into a matching Hebo control in ll_container and records it
 * in mCtls. setData then pushes saved values into those controls by name, so createView must run
 * first or setData has nothing to fill. Saving walks mCtls in the same order, collects each
 * control's value object into "items", and finishes with result code 1; delete finishes with
 * result code 1 and empty Data, back with result code 0.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBTemplate;
import com.rentezo.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboTemplate extends Activity implements View.OnClickListener{
	private LinearLayout ll_container,ll_delete;
	private TextView tv_save,tv_title,tv_delete;
	private _HBTemplate m_template;
	/**
	 * Controls in template order; this order decides the order of items in the saved data.
	 */
	private List<LinearLayout> mCtls = new ArrayList<LinearLayout>();
	/**
	 * mTemplate is the parsed template; mData is the record being edited, and saveTemplate writes
	 * "items" back into this same object so other keys from the input data stay in the result.
	 */
	private JSONObject mTemplate,mData;
	/**
	 * Caller's list index, echoed back unchanged in both save and delete results; -1 when the
	 * extra is absent.
	 */
	private int position = -1;
	private String mApplyId = "";
	private String mFormType = "";
	private String mName = "";
	
	private HeboImageList mImageList;
	
	private static final int RESULT_TAKE_PICTURE = 0;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int RESULT_CUT_PHOTO = 2;
	
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_item_template);
		
		ImageView img_back = (ImageView)findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		
		tv_save = (TextView)findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		
		tv_delete = (TextView)findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		
		ll_delete = (LinearLayout)findViewById(R.id.ll_delete);
		
		mName = StringUtil.getString(getIntent().getStringExtra("Name"));
		String template = getIntent().getStringExtra("Template");
		String data = getIntent().getStringExtra("Data");
		position = getIntent().getIntExtra("position", -1);
		
		ll_container = (LinearLayout)findViewById(R.id.ll_container);
		
		createView(ll_container, template );
		
		Log.i("HeBoTemplateData",String.valueOf(data));
		// Runs after createView because it only writes into controls already in mCtls.
		setData(data);
	}
	
	@SuppressLint("DefaultLocale")
	private void createView(LinearLayout container,String data) {
		try {
			m_template = _HBTemplate.parser(data);
			mTemplate = new JSONObject(data);
			
			// Upper-cased so the "FORM" comparison at the end of createView ignores case; if
			// parsing fails before this line, mFormType stays empty.
			mFormType = mTemplate.getString("type").toUpperCase();
			
			String title;
			// "itemtext", when present, takes precedence over "text" for the header title.
			if(mTemplate.has("itemtext")) {
				title = StringUtil.getString(mTemplate.getString("itemtext"));
			} else {
				title = mTemplate.getString("text");
			}
			tv_title.setText(title);
			// "cansave" is required: if it is missing, getBoolean throws and nothing below,
			// including the item controls, is built. "candeleteitem" is optional and defaults to
			// false.
			boolean bCanSave = mTemplate.getBoolean("cansave");
			boolean bCanDel = false;
			if(mTemplate.has("candeleteitem"))
				bCanDel = mTemplate.getBoolean("candeleteitem");
			if(bCanSave==true)
				tv_save.setVisibility(View.VISIBLE);
			else
				tv_save.setVisibility(View.GONE);
			JSONArray jItems = mTemplate.getJSONArray("items");
			Log.i("ItemCount",String.valueOf(jItems.length()));
			for(int i=0;i<jItems.length();i++) {
				// Locale.ENGLISH keeps the upper-casing independent of the device locale so the
				// type names below still match. The tests are separate ifs, but the names are
				// distinct, so each item makes at most one control and an unknown type makes none.
				String type = jItems.getJSONObject(i).getString("type").toUpperCase(Locale.ENGLISH);
				if(type.equals("TEXT")) {
					// Each constructor receives the container and the item's own JSON text from
					// jItems.getString(i).
					mCtls.add(new HeboTextView(this,container,jItems.getString(i)));
				}
				if(type.equals("EDIT")) {
					mCtls.add(new HeboEdit(this,container,jItems.getString(i)));
				}
				if(type.equals("LINE")) {
					mCtls.add(new HeboLine(this,container,jItems.getString(i)));
				}
				if(type.equals("DROPDOWN")) {
					mCtls.add(new HeboDropDown(this,container,jItems.getString(i)));
				}
				if(type.equals("SELECT")) {
					mCtls.add(new HeboSelect(this,container,jItems.getString(i)));
				}
				if(type.equals("SELECTDROPDOWN")) {
					mCtls.add(new HeboSelectDropdown(this,container,jItems.getString(i)));
				}
				if(type.equals("SUBFORM")) {
					mCtls.add(new HeboSubForm(this,container,jItems.getString(i),mApplyId));
				}
				if(type.equals("RADIO")) {
					mCtls.add(new HeboRadio(this,container,jItems.getString(i)));
				}
				if(type.equals("CHECK")) {
					mCtls.add(new HeboCheck(this,container,jItems.getString(i)));
				}
				if(type.equals("CHECKDROPDOWN")) {
					mCtls.add(new HeboCheckDropdown(this,container,jItems.getString(i)));
				}
				if(type.equals("DATE")) {
					mCtls.add(new HeboDate(this,container,jItems.getString(i)));
				}
				if(type.equals("TABLE")) {
					mCtls.add(new HeboTable(this,container,jItems.getString(i)));
				}
			}
			
			if(bCanDel==true)
				ll_delete.setVisibility(View.VISIBLE);
			else
				ll_delete.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs even after a parse failure; a "FORM" type hides the delete bar whatever
		// "candeleteitem" said.
		if(mFormType.equals("FORM")) {
			ll_delete.setVisibility(View.GONE);
		}
	}

	/**
	 * Expects {"items":[{"name","value","Values"?},...]}; empty data just starts a fresh record.
	 * For each saved item every control is checked, and each one whose name matches gets the
	 * value. Text, edit, select, check and date controls take "value"; dropdown and table controls
	 * take "Values"; select-dropdown, radio and check-dropdown controls take both. Any
	 * JSONException, such as an item without "value", stops filling the remaining items.
	 */
	private void setData(String data) {
		if(StringUtil.isEmpty(data)) {
			mData = new JSONObject();
		} else {
			try {
				Log.i("List", data);
				mData = new JSONObject(data);
				
				JSONArray jItems = mData.getJSONArray("items");
				for(int i=0;i<jItems.length();i++) {
					JSONObject jItem = jItems.getJSONObject(i);
					String name = jItem.getString("name");
					String value = jItem.getString("value");
					// Defaults to empty so controls reading "Values" get "" when the item lacks
					// that key.
					String values = "";
					if(jItem.has("Values")) {
						values = jItem.getString("Values");
					}
					
					// There is no break after a match, so several controls sharing a name all
					// receive the value; line and subform controls are not filled here.
					for(int idx=0;idx<mCtls.size();idx++) {
						LinearLayout item = mCtls.get(idx);
						if(item instanceof HeboTextView) {
							if(((HeboTextView)item).getName().equals(name))
								((HeboTextView)item).setValue(value);
						}
						if(item instanceof HeboEdit) {
							if(((HeboEdit)item).getName().equals(name))
								((HeboEdit)item).setValue(value);
						}
						if(item instanceof HeboDropDown) {
							if(((HeboDropDown)item).getName().equals(name))
								((HeboDropDown)item).setValue(values);
						}
						if(item instanceof HeboSelect) {
							if(((HeboSelect)item).getName().equals(name))
								((HeboSelect)item).setValue(value);
						}
						if(item instanceof HeboSelectDropdown) {
							if(((HeboSelectDropdown)item).getName().equals(name))
								((HeboSelectDropdown)item).setValue(value,values);
						}
						if(item instanceof HeboRadio) {
							if(((HeboRadio)item).getName().equals(name))
								((HeboRadio)item).setValue(value,values);
						}
						if(item instanceof HeboCheck) {
							if(((HeboCheck)item).getName().equals(name))
								((HeboCheck)item).setValue(value);
						}
						if(item instanceof HeboCheckDropdown) {
							if(((HeboCheckDropdown)item).getName().equals(name))
								((HeboCheckDropdown)item).setValue(value,values);
						}
						if(item instanceof HeboDate) {
							if(((HeboDate)item).getName().equals(name))
								((HeboDate)item).setValue(value);
						}
						if(item instanceof HeboTable) {
							if(((HeboTable)item).getName().equals(name))
								((HeboTable)item).setValues(values);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			saveTemplate();
			break;
		case R.id.img_back:
			// Result code 0 with no data; overridePendingTransition after finish sets the exit
			// animation.
			setResult(0);
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.tv_delete:
			deleteRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * Any checked control reporting isCompleted() false aborts the save with a plain return,
	 * leaving the activity open and mData untouched. Only edit, select, select-dropdown and date
	 * controls are checked, and line and subform controls add nothing to items.
	 */
	private void saveTemplate() {
		try {
			JSONArray items = new JSONArray();
			JSONArray subForms = new JSONArray();
			
			for(int i=0;i<mCtls.size();i++){
				LinearLayout item = mCtls.get(i);
				if(item instanceof HeboTextView) {
					items.put(((HeboTextView)item).getValueObject());
				}
				if(item instanceof HeboEdit) {
					if(((HeboEdit)item).isCompleted() == false)
						return;
					items.put(((HeboEdit)item).getValueObject());
				}
				if(item instanceof HeboDropDown) {
					items.put(((HeboDropDown)item).getValueObject());
				}
				if(item instanceof HeboSelect) {
					if(((HeboSelect)item).isCompleted() == false)
						return;
					items.put(((HeboSelect)item).getValueObject());
				}
				if(item instanceof HeboSelectDropdown) {
					if(((HeboSelectDropdown)item).isCompleted() == false)
						return;
					items.put(((HeboSelectDropdown)item).getValueObject());
				}
				if(item instanceof HeboRadio) {
					items.put(((HeboRadio)item).getValueObject());
				}
				if(item instanceof HeboCheck) {
					items.put(((HeboCheck)item).getValueObject());
				}
				if(item instanceof HeboCheckDropdown) {
					items.put(((HeboCheckDropdown)item).getValueObject());
				}
				if(item instanceof HeboDate) {
					if(((HeboDate)item).isCompleted() == false)
						return;
					items.put(((HeboDate)item).getValueObject());
				}
				if(item instanceof HeboTable) {
					items.put(((HeboTable)item).getValueObject());
				}
			}
			
			// Replaces any earlier "items" array in the record.
			mData.put("items", items);
			
			Intent intent = new Intent();
			intent.putExtra("Name", mName);
			intent.putExtra("Data", mData.toString());
			intent.putExtra("position", position);
			// Result code 1 carries Name, the full record JSON and position.
			setResult(1,intent);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same result code 1 and position as a save, but Data is an empty string and Name is not set.
	 */
	private void deleteRecord() {
		Intent intent = new Intent();
		intent.putExtra("Data", "");
		intent.putExtra("position", position);
		setResult(1,intent);
		finish();
	}
}
