/*
 * Shows the user's profile header and a menu of personal-center entries. loaddata runs on every
 * resume and whenever the fragment is unhidden. With no user_id in first_pref it shows a login
 * prompt; otherwise it shows the cached name at once, then fetches the profile, refreshes the
 * header and writes name, avatar, gender and a joined disease string back into first_pref. Every
 * menu click first checks the same user_id and sends logged-out users to the login screen. Logout
 * removes the stored keys and calls loaddata to redraw the logged-out state.
 */
package com.rentezo.kangaiyisheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.activity.MyTopicListActivity;
import com.rentezo.model.Disease;
import com.rentezo.model.Mine;
import com.rentezo.project.Activity_MineApply;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import org.apache.http.Header;

/**
 * 我的：个人信息和个人中心入口
 */
public class Fragment_mine extends Fragment implements View.OnClickListener {

	private ImageView img_head;
	private TextView tv_name;
	private TextView tv_mobile;
	private TextView tv_logout;
	private SharedPreferences preferences;
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine, container, false);
		preferences = getActivity().getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		// Loading, missing and failed avatars all fall back to the default photo, which is drawn
		// with 100-pixel rounded corners and cached in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.content_doctor_photo)
				.showImageForEmptyUri(R.drawable.content_doctor_photo)
				.showImageOnFail(R.drawable.content_doctor_photo)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();

		img_head = (ImageView) view.findViewById(R.id.img_mine_head);
		tv_name = (TextView) view.findViewById(R.id.tv_mine_name);
		tv_mobile = (TextView) view.findViewById(R.id.tv_mine_mobile);
		tv_logout = (TextView) view.findViewById(R.id.tv_mine_logout);

		// Every row shares the fragment's onClick, which dispatches on the view id.
		int[] rows = { R.id.rl_mine_head, R.id.tv_mine_info, R.id.tv_mine_order,
				R.id.tv_mine_collection, R.id.tv_mine_diary,
				R.id.tv_mine_target, R.id.tv_mine_apply, R.id.tv_mine_topic, R.id.tv_mine_logout };
		for (int id : rows) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loaddata();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Needed because showing a hidden fragment does not call onResume, so a login made
		// elsewhere would otherwise not refresh this tab.
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loaddata();
		}
	}

	private void loaddata() {
		String userId = preferences.getString("user_id", "");
		// An empty user_id is the logged-out state, and nothing is requested.
		if (userId.equals("")) {
			tv_name.setText("登录/注册");
			tv_mobile.setText("");
			img_head.setImageResource(R.drawable.content_doctor_photo);
			tv_logout.setVisibility(View.GONE);
			return;
		}
		tv_logout.setVisibility(View.VISIBLE);
		// Shows the last cached name immediately so the header is not blank while the request
		// runs.
		tv_name.setText(preferences.getString("user_name", ""));
		String url = "http://api.clinic-app.example/api/Patients/getMineInfo?userId="
				+ userId;
		HttpUtil.AsyncHttpClientget(getActivity(), url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The response can arrive after the fragment is detached; without a host
						// activity the view updates are skipped.
						if (getActivity() == null) {
							return;
						}
						Mine mine = Parseutil.ParseMine(responseString);
						tv_name.setText(mine.getUserName());
						tv_mobile.setText(mine.getMobile());
						ImageLoader.getInstance().displayImage(mine.getHeadImg(),
								img_head, options);
						// 病种，多个以、分隔
						String disease = "";
						for (Disease d : mine.getDiseaseList()) {
							// Joins names with 、 only between entries, so A and B become "A、B",
							// and an empty list leaves an empty string.
							disease += (disease.equals("") ? "" : "、")
									+ d.getDiseaseName();
						}
						// commit writes synchronously, so later reads of these keys see the new
						// values.
						preferences.edit()
								.putString("user_name", mine.getUserName())
								.putString("user_img", mine.getHeadImg())
								.putString("user_sex", mine.getGender())
								.putString("user_disease", disease).commit();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Any row, including logout, opens the login screen when no user is stored.
		if (preferences.getString("user_id", "").equals("")) {
			startActivity(new Intent(getActivity(), Activity_Login.class));
			return;
		}
		switch (v.getId()) {
			case R.id.rl_mine_head :
			case R.id.tv_mine_info :
				// 个人资料
				startActivity(new Intent(getActivity(), Activity_PeronInfo.class));
				break;
			case R.id.tv_mine_order :
				// 我的订单
				startActivity(new Intent(getActivity(), Activity_Order.class));
				break;
			case R.id.tv_mine_collection :
				// 我的收藏
				startActivity(new Intent(getActivity(), Activity_collection.class));
				break;
			case R.id.tv_mine_diary :
				// 病程日记
				startActivity(new Intent(getActivity(), Activity_diary.class));
				break;
			case R.id.tv_mine_target :
				// 健康指标
				startActivity(new Intent(getActivity(),
						Activity_updatechoose.class));
				break;
			case R.id.tv_mine_apply :
				// 我的申请
				startActivity(new Intent(getActivity(), Activity_MineApply.class));
				break;
			case R.id.tv_mine_topic :
				// 我的话题
				startActivity(new Intent(getActivity(), MyTopicListActivity.class));
				break;
			case R.id.tv_mine_logout :
				// 退出登录
				preferences.edit().remove("user_id").remove("user_name")
						.remove("user_img").remove("user_sex")
						.remove("user_disease").commit();
				// Reloads to switch the header to the logged-out state and hide the logout row.
				loaddata();
				break;
		}
	}
}
