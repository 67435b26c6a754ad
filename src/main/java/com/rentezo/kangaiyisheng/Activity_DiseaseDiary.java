/*
 * Writes a mood diary entry: tapping one of four mood buttons picks the emoji key sent with the
 * text, and save posts the entry with type "0" and the user's id. moods[i] and diarys[i] are
 * paired by index, so selectmood(i) both sets the key and highlights only the i-th button. On
 * status "1" the activity returns result code 6001 and closes. A Fragment_recurediary goes into
 * fl_recurediary only on first creation.
 */
package com.rentezo.kangaiyisheng;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.util.HttpUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写一篇心情日记(心情 + 内容)，保存后返回 6001；下方是已写的心情日记列表
 */
public class Activity_DiseaseDiary extends FragmentActivity {
	/**
	 * Must have the same length as moods, because the same index is used in both arrays.
	 */
	private String[] diarys = { "diary-mood-happy", "diary-mood-angry", "diary-mood-sad", "diary-mood-laugh" };
	private int[] moods = { R.id.ll_mood_happy, R.id.ll_mood_angry, R.id.ll_mood_sad, R.id.ll_mood_laugh };
	/**
	 * Matches the selectmood(0) call in onCreate, so the key and the highlight agree from the
	 * start.
	 */
	private String emoji = diarys[0];
	private EditText et_diseasediary;
	private TextView tv_diseasediary_save;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diseasediary);
		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		et_diseasediary = (EditText) findViewById(R.id.et_diseasediary);
		tv_diseasediary_save = (TextView) findViewById(R.id.tv_diseasediary_save);
		for (int i = 0; i < moods.length; i++) {
			// Copied into a final local so that each listener keeps its own index.
			final int index = i;
			findViewById(moods[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectmood(index);
				}
			});
		}
		selectmood(0);
		tv_diseasediary_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
		// After recreation the fragment manager restores the existing fragment, so adding another
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_recurediary, new Fragment_recurediary()).commit();
		}
	}

	public void nav_finish(View view) {
		finish();
	}

	private void selectmood(int index) {
		emoji = diarys[index];
		for (int i = 0; i < moods.length; i++) {
			findViewById(moods[i]).setBackgroundColor(i == index ? Color.parseColor("#D5EFEC") : Color.WHITE);
		}
	}

	private void update() {
		String content = et_diseasediary.getText().toString().trim();
		if (content.equals("")) {
			AbToastUtil.showToast(this, "请填写日记内容");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("type", "0");
		params.put("emoji", emoji);
		params.put("content", content);
		HttpUtil.AsyncHttpClientpost(this, "http://api.clinic.example/api/Patients/addRecureDiary", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							// A body that is not JSON, or has no status, goes to the catch and
							// shows the same failure toast.
							if (new JSONObject(responseString).getString("status").equals("1")) {
								AbToastUtil.showToast(getApplicationContext(), "添加成功");
								// Uses result code 6001 rather than RESULT_OK, and returns no data
								// intent.
								setResult(6001);
								finish();
							} else {
								AbToastUtil.showToast(Activity_DiseaseDiary.this, "添加失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(Activity_DiseaseDiary.this, "添加失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						AbToastUtil.showToast(Activity_DiseaseDiary.this, "添加失败");
					}
				});
	}
}
