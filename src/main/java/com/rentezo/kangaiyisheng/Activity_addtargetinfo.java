/*
 * Loads the signed-in user's indicator groups from the server, shows the first group's indicators
 * in a list, and lets the user switch groups, pick a hospital from another screen and pick a date
 * no later than today before submitting. The group fields (targetinfos, data, adapter, maincode
 * and whichone) are filled by the load callback. Later, the group dialog replaces them together,
 * and the submit handler reads them. Submitting needs a hospital, a loaded adapter and a value for
 * every required indicator. On success it posts JSON, sets result 6001 and finishes, first
 * swapping the chart screen for Activity_updatechoose if that screen is open.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.adapter.TargerListAdapter;
import com.rentezo.chart.Activity_Chart;
import com.rentezo.model.TargetInfo;
import com.rentezo.model.TargetList;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_addtargetinfo extends Activity implements View.OnClickListener {

	private TextView textView_maintargetname;
	private ListView listView;
	private List<TargetInfo> data;
	private TargerListAdapter adapter;
	private Button button_updatetargetinfo;
	private SharedPreferences preferences;
	protected TargetList targetinfos;
	private TextView textView_addhosshow, textView_addtime;
	private TextView tv_addtarget_username, tv_addtarget_signature,
			tv_addtarget_update, tv_addtarget_sex;
	private ImageView img_addtarget_back, img_addrtarget_user;
	private String strhospital = null;
	private LinearLayout ll_date, ll_maintargetname, ll_hospital;
	/**
	 * Index into the three parallel lists of targetinfos; it starts at 0 to match the group the
	 * load callback shows first, and it is the preselected row in the group dialog.
	 */
	private int whichone = 0;// 记录当前主标识选中的数组下标
	private String maincode = "";// 记录当前主标识的code

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addtargetinfo);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		init();
		initmodle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The GET runs asynchronously, so the date text below is set before any response arrives, and
	 * until onSuccess runs targetinfos and adapter stay null.
	 */
	private void initmodle() {
		String url = "https://api.healthapp.example//api-2/Patients/getTargetinfo?userId="
				+ preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				targetinfos = Parseutil.ParseTargetinfos(responseString);
				// getLists (names), getLists_code (codes) and getList_ex (indicator lists) are
				// read at the same index, so entry 0 of each must describe the same group.
				data = targetinfos.getList_ex().get(0);
				adapter = new TargerListAdapter(Activity_addtargetinfo.this,
						data);
				textView_maintargetname.setText(targetinfos.getLists().get(0));
				maincode = targetinfos.getLists_code().get(0);
				listView.setAdapter(adapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});

		// Defaults the shown date to today; the submit handler later appends " 00:00:00" to this
		// yyyy-MM-dd text.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		textView_addtime.setText(formatter.format(curDate));

	}

	private void init() {

		textView_maintargetname = (TextView) findViewById(R.id.textView_maintargetname);
		tv_addtarget_sex = (TextView) findViewById(R.id.textView_P_sex);

		button_updatetargetinfo = (Button) findViewById(R.id.button_updatetargetinfo);
		listView = (ListView) findViewById(R.id.listView_targetinfo);
		img_addtarget_back = (ImageView) findViewById(R.id.img_addtarget_back);
		img_addrtarget_user = (ImageView) findViewById(R.id.img_addrtarget_user);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_maintargetname = (LinearLayout) findViewById(R.id.ll_maintargetname);
		ll_hospital = (LinearLayout) findViewById(R.id.ll_hospital);
		textView_addhosshow = (TextView) findViewById(R.id.textView_addhosshow);
		textView_addtime = (TextView) findViewById(R.id.textView_addtime);

		tv_addtarget_username = (TextView) findViewById(R.id.tv_addtarget_username);
		tv_addtarget_signature = (TextView) findViewById(R.id.tv_addtarget_signature);
		tv_addtarget_update = (TextView) findViewById(R.id.tv_addtarget_update);

		ll_maintargetname.setOnClickListener(this);
		tv_addtarget_update.setOnClickListener(this);
		button_updatetargetinfo.setOnClickListener(this);
		ll_date.setOnClickListener(this);
		ll_hospital.setOnClickListener(this);
		img_addtarget_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.content_p_photo)
				.showImageOnLoading(R.drawable.content_p_photo)
				.showImageOnFail(R.drawable.content_p_photo)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();
		ImageLoader.getInstance().displayImage(
				preferences.getString("user_img", ""), img_addrtarget_user,
				options);
		tv_addtarget_username.setText(preferences.getString("user_name", ""));
		// Only the exact value "M" shows 男; any other value, including the "" default for a
		// missing key, shows 女.
		if (preferences.getString("user_sex", "").equals("M")) {
			tv_addtarget_sex.setText("男");
		} else {
			tv_addtarget_sex.setText("女");
		}

		img_addrtarget_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_addtargetinfo.this,
						Activity_PeronInfo.class);
				intent.putExtra("isshow", "false");
				startActivity(intent);
			}
		});

		tv_addtarget_signature.setText(preferences.getString("user_disease", ""));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 2003: the request code matches the hospital row's
		// startActivityForResult call. This is the only place strhospital is set, so submitting
		// stays blocked until it runs.
		if (requestCode == 2003 && resultCode == 2003) {
			textView_addhosshow.setText(data.getStringExtra("yiyuan"));
			strhospital = data.getStringExtra("yiyuan");
		}

	}

	/**
	 * Shared by the date dialog for its starting date and its maximum date.
	 */
	private Calendar cal = Calendar.getInstance();

	/**
	 * After the picked date is shown, cal is reset to the current time, so the next dialog opens
	 * on today and its maximum stays today instead of the previous pick.
	 */
	private void updateDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat df_2 = new SimpleDateFormat("yyyyMMdd");
		textView_addtime.setText(df.format(cal.getTime()));
		cal = Calendar.getInstance();
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are 0-based like Calendar.MONTH, so monthOfYear is stored
			// unchanged.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_hospital:
			startActivityForResult(new Intent(Activity_addtargetinfo.this,
					Activity_City.class), 2003);
			break;
		case R.id.ll_date:
			DatePickerDialog dialog = new DatePickerDialog(this, listener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			// cal holds the current time here, so dates after today cannot be chosen.
			dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
			dialog.show();

			break;
		case R.id.ll_maintargetname:
			// Taps before the load succeeds are ignored because there are no group names to list
			// yet.
			if (targetinfos == null) {
				break;
			}
			// The chosen row index selects the name, the code and the indicator list from the
			// three parallel lists.
			new AlertDialog.Builder(this)
					.setSingleChoiceItems(
							targetinfos.getLists().toArray(
									new String[targetinfos.getLists().size()]),
							whichone, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									whichone = which;
									textView_maintargetname
											.setText(targetinfos.getLists()
													.get(which));
									maincode = targetinfos.getLists_code().get(
											which);
									data = targetinfos.getList_ex()
											.get(which);
									// A fresh adapter is built, so values typed for the previous
									// group are dropped; submit reads only the current adapter.
									adapter = new TargerListAdapter(
											Activity_addtargetinfo.this, data);
									listView.setAdapter(adapter);
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.button_updatetargetinfo:
			// id and num are built as comma-terminated parallel strings. For example, entries
			// A→"5", B→"" and C→"7" give id "A,C," and num "5,7,", in the map's iteration order.
			String id = "";
			String num = "";
			List<String> listkey = new ArrayList<String>();
			if (strhospital == null) {
				AbToastUtil.showToast(Activity_addtargetinfo.this, "请选择医院");
				return;
			}
			// adapter is still null if the initial load never succeeded, so submit silently does
			// nothing.
			if (adapter == null) {
				return;
			}
			Iterator<Map.Entry<String, String>> iter = adapter.getdata().entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				// Empty values are skipped, so they are neither sent nor counted as filled in the
				// required check below.
				if (val.length() != 0) {
					id += key + ",";
					num += val + ",";
					Log.i("key", key);
					Log.i("val", val);
					listkey.add(key);
				}
			}
			boolean istrue = true;
			// An indicator is required only when getRequired is the exact string "true". It passes
			// only if its target ID is among the keys that had a non-empty value.
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getRequired().equals("true")) {
					if (!listkey.contains(data.get(i).getTargetID())) {
						istrue = false;
						break;
					}
				}
			}
			if (!istrue) {
				AbToastUtil.showToast(Activity_addtargetinfo.this, "请检查必填项指标是否完善");
				return;
			}

			Log.i("hospital", textView_addhosshow.getText().toString());
			try {
				String url = "https://api.healthapp.example/api-2/Patients/updatechart";
				JSONObject params = new JSONObject();
				params.put("userid",
						preferences.getString("user_id", ""));
				params.put("parentcode", maincode);
				params.put("targetid", id);
				params.put("targetnum", num);
				params.put("hospital", strhospital);

				params.put("targetdate", textView_addtime.getText().toString()
						+ " 00:00:00");

				// The JSON body is sent as UTF-8 with content type application/json.
				StringEntity stringEntity = new StringEntity(params.toString(),
						"utf-8");
				HttpUtil.AsyncHttpClientpost(this, url, stringEntity,
						"application/json", new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								Log.e("onSuccess", responseString);
								AbToastUtil.showToast(
										Activity_addtargetinfo.this
												.getApplicationContext(), "添加成功");
								// Activity_Chart.instance is a static reference. When it is set,
								// the chart screen is closed and Activity_updatechoose opens with
								// pagernum 2 and isauto "true". Either way this screen then
								// returns result 6001.
								if (Activity_Chart.instance != null) {
									Activity_Chart.instance.finish();
									Intent intent = new Intent(
											Activity_addtargetinfo.this,
											Activity_updatechoose.class);
									Activity_Chart.pagernum = 2;
									intent.putExtra("isauto", "true");
									startActivity(intent);
								}
								setResult(6001);
								finish();
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								Log.e("onFailure", String.valueOf(responseString));
								AbToastUtil.showToast(
										Activity_addtargetinfo.this, "添加失败");
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (java.nio.charset.UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
