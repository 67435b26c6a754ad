/*
 * Loads a form template and any saved answers from the server, then builds the screen in one of
 * two layouts. A FORM template becomes a vertical stack of custom controls, one per template item;
 * the saved values are then pushed into those controls by name. A LISTFORM template becomes a list
 * of entries, and each entry is edited in a child HeboTemplate screen whose result is merged back
 * into listData. On save, a FORM collects each control's value object in order and uploads new
 * local images before posting. A LISTFORM posts its entry array. Photos reach the image list
 * through a popup, the camera or gallery screens, and onActivityResult; mTemplate, mCtls, listData
 * and mImageList are the state shared along these paths.
 */
package com.rentezo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageFile;
import com.rentezo.model.ImageItem;
import com.rentezo.my.camera.Activity_HeboCamera;
import com.rentezo.project.controls.HeboButton;
import com.rentezo.project.controls.HeboCheck;
import com.rentezo.project.controls.HeboCheckDropdown;
import com.rentezo.project.controls.HeboDate;
import com.rentezo.project.controls.HeboDropDown;
import com.rentezo.project.controls.HeboEdit;
import com.rentezo.project.controls.HeboImageList;
import com.rentezo.project.controls.HeboLine;
import com.rentezo.project.controls.HeboRadio;
import com.rentezo.project.controls.HeboSelect;
import com.rentezo.project.controls.HeboSelectDropdown;
import com.rentezo.project.controls.HeboSubForm;
import com.rentezo.project.controls.HeboTable;
import com.rentezo.project.controls.HeboTemplate;
import com.rentezo.project.controls.HeboTemplateList;
import com.rentezo.project.controls.HeboTextView;
import com.rentezo.project.modle._ImageItem;
import com.rentezo.project.modle._TemplateItem;
import com.rentezo.util.Bimp;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.FileUtils;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.Parseutil;
import com.rentezo.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that an item click anywhere this activity is registered opens
 * the photo-source popup. The OnClickListener handles the back icon and the save text in the title
 * bar.
 */
public class ActivityTemplate extends Activity implements OnClickListener, OnItemClickListener {

	private ScrollView sv_1;
	/**
	 * ll_container sits inside sv_1 and hosts the FORM controls; ll_listContainer hosts the
	 * LISTFORM list and its add button. createView makes exactly one of the two areas visible.
	 */
	private LinearLayout ll_container, ll_listContainer;
	private TextView tv_title, tv_save;
	/**
	 * Request codes for the child screens. ACT_NEW_IMAGE appends a new LISTFORM entry, and
	 * ACT_EDIT_IMAGE merges into or removes the entry at the returned position. ACT_SUBFORM sets a
	 * HeboSubForm's value by name. They share onActivityResult with the image codes below, so
	 * every code must stay distinct.
	 */
	public static final int ACT_NEW_IMAGE = 1000;
	public static final int ACT_EDIT_IMAGE = 2000;
	public static final int ACT_SUBFORM = 3000;

	/**
	 * mTemplate is the parsed template definition; mData is the saved data, and for LISTFORM it is
	 * also the object that gets posted.
	 */
	private JSONObject mTemplate, mData;
	private JSONArray listData;
	/**
	 * Last IMAGELIST control created, or null when the template has none. Every image result is
	 * added to this control, so with several image lists only the last one receives photos.
	 */
	private HeboImageList mImageList;
	private File cameraFile;
	/**
	 * Server result from initData; setData reads its saved template data.
	 */
	private _TemplateItem mTempl;
	/**
	 * Every control created by createView, in template order. setData and saveTemplate walk this
	 * list, so the order of saved items follows the template order.
	 */
	private List<LinearLayout> mCtls = new ArrayList<LinearLayout>();
	private HeboTemplateList lv_list;
	private LayoutParams params;
	
	private String mApplyId = "", mTemplateId = "";
	private boolean mReadOnly = false;

	private List<ImageItem> mAddImgs = new ArrayList<ImageItem>();

	/**
	 * Request codes for the photo flow: selectPicFromCamera uses RESULT_TAKE_PICTURE,
	 * selectPicFromLocal uses RESULT_LOAD_IMAGE, and cropImageUri is given RESULT_CUT_PHOTO by its
	 * caller.
	 */
	private static final int RESULT_TAKE_PICTURE = 0;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int RESULT_CUT_PHOTO = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);

		// ReadOnly defaults to false, so a caller that omits it gets an editable form. A missing
		// id extra becomes null here.
		mApplyId = getIntent().getStringExtra("ApplyId");
		mTemplateId = getIntent().getStringExtra("TemplateId");
		mReadOnly = getIntent().getBooleanExtra("ReadOnly", false);
		Log.i("startTemplate", "ApplyId: " + mApplyId + " TemplateId:"
				+ mTemplateId + " ReadOnly:" + mReadOnly);

		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		sv_1 = (ScrollView) findViewById(R.id.scrollView1);
		ll_listContainer = (LinearLayout) findViewById(R.id.ll_list);
		// Starts the network load; the views stay empty until the response arrives and createView
		// runs.
		initData();
	}

	private void initData() {
		Log.i("getTemplate", "Begin");
		// %1$s takes the template id, %2$s the apply id and %3$b the negated read-only flag. For
		// example, template "7", apply "12" and ReadOnly false give
		// templateid=7&applyid=12&edittemplate=true.
		String ADDR_getTemplate = "api/FreeMedical/getTemplate?templateid=%1$s&applyid=%2$s&edittemplate=%3$b";
		String url = String.format("https://api.medapp.example/" + ADDR_getTemplate,
				mTemplateId, mApplyId, !mReadOnly);
		HttpUtil.AsyncHttpClientget(ActivityTemplate.this, url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						Log.i("Template", responseBody);
						try {
							JSONObject res = new JSONObject(responseBody);
							// A status of "1" means success. The "result" field is itself a JSON
							// string that is parsed into _TemplateItem and built into
							// ll_container. Any other status shows the server's message in a
							// dialog.
							if (res.getString("status").equals("1")) {
								mTempl = _TemplateItem.parser(res
										.getString("result"));
								createView(ll_container, mTempl);
							} else {
								DialogUtils.showMsg(ActivityTemplate.this,
										"取模板出错" + res.getString("message"),
										"我知道了", null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.showMsg(ActivityTemplate.this,
									"取模板出错" + e.getMessage(),
									"我知道了", null);
						}
					}

					// A network or HTTP failure only shows a toast. Nothing is retried, and the
					// screen stays empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						Log.e("Error", String.valueOf(responseBody));
						AbToastUtil.showToast(ActivityTemplate.this, "网络异常，请稍后再试");
					}
				});
	}

	@SuppressLint("DefaultLocale")
	private void createView(LinearLayout container, _TemplateItem data) {
		try {
			Log.i("TempContent", data.getTemplatecontent());
			mTemplate = new JSONObject(data.getTemplatecontent());
			String title = mTemplate.getString("text");
			tv_title.setText(title);

			if (mTemplate.getString("type").toUpperCase().equals("FORM")) {
				ll_listContainer.setVisibility(View.GONE);
				sv_1.setVisibility(View.VISIBLE);
				boolean canSave = mTemplate.getBoolean("cansave");
				if (canSave) {
					tv_save.setVisibility(View.VISIBLE);
				} else {
					tv_save.setVisibility(View.INVISIBLE);
				}

				JSONArray jItems = mTemplate.getJSONArray("items");
				// Each item's JSON text is handed to the matching control, which adds itself to
				// container. The type names are distinct, so at most one of these checks matches.
				// An unknown type is skipped without a control or a message.
				for (int i = 0; i < jItems.length(); i++) {
					JSONObject item = jItems.getJSONObject(i);
					Log.i("Items", "[" + i + "] " + item.toString());

					String type = item.getString("type").toUpperCase(Locale.ENGLISH);
					if (type.equals("TEXT")) {
						mCtls.add(new HeboTextView(this, container, jItems
								.getString(i)));
					}
					if (type.equals("EDIT")) {
						mCtls.add(new HeboEdit(this, container, jItems
								.getString(i)));
					}
					if (type.equals("LINE")) {
						mCtls.add(new HeboLine(this, container, jItems
								.getString(i)));
					}
					if (type.equals("DROPDOWN")) {
						mCtls.add(new HeboDropDown(this, container, jItems
								.getString(i)));
					}
					if (type.equals("SELECT")) {
						mCtls.add(new HeboSelect(this, container, jItems
								.getString(i)));
					}
					if (type.equals("SELECTDROPDOWN")) {
						mCtls.add(new HeboSelectDropdown(this, container,
								jItems.getString(i)));
					}
					if (type.equals("SUBFORM")) {
						// A subform is the only control that also receives the apply id.
						HeboSubForm subform = new HeboSubForm(this, container, jItems.getString(i), mApplyId);
						mCtls.add(subform);
					}
					if (type.equals("RADIO")) {
						mCtls.add(new HeboRadio(this, container, jItems
								.getString(i)));
					}
					if (type.equals("CHECK")) {
						mCtls.add(new HeboCheck(this, container, jItems
								.getString(i)));
					}
					if(type.equals("CHECKDROPDOWN")) {
						mCtls.add(new HeboCheckDropdown(this, container, jItems
								.getString(i)));
					}
					if (type.equals("DATE")) {
						mCtls.add(new HeboDate(this, container, jItems
								.getString(i)));
					}
					if (type.equals("TABLE")) {
						mCtls.add(new HeboTable(this, container, jItems
								.getString(i)));
					}
					if (type.equals("IMAGELIST")) {
						// The image list allows adding only when the screen is not read-only. Its
						// add button opens the photo-source popup.
						mImageList = new HeboImageList(this, container,
								jItems.getString(i), !mReadOnly);
						mImageList.setAddListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The popup is opened only while external storage is mounted,
								// because picked photos are written there.
								String sdcardState = Environment
										.getExternalStorageState();
								// 判断sdcard是否存在
								if (Environment.MEDIA_MOUNTED
										.equals(sdcardState)) {
									// 第1个参数：上下文对象
									// 第2个参数：需要被弹出菜单所在的容器
									new PopupWindows(ActivityTemplate.this,
											ll_container);
								} else {
									Toast.makeText(getApplicationContext(),
											"sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
						mCtls.add(mImageList);
					}
					// A BUTTON item hides the title-bar save text and puts an in-form button in
					// its place. Both run the same saveTemplate.
					if (type.equals("BUTTON")) {
						tv_save.setVisibility(View.GONE);
						HeboButton savebutton = new HeboButton(this, container, jItems.getString(i));
						savebutton.setListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								saveTemplate();
							}
						});
						mCtls.add(savebutton);
					}
					
				}
				// Must run after the loop, because setData matches saved values to the controls
				// already in mCtls.
				setData();
			} else if (mTemplate.getString("type").toUpperCase(Locale.ENGLISH)
					.equals("LISTFORM")) {
			    // An empty saved-data string starts the list as {"items": []}, so the
			    // getJSONArray("items") call below still succeeds.
			    if(StringUtil.isEmpty(data.getTemplateData()))
			    {
			        mData = new JSONObject();
			        mData.put("items", new JSONArray());
			    }
				else
					mData = new JSONObject(data.getTemplateData());
				Log.i("ListForm_Data", mData.toString());

				boolean m_canSave = mTemplate.getBoolean("cansave");
				final boolean m_canAdd = mTemplate.getBoolean("canadditem");
				mTemplate.getBoolean("candeleteitem");
				if (m_canSave) {
					tv_save.setVisibility(View.VISIBLE);
				} else {
					tv_save.setVisibility(View.GONE);
				}
				ll_listContainer.setVisibility(View.VISIBLE);
				sv_1.setVisibility(View.GONE);

				// "itemtext" becomes the title of the child screen for both new and existing
				// entries.
				final String subTitle = mTemplate.getString("itemtext");
				// Only saved entries that carry their own "items" key are listed. For example,
				// [{"items":[...]},{"name":"x"}] keeps only the first entry. On save, listData
				// replaces mData's "items", so entries dropped here are not posted back.
				listData = new JSONArray();
				JSONArray lists = mData.getJSONArray("items");
				for(int i=0; i<lists.length(); i++) {
					if(lists.getJSONObject(i).has("items"))
						listData.put(lists.getJSONObject(i));
				}

				// Weight 1 lets the list take the remaining height, so the add button added after
				// it sits below the list.
				params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				params.weight = 1;
				LinearLayout ll_list = new LinearLayout(this);
				ll_list.setLayoutParams(params);
				
				params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				lv_list = new HeboTemplateList(this, listData);
				lv_list.setLayoutParams(params);
				// A row tap opens HeboTemplate with the whole template, that row's JSON and its
				// position. The edited row comes back through ACT_EDIT_IMAGE.
				lv_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							Intent intent = new Intent(ActivityTemplate.this,
									HeboTemplate.class);
							intent.putExtra("Title", subTitle);
							intent.putExtra("Template", mTemplate.toString());
							intent.putExtra("Data", listData.getString(position));
							intent.putExtra("position", position);
							startActivityForResult(intent, ACT_EDIT_IMAGE);
							ActivityTemplate.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				ll_list.addView(lv_list);

				// 添加按钮
				TextView btn_save = new TextView(this);
				// Margins and padding are given in dp and converted to pixels with dip2px, so the
				// spacing scales with screen density.
				params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(ImgUtils.dip2px(this, 20),
						ImgUtils.dip2px(this, 10),
						ImgUtils.dip2px(this, 20),
						ImgUtils.dip2px(this, 20));
				btn_save.setLayoutParams(params);
				btn_save.setText("添加");
				btn_save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				btn_save.setTextColor(Color.parseColor("#4EB3E1"));
				btn_save.setGravity(Gravity.CENTER);
				btn_save.setBackgroundResource(R.drawable.a_bg_frame_blue_round_corner);
				btn_save.setPadding(ImgUtils.dip2px(this, 20),
						ImgUtils.dip2px(this, 10),
						ImgUtils.dip2px(this, 20),
						ImgUtils.dip2px(this, 10));
				// An empty "Data" extra tells the child screen to start a new entry; the finished
				// entry comes back through ACT_NEW_IMAGE and is appended.
				btn_save.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ActivityTemplate.this,
								HeboTemplate.class);
						intent.putExtra("Title", subTitle);
						intent.putExtra("Template", mTemplate.toString());
						intent.putExtra("Data", "");
						startActivityForResult(intent, ACT_NEW_IMAGE);
						ActivityTemplate.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}
				});

				ll_listContainer.addView(ll_list);
				ll_listContainer.addView(btn_save);

				// The add button is always created and wired; "canadditem" only decides whether it
				// is shown.
				if (m_canAdd) {
					btn_save.setVisibility(View.VISIBLE);
				} else {
					btn_save.setVisibility(View.GONE);
				}

			}

		} catch (JSONException e) {
			DialogUtils.showTeamMsg(this, "模板出错：" + e.getMessage() + "\n请联系客服！", "我知道了", null);
			e.printStackTrace();
		}
	}

	/**
	 * Saved data has the shape {"items":[{"name":..., "value":..., "Values":[...]}]}. For each
	 * saved item, every control in mCtls is checked, and each one whose name matches receives the
	 * value; two controls with the same name would both receive it. DROPDOWN and TABLE take only
	 * the "Values" array as text. SELECTDROPDOWN, RADIO and CHECKDROPDOWN take both the scalar and
	 * the array, and the rest take the scalar. An absent key is passed as "".
	 */
	private void setData() {
		// With no saved data, the controls keep whatever defaults their template JSON gave them.
		if (StringUtil.isEmpty(mTempl.getTemplateData()))
			Log.i("TempData", "NULL");
		else {
			Log.i("TempData", mTempl.getTemplateData());
			try {
				mData = new JSONObject(mTempl.getTemplateData());
				JSONArray items = mData.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					// getString("name") throws when an item has no name. The catch below then
					// stops the loop, and values already applied to earlier items stay in place.
					Log.i(items.getJSONObject(i).getString("name"),
							"=================================");
					String name = items.getJSONObject(i).getString("name");

					String value = "";
					if (items.getJSONObject(i).has("value")) {
						value = items.getJSONObject(i).getString("value");
						Log.i(items.getJSONObject(i).getString("name")
								+ " Value", value);
					}

					String values = "";
					if (items.getJSONObject(i).has("Values")) {
						values = items.getJSONObject(i).getJSONArray("Values")
								.toString();
						Log.i(items.getJSONObject(i).getString("name")
								+ " Values", values);
					}
					for (int j = 0; j < mCtls.size(); j++) {
						LinearLayout item = mCtls.get(j);
						if (item instanceof HeboTextView) {
							if (((HeboTextView) item).getName().equals(name))
								((HeboTextView) item).setValue(value);
						}
						if (item instanceof HeboEdit) {
							if (((HeboEdit) item).getName().equals(name))
								((HeboEdit) item).setValue(value);
						}
						if (item instanceof HeboDropDown) {
							if (((HeboDropDown) item).getName().equals(name))
								((HeboDropDown) item).setValue(values);
						}
						if (item instanceof HeboSelect) {
							if (((HeboSelect) item).getName().equals(name))
								((HeboSelect) item).setValue(value);
						}
						if (item instanceof HeboSelectDropdown) {
							if (((HeboSelectDropdown) item).getName().equals(
									name))
								((HeboSelectDropdown) item)
										.setValue(value, values);
						}
						if (item instanceof HeboSubForm) {
							if (((HeboSubForm) item).getName().equals(name))
								((HeboSubForm) item).setValue(value);
						}
						if (item instanceof HeboRadio) {
							if (((HeboRadio) item).getName().equals(name))
								((HeboRadio) item).setValue(value, values);
						}
						if (item instanceof HeboCheck) {
							if (((HeboCheck) item).getName().equals(name))
								((HeboCheck) item).setValue(value);
						}
						if(item instanceof HeboCheckDropdown) {
							if (((HeboCheckDropdown) item).getName().equals(name))
								((HeboCheckDropdown) item).setValue(value, values);
						}
						if (item instanceof HeboDate) {
							if (((HeboDate) item).getName().equals(name))
								((HeboDate) item).setValue(value);
						}
						if (item instanceof HeboTable) {
							if (((HeboTable) item).getName().equals(name))
								((HeboTable) item).setValues(values);
						}
						if (item instanceof HeboImageList) {
							if (((HeboImageList) item).getName().equals(name))
								((HeboImageList) item).setValue(value);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	
	/**
	 * The NewApi suppression covers calls such as JSONArray.remove, which Android added in API
	 * level 19.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TAKE_PICTURE:
			if (resultCode == Activity.RESULT_OK) {
				String single_path = data.getStringExtra("single_path");
				_ImageItem item = new _ImageItem();
				item.setImageUrl("file://" + single_path);
				if (mImageList != null) {
					mImageList.addImage(item);
				}
			}
			break;
		// Only a null Intent is checked here, not the result code. Each picked file is scaled down
		// by Bimp and saved again under its base name, which is the text between the last "/" and
		// the last ".". For example, "/sdcard/DCIM/a.b.jpg" becomes "a.b". The path that
		// saveBitmap_path returns is the one added to the list.
		case RESULT_LOAD_IMAGE:
			if (data != null) {
				String[] all_path = data.getStringArrayExtra("all_path");
				for (String sPath : all_path) {
					String path = sPath;
					try {
						Bitmap bm = Bimp.revitionImageSize(path);
						String newStr = path.substring(
								path.lastIndexOf("/") + 1,
								path.lastIndexOf("."));
						path = FileUtils.saveBitmap_path(bm, newStr + "");
						_ImageItem cItem = new _ImageItem();
						cItem.setImageUrl("file://" + path);
						if (mImageList != null) {
							mImageList.addImage(cItem);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Returns without calling super.onActivityResult.
				return;
			}
			break;
		// The crop screen returns the bitmap itself in "data", because cropImageUri sets
		// return-data. It is written as a JPEG named after the current milliseconds under
		// kangai/photo on external storage, and is added only when the written file exists.
		case RESULT_CUT_PHOTO:
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				Environment.getExternalStorageState();
				String sdcardPathDir = Environment.getExternalStorageDirectory()
						.getPath() + "/kangai/photo/";
				String fileName = sdcardPathDir + System.currentTimeMillis()
						+ ".jpg";
				cameraFile = new File(fileName);
				// If the folder cannot be created, a toast names it and the method returns, so no
				// image is added and super is not called.
				if (!cameraFile.getParentFile().exists()) {
					// 判断创建的文件夹是否存在
					if (!cameraFile.getParentFile().mkdirs()) {
						Toast.makeText(this,
								"创建文件夹失败" + cameraFile.getParentFile().toString(),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				File f = ImgUtils.saveJPGE(this, bitmap, cameraFile);
				if (f.exists()) {
					_ImageItem item = new _ImageItem();
					item.setImageUrl("file://" + fileName);
					if (mImageList != null) {
						mImageList.addImage(item);
					}
				}
			}
			break;
		// Result code 1 means the child screen returned an entry; any other code leaves the list
		// unchanged. refresh redraws the list from listData, to which the new object was just
		// appended.
		case ACT_NEW_IMAGE:
			if(resultCode ==1){
				String Data=data.getStringExtra("Data");
				try {
					JSONObject jItem=new JSONObject(Data);
					listData.put(jItem);
					Log.i("Data",listData.toString());
					lv_list.refresh();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			break;
		case ACT_EDIT_IMAGE:
			// Non-empty returned data is merged key by key into the entry at the returned
			// position: returned keys overwrite and other keys stay. For example, {"a":1,"b":2}
			// merged with {"b":3} gives {"a":1,"b":3}. Empty data deletes the entry instead. A
			// missing position defaults to -1, which skips both the merge and the delete.
			if(resultCode ==1){
				String Data=data.getStringExtra("Data");
				int position = data.getIntExtra("position", -1);
				if(!StringUtil.isEmpty(Data)) {
					if(position >= 0) {
						try {
							JSONObject jItem=new JSONObject(Data);
							JSONObject item = listData.getJSONObject(position);
							for (int i=0; i < jItem.names().length(); i++) {
								item.put(jItem.names().getString(i), jItem.get(jItem.names().getString(i)));
							}
							Log.i("Data",listData.toString());
							lv_list.refresh();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					if(position >= 0)
						listData.remove(position);
					lv_list.refresh();
				}
			}
			break;
		case ACT_SUBFORM:
			// The subform result carries the control name in "Name" and its new value in "Data".
			// Only HeboSubForm controls with that exact name are updated.
			if(resultCode == 1) {
				String name = data.getStringExtra("Name");
				String value = data.getStringExtra("Data");
				
				Log.i("Subform", "'" + name + "' : '" + value + "'");
				
				for (int j = 0; j < mCtls.size(); j++) {
					LinearLayout item = mCtls.get(j);
					if (item instanceof HeboSubForm) {
						if (((HeboSubForm) item).getName().equals(name))
							((HeboSubForm) item).setValue(value);
					}
				}
			}
			break;

		default:
			break;
		}
		// Runs for every case except the two early returns above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			saveTemplate();
			break;
		case R.id.img_back:
			if (mReadOnly) {
				finish();
			} else {
				new AlertDialog.Builder(this).setMessage("要放弃编辑吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ActivityTemplate.this.setResult(0);
								ActivityTemplate.this.finish();
								ActivityTemplate.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
								ActivityTemplate.this.finish();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (mReadOnly) {   
				return super.onKeyDown(keyCode, event);
			} else {
				new AlertDialog.Builder(this).setMessage("要放弃编辑吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						ActivityTemplate.this.setResult(0);
						ActivityTemplate.this.finish();
						ActivityTemplate.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
						ActivityTemplate.this.finish();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
				return true;
			}
		}else {
		return super.onKeyDown(keyCode, event);
		}
	}
	
	
	

	@SuppressLint("DefaultLocale")
	private void saveTemplate() {
		try {
			if (mTemplate.getString("type").toUpperCase().equals("FORM")) {
				final JSONObject result = new JSONObject();
				final JSONArray imgList = new JSONArray();

				final JSONArray items = new JSONArray();
				for (int i = 0; i < mCtls.size(); i++) {
					LinearLayout item = mCtls.get(i);

					if (item instanceof HeboEdit) {
						if (!((HeboEdit) item).isCompleted()) {
							return;
						}
						items.put(((HeboEdit) item).getValueObject());
					}
					if (item instanceof HeboRadio) {
						items.put(((HeboRadio) item).getValueObject());
					}
					if (item instanceof HeboCheck) {
						items.put(((HeboCheck) item).getValueObject());
					}
					if(item instanceof HeboCheckDropdown) {
						if (!((HeboCheckDropdown) item).isCompleted()) {
							return;
						}
						items.put(((HeboCheckDropdown)item).getValueObject());
					}
					if (item instanceof HeboDropDown) {
						if (!((HeboDropDown) item).isCompleted()) {
							return;
						}
						items.put(((HeboDropDown) item).getValueObject());
					}
					if (item instanceof HeboSelect) {
						if (!((HeboSelect) item).isCompleted()) {
							return;
						}
						items.put(((HeboSelect) item).getValueObject());
					}
					if (item instanceof HeboSelectDropdown) {
						if (!((HeboSelectDropdown) item).isCompleted()) {
							return;
						}
						items.put(((HeboSelectDropdown)item).getValueObject());
					}
					if (item instanceof HeboSubForm) {
						if (!((HeboSubForm) item).isCompleted()) {
							return;
						}
						items.put(((HeboSubForm)item).getValueObject());
					}
					if (item instanceof HeboDate) {
						if (!((HeboDate) item).isCompleted()) {
							return;
						}
						items.put(((HeboDate) item).getValueObject());
					}
					if (item instanceof HeboTable) {
						items.put(((HeboTable) item).getValueObject());
					}
					if (item instanceof HeboImageList) {
						JSONObject imgValue = ((HeboImageList) item)
								.getValueObject();
						imgList.put(imgValue);
					}
				}
				result.put("items", items);
				uploadImages(result, imgList);
			} else if (mTemplate.getString("type").toUpperCase(Locale.ENGLISH)
					.equals("LISTFORM")) {
				if (listData.length()>0) {
					mData.put("items", listData);
					Log.i("SaveData", mData.toString());
					doSave(mData.toString());
				} else {
					DialogUtils.showTeamMsg(this, "请增加"
							+ mTemplate.getString("text"), "我知道了", null);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts the data as form parameters to the result endpoint. The record id comes from the
	 * "recordId" extra, not from ApplyId. On success, the dialog's button returns result 4004 and
	 * closes the screen. On failure only a toast shows, so the user can press save again.
	 */
	private void doSave(final String content) {
		Log.i("doSave", content);
		String ADDR_postEvaluationFormResult = "api/FreeMedical/postEvaluationFormResult?recordid=%1$s";
		String url = String.format("https://api.medapp.example/"
				+ ADDR_postEvaluationFormResult, getIntent().getStringExtra(
				"recordId"));
		RequestParams postParams = new RequestParams();
		postParams.put("templateid", mTemplateId);
		postParams.put("templatename", "");
		postParams.put("templatedata", content);
		postParams.put("iscompleted", "1");
		HttpUtil.AsyncHttpClientpost(ActivityTemplate.this, url, postParams,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						Log.i("SaveTemplate", responseBody);
						DialogUtils.showMsg(ActivityTemplate.this, "保存成功", "确定", new OnClickListener() {
							public void onClick(View v) {
								ActivityTemplate.this.setResult(4004);
								ActivityTemplate.this.finish();
								ActivityTemplate.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							}
						});
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						Log.e("SaveTemplate", String.valueOf(responseBody));
						AbToastUtil.showToast(ActivityTemplate.this, "保存失败");
					}
				});
	}

	private void uploadImages(final JSONObject result,
			final JSONArray imgList) {
		final List<String> toUpload = new ArrayList<String>();
		try {
			for (int i = 0; i < imgList.length(); i++) {
				JSONArray imgs = imgList.getJSONObject(i)
						.getJSONArray("value");
				for (int j = 0; j < imgs.length(); j++) {
					JSONObject img = imgs.getJSONObject(j);
					if (img.getString("imageid").equals("")) {
						toUpload.add(img.getString("imageUrl").replaceAll(
								"file://", ""));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (toUpload.size() > 0) {
			final String ADDR_upload = "api/Community/upload";
			final String url = "https://api.medapp.example/" + ADDR_upload;

			RequestParams uploadParams = new RequestParams();
			for(int i=0; i<toUpload.size(); i++) {
				File file = new File(toUpload.get(i));
				try {
					uploadParams.put("image" + i, file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			HttpUtil.AsyncHttpClientpost(ActivityTemplate.this, url, uploadParams,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseBody) {
							try {
								List<ImageFile> imageFiles = Parseutil
										.ParseUpload(responseBody);
								// A response that names fewer files than were queued aborts the
								// save with a toast and posts nothing.
								if (imageFiles.size() < toUpload.size()) {
									AbToastUtil.showToast(ActivityTemplate.this, "保存失败");
									return;
								}
								// 内容处理，将刚上传的图片加进去。
								for (int i = 0; i < imgList.length(); i++) {
									JSONArray imgs = imgList.getJSONObject(i)
											.getJSONArray("value");
									for (int j = 0; j < imgs.length(); j++) {
										JSONObject img = imgs.getJSONObject(j);
										if (img.getString("imageid").equals("")) {
											img.put("imageid", imageFiles.get(0)
													.getFileid());
											img.put("imageUrl", imageFiles.get(0)
													.getFileurl());
											imageFiles.remove(0);
										}
									}

									result.getJSONArray("items").put(
											imgList.getJSONObject(i));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							doSave(result.toString());
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable throwable) {
							// On upload failure the raw response body is shown as the toast, and
							// the form is not posted.
							AbToastUtil.showToast(ActivityTemplate.this, responseBody);
						}
					});
		} else {

			// With nothing to upload, the image lists are appended unchanged and the form is saved
			// at once.
			try {
				for (int i = 0; i < imgList.length(); i++) {
					result.getJSONArray("items").put(imgList.getJSONObject(i));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			doSave(result.toString());
		}
	}

	/**
	 * 弹出PopupWindows选择操作
	 * 
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * The constructor both builds and shows the popup, so creating an instance is enough to
		 * display it at the bottom of parent. A non-null background is what lets outside touches
		 * and the back key dismiss a PopupWindow on older Android versions.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View
					.inflate(mContext, R.layout.gushi_select_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Each choice dismisses the popup before starting its picker, so the popup is gone
			// when the picker screen opens.
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					selectPicFromCamera();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					selectPicFromLocal();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String sdcardState = Environment.getExternalStorageState();
		// 判断sdcard是否存在
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			// 第1个参数：上下文对象
			// 第2个参数：需要被弹出菜单所在的容器
			new PopupWindows(ActivityTemplate.this, ll_container);
		} else {
			Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes every image URL and the tapped index, so ImagePagerActivity can open at that image
	 * and page through the rest.
	 */
	private void imageBrower(int position, List<_ImageItem> urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// 传递图片地址清单
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < urls.size(); i++) {
			data.add(urls.get(i).getImageUrl());
		}
		String[] URL = data.toArray(new String[data.size()]);
		intent.putExtra("image_urls", URL);
		// 传递当前图片定位
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Requests the platform crop screen with a 1:1 aspect ratio and the given output size.
	 * return-data asks for the cropped bitmap to come back in the "data" extra, which the
	 * RESULT_CUT_PHOTO case reads when that code is used here.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * When storage is mounted, makes sure the photo folder exists and sets cameraFile to a new
	 * millisecond-named path. If storage is not mounted and cameraFile was never set, nothing is
	 * launched. The camera screen gets no extras; its stored path comes back as "single_path".
	 */
	public void selectPicFromCamera() {
		String state = Environment.getExternalStorageState();
		String sdcardPathDir = Environment.getExternalStorageDirectory()
				.getPath() + "/kangai/photo/";
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File fileDir = new File(sdcardPathDir);
			// 判断创建的文件夹是否存在
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			cameraFile = new File(sdcardPathDir + System.currentTimeMillis()
					+ ".jpg");
		}
		if (cameraFile != null) {
			
			Intent intent = new Intent(ActivityTemplate.this, Activity_HeboCamera.class);
			startActivityForResult(intent, RESULT_TAKE_PICTURE);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the touch position with the EditText's bounds in window coordinates, using strict
	 * comparisons, so a touch on the exact edge counts as outside. For example, a 300×100 field at
	 * left 40, top 200 keeps the keyboard only for x in (40, 340) and y in (200, 300). A touch at
	 * (50, 350) hides it.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. A null token,
	 * meaning no focused window, does nothing.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Opens the multi-picker by its custom action and passes a count derived from the image list,
	 * which must already exist. The chosen paths come back in "all_path" under RESULT_LOAD_IMAGE.
	 */
	public void selectPicFromLocal() {
		Intent intent = new Intent("kangaiyisheng.ACTION_MULTIPLE_PICK");
		intent.putExtra("ImageCount", mImageList.getImagenum()-1);
		startActivityForResult(intent, RESULT_LOAD_IMAGE);
	}
}
