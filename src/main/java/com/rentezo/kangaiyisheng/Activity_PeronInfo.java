/*
 * Loads the logged-in user's profile by user id and shows the head image, names, sex, birthday,
 * mobile, hometown, diseases and emergency contact. After each successful load it writes the head
 * image, name, gender and joined disease text back to the "first_pref" preferences, so those
 * values follow the server. Logout blanks those keys plus user_id and closes the screen. The
 * logout button is hidden when the "isshow" extra is "false". A failed request does nothing.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.model.Mine;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import org.apache.http.Header;

/**
 * 个人资料：显示用户信息，并记下头像、姓名、性别、疾病供健康档案等界面显示；
 * isshow 为 "false" 时(从健康档案进入)不显示退出登录
 */
public class Activity_PeronInfo extends Activity {
	private ImageView img_personinfo_head;
	private TextView tv_personinfo_name, tv_personinfo_nickname, tv_personinfo_sex, tv_personinfo_birthday,
			tv_personinfo_mobile, tv_personinfo_hometown, tv_personinfo_disease, tv_personinfo_emergency;
	private Button btn_logout;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_personinfo);
		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		img_personinfo_head = (ImageView) findViewById(R.id.img_personinfo_head);
		tv_personinfo_name = (TextView) findViewById(R.id.tv_personinfo_name);
		tv_personinfo_nickname = (TextView) findViewById(R.id.tv_personinfo_nickname);
		tv_personinfo_sex = (TextView) findViewById(R.id.tv_personinfo_sex);
		tv_personinfo_birthday = (TextView) findViewById(R.id.tv_personinfo_birthday);
		tv_personinfo_mobile = (TextView) findViewById(R.id.tv_personinfo_mobile);
		tv_personinfo_hometown = (TextView) findViewById(R.id.tv_personinfo_hometown);
		tv_personinfo_disease = (TextView) findViewById(R.id.tv_personinfo_disease);
		tv_personinfo_emergency = (TextView) findViewById(R.id.tv_personinfo_emergency);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		// Only the exact text "false" hides the button; a missing extra leaves it shown.
		if ("false".equals(getIntent().getStringExtra("isshow"))) {
			btn_logout.setVisibility(View.GONE);
		}
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blanks the same keys that login and loaddata() write; an empty user_id is what
				// the comment page treats as logged out.
				preferences.edit().putString("user_id", "").putString("user_img", "").putString("user_name", "")
						.putString("user_sex", "").putString("user_disease", "").commit();
				finish();
			}
		});
		loaddata();
	}

	public void nav_finish(View view) {
		finish();
	}

	private void loaddata() {
		// The stored user id is put into the query as it is; it is empty when logged out.
		String url = "http://api.clinic-app.example/api/Patients/getMineInfo?userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Mine mine = Parseutil.ParseMine(responseString);
				// A null user name is treated as an empty reply, so nothing is shown or saved.
				if (mine.getUserName() == null) {
					return;
				}
				String disease = "";
				if (mine.getDiseaseList() != null) {
					for (int i = 0; i < mine.getDiseaseList().size(); i++) {
						// Disease names are joined with "、": A, B and C give "A、B、C". A null list
						// gives an empty string.
						disease += (i == 0 ? "" : "、") + mine.getDiseaseList().get(i).getDiseaseName();
					}
				}
				// The same placeholder is shown for an empty Uri, while loading and on failure;
				// the image is drawn with rounded corners of radius 100.
				DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
						.showImageForEmptyUri(R.drawable.content_p_photo).showImageOnLoading(R.drawable.content_p_photo)
						.showImageOnFail(R.drawable.content_p_photo).cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(100)).build();
				ImageLoader.getInstance().displayImage(mine.getHeadImg(), img_personinfo_head, options);
				tv_personinfo_name.setText(mine.getUserName());
				tv_personinfo_nickname.setText(mine.getNickName());
				// Only "M" shows as male; any other value, including null, shows as female.
				tv_personinfo_sex.setText("M".equals(mine.getGender()) ? "男" : "女");
				tv_personinfo_birthday.setText(mine.getBirthday());
				tv_personinfo_mobile.setText(mine.getMobile());
				tv_personinfo_hometown.setText(mine.getHometown());
				tv_personinfo_disease.setText(disease);
				tv_personinfo_emergency.setText(mine.getEmergencyPerson());
				// user_sex stores the raw gender code rather than the character shown on screen.
				preferences.edit().putString("user_img", mine.getHeadImg()).putString("user_name", mine.getUserName())
						.putString("user_sex", mine.getGender()).putString("user_disease", disease).commit();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
}
