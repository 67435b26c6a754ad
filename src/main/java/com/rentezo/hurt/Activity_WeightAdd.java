/*
 * Lets the user enter a body weight, an optional height and a day from the past week, and posts
 * them as JSON to the updateweight endpoint. onCreate binds the views and sets the date to today
 * in initview, then check picks the mode. With a "recordid" extra it loads that record, locks the
 * date row and offers deletion; without one it prefills weight and height from the latest record.
 * The date picker listener and the record loader both write the shared date field, which updata
 * sends. A successful save or delete sets result code 6001 and finishes.
 */
package com.rentezo.hurt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.WightDetail;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_WeightAdd extends Activity {
	private EditText ed_input_weght;
	private EditText ed_input_hight;
	private Button btn_update_weight;
	private TextView tv_weightdate;
	/**
	 * Day sent with the save, formatted as yyyy-MM-dd followed by " 00:00:00"; set to today in
	 * initview and overwritten by the picker or by a loaded record.
	 */
	private String date;
	/**
	 * Supplies "user_id" for every request; if it is absent, an empty string goes into the URLs
	 * and the JSON body.
	 */
	private SharedPreferences preferences;
	private ImageView img_weightdate;
	private LinearLayout ll_weightdate;
	private TextView tv_weight_del;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weightadd);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// initview must run before check, because check reads the bound views and may overwrite
		// the default date that initview sets.
		initview();
		check();
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void check() {
		if (getIntent().getStringExtra("recordid") != null) {
			ll_weightdate.setBackgroundColor(Color.rgb(255, 255, 255));
			// This comes after initview, whose setOnClickListener makes the row clickable; setting
			// it false here keeps the date fixed while editing.
			ll_weightdate.setClickable(false);
			img_weightdate.setVisibility(View.GONE);
			tv_weight_del.setVisibility(View.VISIBLE);
			tv_weight_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Activity_WeightAdd.this);
					builder.setMessage("是否删除？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// On success the screen finishes with 6001 no matter what the
									// response body holds; only a transport failure shows the
									// toast.
									String rul = "http://api.health-records.example/api/Research/deleteweight?recordId="
											+ getIntent().getStringExtra("recordid");
									HttpUtil.AsyncHttpClientget(
											Activity_WeightAdd.this, rul,
											new TextHttpResponseHandler() {

												@Override
												public void onSuccess(int arg0,
														Header[] arg1, String arg2) {																											
													setResult(6001);
													finish();
												}

												@Override
												public void onFailure(int arg0,
														Header[] arg1, String arg2,
														Throwable arg3) {																											
													
													AbToastUtil.showToast(Activity_WeightAdd.this, "删除失败");
												}
											});
								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();																							
				}
			});
			// Loads the record being edited so its weight, height and date replace the defaults.
			String weightinfo_url = "http://api.health-records.example/api/Research/getWeightInfoDetail?userid="
					+ preferences.getString("user_id", "") + "&recordid="
					+ getIntent().getStringExtra("recordid");
			HttpUtil.AsyncHttpClientget(this, weightinfo_url,
					new TextHttpResponseHandler() {

						// On failure nothing happens: the fields stay empty and the date stays
						// today.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {											
							
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							Log.i("getWeightInfoDetail", responseString);
							List<WightDetail> weightdata = Parseutil
									.ParseWightDetail(responseString);
							// An empty list leaves the form as initview set it; only the first
							// entry is used.
							if (weightdata.size() != 0) {
								WightDetail data = weightdata.get(0);
								ed_input_weght.setText(String.valueOf(data
										.getWeight()));
								ed_input_hight.setText(data.getHeight());
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyyMMdd");
								SimpleDateFormat sdf_show = new SimpleDateFormat(
										"yyyy年MM月dd日");
								SimpleDateFormat sdf_show1 = new SimpleDateFormat(
										"yyyy-MM-dd");
								try {
									// The server date arrives as yyyyMMdd, is shown as yyyy年MM月dd日
									// and is stored as yyyy-MM-dd plus midnight; a parse error
									// only prints a trace and keeps today's date.
									Date date = sdf.parse(data.getDate());
									java.util.Calendar calendar = java.util.Calendar
											.getInstance();
									calendar.setTime(date);
									tv_weightdate
											.setText(sdf_show
													.format(new Date(calendar
															.getTimeInMillis())));
									// The field is qualified because the local variable date hides
									// it.
									Activity_WeightAdd.this.date = sdf_show1.format(new Date(calendar
															.getTimeInMillis()))
											+" 00:00:00";
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} else {
			// With no record id, "last" is passed to fetch the most recent entry; only weight and
			// height are copied, so the date stays today.
			String weightinfo_url = "http://api.health-records.example/api/Research/getWeightInfoDetail?userid="
					+ preferences.getString("user_id", "") + "&recordid="
					+ "last";
			HttpUtil.AsyncHttpClientget(this, weightinfo_url,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							Log.i("getWeightInfoDetail", responseString);
							List<WightDetail> weightdata = Parseutil
									.ParseWightDetail(responseString);
							if (weightdata.size() != 0) {
								WightDetail data = weightdata.get(0);
								ed_input_weght.setText(String.valueOf(data
										.getWeight()));
								ed_input_hight.setText(data.getHeight());
							}
						}
					});
		}
	}

	private void initview() {
		tv_weightdate = (TextView) findViewById(R.id.tv_weightdate);
		tv_weight_del = (TextView) findViewById(R.id.tv_weight_del);
		img_weightdate = (ImageView) findViewById(R.id.img_weightdate);
		ll_weightdate = (LinearLayout) findViewById(R.id.ll_weightdate);
		ed_input_weght = (EditText) findViewById(R.id.ed_input_weght);
		ed_input_hight = (EditText) findViewById(R.id.ed_input_hight);
		// Each field gets its own filter; both share the same decimal logic, and the numeric
		// ranges are checked later in updata.
		ed_input_weght.setFilters(new InputFilter[] { new EditWeightInputFilter() });
		ed_input_hight.setFilters(new InputFilter[] { new EditHeigetInputFilter() });
		btn_update_weight = (Button) findViewById(R.id.btn_update_weight);
		btn_update_weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updata();
			}
		});

		ll_weightdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker opens at cal, which is today unless a pick is still pending.
				DatePickerDialog dialog = new DatePickerDialog(
						Activity_WeightAdd.this, listener, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));// 创建日期选择Dialog
				Date date = new Date();
				long time = date.getTime();
				DatePicker dp = dialog.getDatePicker();
				// The maximum is the current time in milliseconds and the minimum is 7 × 24 × 60 ×
				// 60 × 1000 = 604,800,000 ms earlier.
				dp.setMaxDate(time);
				// 只允许选择最近七天内的日期
				dp.setMinDate(time - 7 * 24 * 60 * 60 * 1000L);
				dialog.show();
			}
		});
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		tv_weightdate.setText(str);
		// Default date when no record is loaded or picked.
		date =format.format(curDate)+" 00:00:00";
		
		
	}

	/**
	 * Holds the picked day only between onDateSet and updateDate, which resets it.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Copies the chosen year, month and day into cal, then lets updateDate refresh the label and
	 * the date field.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	private void updateDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd");
		tv_weightdate.setText(df.format(cal.getTime()));
		date = df_1.format(cal.getTime())+" 00:00:00";
		// Resetting cal makes the next picker open at today instead of the last choice.
		cal = Calendar.getInstance();
	}

	private void updata() {

		// Weight is required; each check shows a toast and returns early, so no request is sent.
		if (ed_input_weght.getText().toString().trim().equals("")) {
			AbToastUtil.showToast(Activity_WeightAdd.this, "请填写体重");
		} else {
			try {
				Double.parseDouble(ed_input_weght.getText().toString().trim());
			} catch (NumberFormatException e) {
				AbToastUtil.showToast(Activity_WeightAdd.this, "请填写正确的体重");
				return;
			}
			// The bounds are inclusive: 100 and 20 pass, while 100.01 or 19.99 are refused.
			if (Double.parseDouble(ed_input_weght.getText().toString().trim()) > 100) {
				AbToastUtil.showToast(Activity_WeightAdd.this, "体重不能超过100kg");
				return;
			}
			if (Double.parseDouble(ed_input_weght.getText().toString().trim()) < 20) {
				AbToastUtil.showToast(Activity_WeightAdd.this, "体重不能低于20kg");
				return;
			}
			ed_input_hight.getText().toString();
			// Height is optional; when it is given, it must parse and lie between 50 and 300
			// inclusive.
			if (!ed_input_hight.getText().toString().trim().equals("")) {
				try {
					Double.parseDouble(ed_input_hight.getText().toString().trim());
				} catch (NumberFormatException e) {
					AbToastUtil.showToast(Activity_WeightAdd.this, "请填写正确的身高");
					return;
				}
				if (Double
						.parseDouble(ed_input_hight.getText().toString().trim()) > 300) {
					AbToastUtil.showToast(Activity_WeightAdd.this, "身高不能超过300cm");
					return;
				}
				if (Double
						.parseDouble(ed_input_hight.getText().toString().trim()) < 50) {
					AbToastUtil.showToast(Activity_WeightAdd.this, "身高不能低于50cm");
					return;
				}
			}

			String url = "http://api.health-records.example/api/Research/updateweight";
			// The body is {"userid", "factors":[weight, height], "date"}, with factor values sent
			// as trimmed strings.
			JSONObject params = new JSONObject();
			try {
				params.put("userid",
						preferences.getString("user_id", ""));
				JSONArray value = new JSONArray();
				JSONObject weght = new JSONObject();
				weght.put("factorname", "weight");
				weght.put("factorvalue", ed_input_weght.getText().toString()
						.trim());
				JSONObject hight = new JSONObject();
				hight.put("factorname", "height");
				// Either branch yields the trimmed text, so an empty height is sent as "".
				hight.put(
						"factorvalue",
						ed_input_hight.getText().toString().trim()
								.equals("") ? "" : ed_input_hight.getText()
								.toString().trim());
				value.put(weght);
				value.put(hight);

				params.put("factors", value);
				params.put("date", date);
				// The body is encoded in UTF-8 and posted with the JSON content type.
				StringEntity entity = new StringEntity(params.toString(),
						"utf-8");
				HttpUtil.AsyncHttpClientpost(Activity_WeightAdd.this, url,
						entity, "application/json",
						new TextHttpResponseHandler() {

							@Override
							public void onSuccess(
									int arg0,
									org.apache.http.Header[] arg1,
									String arg2) {
								try {
									JSONObject object = new JSONObject(arg2);
									// Only status "1" counts as saved; any other status leaves the
									// screen open without a message, and a body that is not JSON
									// only prints a trace.
									if (object.getString("status")
											.equals("1")) {
										// The toast uses the application context, which outlives
										// this activity as it finishes.
										AbToastUtil
												.showToast(
														Activity_WeightAdd.this
																.getApplicationContext(),
														"保存成功");
										
										setResult(6001);
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(
									int arg0,
									org.apache.http.Header[] arg1,
									String arg2,
									java.lang.Throwable arg3) {
								// Network or HTTP errors keep the form as typed so the user can
								// retry.
								AbToastUtil.showToast(Activity_WeightAdd.this, "保存失败");

							}
						});

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (java.nio.charset.UnsupportedCharsetException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 限制身高输入格式
	 */
	public class EditHeigetInputFilter implements InputFilter {
		public static final int PONTINT_LENGTH = 2; // 小数位长度
		public static final int MAX_VALUE = 999; // 输入的最大值
		Pattern p = Pattern.compile("[0-9]*");
		Context context;

		/**
		 * For a plain insertion (dstart equals dend), the returned text replaces the typed source;
		 * a null return keeps the source as typed.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String oldtext = dest.toString();
			System.out.println(oldtext);
			String temp = source.toString();
			// An empty source is a deletion, and it is let through.
			if ("".equals(temp.toString())) {
				return null;
			}
			Matcher m = p.matcher(temp);
			// When dest has no dot and source is neither digits nor ".", null is returned, which
			// InputFilter treats as keeping the source unchanged.
			if ((!oldtext.contains(".") && !m.matches())
					&& (!oldtext.contains(".") && !source.equals("."))) {
				return null;
			}
			if (oldtext.contains(".")) {
				m = p.matcher(temp);
				if (!m.matches()) {
					return null;
				}
			}
			if (oldtext.contains(".")) {
				int index = oldtext.indexOf(".");
				// len is the count of characters between the dot and the cursor: in "12.34" the
				// dot is at 2, and typing at the end gives dend 5 and len 3, so the insertion
				// becomes empty; in "12.3", len is 2 and the digit is kept.
				int len = dend - index;
				if (len > PONTINT_LENGTH) {
					return dest.subSequence(dstart, dend);
				}
			}

			// For an insertion, dest.subSequence(dstart, dend) is empty, so this returns just the
			// typed text.
			return dest.subSequence(dstart, dend) + temp;

		}

	}

	/**
	 * 限制体重输入格式
	 */
	public class EditWeightInputFilter implements InputFilter {
		public static final int PONTINT_LENGTH = 2; // 小数位长度
		public static final int MAX_VALUE = 100; // 输入的最大值
		Pattern p = Pattern.compile("[0-9]*");
		Context context;

		/**
		 * Same steps as the height filter: a deletion passes, null keeps the source, and a digit
		 * typed more than two places after an existing dot is dropped.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			String oldtext = dest.toString();
			System.out.println(oldtext);

			String temp = source.toString();
			if ("".equals(temp.toString())) {
				return null;
			}
			Matcher m = p.matcher(temp);
			if ((!oldtext.contains(".") && !m.matches())
					&& (!oldtext.contains(".") && !source.equals("."))) {
				return null;
			}
			if (oldtext.contains(".")) {
				m = p.matcher(temp);
				if (!m.matches()) {
					return null;
				}
			}
			// 验证小数位精度是否正确
			if (oldtext.contains(".")) {
				// Typing before the dot gives a negative len, so the integer part is not limited
				// here; the 20–100 range is enforced in updata.
				int index = oldtext.indexOf(".");
				int len = dend - index;
				if (len > PONTINT_LENGTH) {
					return dest.subSequence(dstart, dend);
				}
			}

			return dest.subSequence(dstart, dend) + temp;

		}

	}
	/**
	 * Takes a View so it can serve as a click handler; it finishes without setResult, so the
	 * caller gets the default cancelled result.
	 */
	public void back_finish(View v) {
		finish();
	}

}
