/*
 * Home-screen fragment that shows a rotating ad banner and a horizontal row of recommended
 * doctors, and sends taps on five menu tiles, the scan icon, a doctor or an ad to other
 * activities. The doctor and ad lists are fetched again over HTTP on every resume, and their async
 * callbacks fill views that onActivityCreated looked up in the layout onCreateView inflated. Login
 * is judged only by whether the "user_id" preference is empty; when it is, the gated actions open
 * the login screen instead. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.chart.Activity_Chart;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.rentezo.model.AdModle;
import com.rentezo.model.Doctormodle;
import com.rentezo.project.Activity_Project;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainfragment extends Fragment implements
		android.view.View.OnClickListener {
	// 首页图片view
	private AbSlidingPlayView mSlidingPlayView;
	private LayoutInflater minflater;
	private RelativeLayout rl_project;
	private RelativeLayout rl_freeinfo;
	private RelativeLayout rl_freedoctor;
	private RelativeLayout rl_clinic;
	private RelativeLayout rl_diary;
	private SharedPreferences preferences;
	private ImageView img_saoyisao;
	private LinearLayout linear_gallery;
	// 医生数据
	String from[] = { "key_img_doctor", "key_tv_doctor" };
	int to[] = { R.id.img_doctor, R.id.tv_doctor };
	private int imgs[];
	private static final String KEY_IMG_DOCTOR = "key_img_doctor";
	private static final String KEY_TV_DOCTOR = "key_tv_doctor";
	private View view;

	public static boolean isred = false;
	private ProgressDialog pd;

	/**
	 * Registers the receiver once per fragment instance, matched by the single unregister in
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerMessageReceiver();
	}

	/**
	 * Both requests are reissued on each resume, so coming back from another screen refreshes the
	 * banner and doctor row; their responses arrive asynchronously in no fixed order.
	 */
	@Override
	public void onResume() {
		super.onResume();

		loaddata();
		initview();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Must pass the same receiver instance registered in onCreate.
		getActivity().unregisterReceiver(mMessageReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept in a field so onActivityCreated can look up child views after this returns;
		// inflated with a null parent, so no parent layout params are applied to the root.
		view = inflater.inflate(R.layout.activity_main2, null);

		return view;
	}

	/**
	 * Builds a filter for MESSAGE_RECEIVED_ACTION only, with priority 1000 affecting just the
	 * order among receivers of ordered broadcasts.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MESSAGE_RECEIVED_ACTION.equals(intent.getAction());
		}
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.rentezo.kangai.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Set in registerMessageReceiver and read in onDestroy.
	 */
	private MessageReceiver mMessageReceiver;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the saved state carries isConflict (written by onSaveInstanceState), all lookups
		// and listeners below are skipped.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		// "first_pref" is the preference file whose "user_id" entry every login check in this
		// class reads.
		preferences = this.getActivity().getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		pd = new ProgressDialog(getActivity());

		minflater = LayoutInflater.from(getActivity());

		linear_gallery = (LinearLayout) view.findViewById(R.id.linear_gallery);
		mSlidingPlayView = (AbSlidingPlayView) view
				.findViewById(R.id.viewpager_banner);

		rl_clinic = (RelativeLayout) view.findViewById(R.id.rl_clinic);
		rl_freeinfo = (RelativeLayout) view.findViewById(R.id.rl_freeinfo);
		rl_freedoctor = (RelativeLayout) view.findViewById(R.id.rl_finddoctor);
		rl_diary = (RelativeLayout) view.findViewById(R.id.rl_diary);

		rl_project = (RelativeLayout) view.findViewById(R.id.rl_project);
		rl_project.setOnClickListener(this);
		rl_clinic.setOnClickListener(this);
		rl_freeinfo.setOnClickListener(this);
		rl_freedoctor.setOnClickListener(this);
		rl_diary.setOnClickListener(this);

		// getView() returns the same root that onCreateView stored in view.
		img_saoyisao = (ImageView) getView().findViewById(R.id.img_saoyisao);
		img_saoyisao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty user_id means not logged in, so the login screen opens instead of the
				// scanner.
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(getActivity(),
							Activity_Login.class));
				} else {
					Intent intent = new Intent(getActivity(),
							MipcaActivityCapture.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Fetches the recommended-doctor list; a null or empty parse result leaves the current row
	 * untouched, otherwise the row is rebuilt with one item per doctor.
	 */
	private void loaddata() {
		String url = "http://api.clinic-app.example/api/Patients/getGoodDoctorList";

		HttpUtil.AsyncHttpClientget(getActivity(), url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						List<Doctormodle> doctor = Parseutil
								.parsedoctorjson(responseString);
						if (doctor != null) {
							if (doctor.size() > 0) {
								// Clearing first keeps repeated resumes from appending a second
								// copy of the row.
								linear_gallery.removeAllViews();
								for (int i = 0; i < doctor.size(); i++) {
									// Passing the parent with attachToRoot false gives the item
									// the row's layout params; it is attached explicitly by
									// addView below.
									View view = minflater.inflate(
											R.layout.griditem, linear_gallery,
											false);
									// Each listener captures its own index with the shared list,
									// e.g. the third item gets index 2 and opens doctor.get(2).
									view.setOnClickListener(new onclick(i,
											doctor));
									ImageView img = (ImageView) view
											.findViewById(R.id.img_doctor);
									// Every failure, empty-URI and loading case shows the same
									// placeholder photo; RoundedBitmapDisplayer(100) rounds
									// corners with a 100-pixel radius.
									DisplayImageOptions options = new DisplayImageOptions.Builder()
											// 设置图片在下载期间显示的图片
											.showImageOnLoading(
													R.drawable.content_doctor_photo)
											// 设置图片Uri为空或是错误的时候显示的图片
											.showImageForEmptyUri(
													R.drawable.content_doctor_photo)
											// 设置图片加载/解码过程中错误时候显示的图片
											.showImageOnFail(
													R.drawable.content_doctor_photo)
											.imageScaleType(
													ImageScaleType.EXACTLY_STRETCHED)
											// 设置下载的图片是否缓存在内存中
											.cacheInMemory(true)
											// 设置图片圆角显示
										 .displayer(new RoundedBitmapDisplayer(
										 100))
											.build();
									ImageLoader.getInstance().displayImage(
											doctor.get(i).getHeadurl(), img,
											options);

									TextView txt = (TextView) view
											.findViewById(R.id.tv_doctor);

									TextView txt1 = (TextView) view
											.findViewById(R.id.tv_gooddoctor_position);
									txt.setText(doctor.get(i).getName());
									txt1.setText(doctor.get(i).getJobTitle());
									linear_gallery.addView(view);
									// Overwritten each pass, so after the loop the tag holds the
									// last index, e.g. 4 for five doctors.
									linear_gallery.setTag(i);
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}

	/**
	 * Opens the clinic-service screen for the doctor at the captured index, passing that doctor's
	 * id as "doctorId".
	 */
	public class onclick implements View.OnClickListener {
		private int index = 0;
		private List<Doctormodle> doctors;

		public onclick(int i, List<Doctormodle> doctors) {
			index = i;
			this.doctors = doctors;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(),
					Activity_clinicservice.class);
			intent.putExtra("doctorId", doctors.get(index).getId());
			startActivity(intent);
		}
	}

	/**
	 * Fetches banner ads, rebuilds the sliding view with one image per ad, restarts playback and
	 * installs a click handler that branches on each ad's body type.
	 */
	private void initview() {
		HttpUtil.AsyncHttpClientget(getActivity(),
				"http://api.clinic-app.example/api/Page/getAdList?adType=PAD", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("api", responseString);
				// Declared final so the click listener below works on this response's list; a
				// banner position maps to lists.get(position).
				final List<AdModle> lists = Parseutil.ParseAd(responseString);

				// 首页图片广告
				ImageLoader imageLoader = ImageLoader.getInstance();
				// Playback is stopped before the old pages are removed and restarted only after
				// all new pages are added.
				mSlidingPlayView.stopPlay();
				mSlidingPlayView.removeAllViews();
				for (int i = 0; i < lists.size(); i++) {

					// 初始化图片
					View playimg = minflater.inflate(R.layout.imgplayitem,
							null);
					ImageView imageView = (ImageView) playimg
							.findViewById(R.id.mplayimg);
					AdModle modle = lists.get(i);
					imageLoader.displayImage(modle.getImgUrl(), imageView);

					mSlidingPlayView.addView(playimg);
				}

				mSlidingPlayView.startPlay();
				mSlidingPlayView
						.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
							@Override
							public void onClick(final int position) {

								// Body type "1" opens a detail page with the ad's URL, title and
								// image; "2" treats the URL field as a doctor id; "4" treats it as
								// a nutrition project id; any other type does nothing.
								if (lists.get(position).getAdBodyType()
										.equals("1")) {
									Intent intent = new Intent(getActivity(),
											InfoDetailsActivity.class);
									intent.putExtra("URL", lists.get(position)
											.getUrl());
									intent.putExtra("AdTitle", lists
											.get(position).getAdTitle());
									intent.putExtra("show", "1");
									intent.putExtra("mesImg", lists
											.get(position).getImgUrl());
									startActivity(intent);
								} else if (lists.get(position).getAdBodyType()
										.equals("2")) {
									Intent intent = new Intent(getActivity(),
											Activity_clinicservice.class);
									intent.putExtra("doctorId", lists
											.get(position).getUrl());
									startActivity(intent);
								} else if (lists.get(position).getAdBodyType()
										.equals("4")) {
									// 营养评估
									if (preferences.getString("user_id", "")
											.equals("")) {
										startActivity(new Intent(getActivity(),
												Activity_Login.class));
									} else {
										// 判断有没有评估
										if (!istest) {
											istest = true;
											String uri = "http://api.clinic-app.example/api/"
													+ "Research/getNutritionTestResult?userid="
													+ preferences.getString(
															"user_id", "")
													+ "&Projectid="
													+ lists.get(position).getUrl();
											HttpUtil.AsyncHttpClientget(
													getActivity(), uri,
													new TextHttpResponseHandler() {

														@Override
														public void onStart() {

														}

														@Override
														public void onFinish() {
															istest = false;

														}

														@Override
														public void onSuccess(
																int statusCode,
																Header[] headers,
																String responseString) {
															Log.i("getNutritionTestResult",
																	responseString);
															try {
																JSONObject jsonObject = new JSONObject(
																		responseString);
																String result1 = jsonObject
																		.getString("result");
																// An empty string or "[]" means no earlier
																// assessment, so the input screen opens; otherwise
																// element 0 of the result array supplies the saved
																// values.
																if (result1
																		.equals("")
																		|| result1
																				.equals("[]")) {
																	// 没有营养评估数据--进入输入界面
																	Intent intent = new Intent(
																			getActivity(),
																			Activity_NutritionData.class);
																	intent.putExtra(
																			"id",
																			lists.get(
																					position)
																					.getUrl());
																	intent.putExtra(
																			"title",
																			lists.get(
																					position)
																					.getAdTitle());
																	startActivity(intent);
																} else {
																	// A missing key or a result that is not an array
																	// throws JSONException, caught below, and then no
																	// screen opens.
																	JSONArray array = jsonObject
																			.getJSONArray("result");
																	JSONObject json = array
																			.getJSONObject(0);
																	Intent intent = new Intent(
																			getActivity(),
																			NutritionTestResultActivity.class);
																	intent.putExtra(
																			"id",
																			lists.get(
																					position)
																					.getUrl());
																	intent.putExtra(
																			"timespace",
																			json.getString("weightperiod"));
																	intent.putExtra(
																			"weightbefore",
																			json.getString("weightold"));
																	intent.putExtra(
																			"weightafter",
																			json.getString("weightnew"));
																	intent.putExtra(
																			"height",
																			json.getString("height"));
																	intent.putExtra(
																			"docid",
																			json.getString("doctorid"));
																	// 营养评估
																	intent.putExtra(
																			"NutritionStatus",
																			json.getString("NutritionStatus"));
																	// 称重
																	intent.putExtra(
																			"WeightTest",
																			json.getString("WeightTest"));
																	// 饮食评估
																	intent.putExtra(
																			"AppetiteTest",
																			json.getString("AppetiteTest"));
																	// 饮食习惯评估
																	intent.putExtra(
																			"EatingTest",
																			json.getString("EatingTest"));

																	startActivity(intent);

																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}

														@Override
														public void onFailure(
																int statusCode,
																Header[] headers,
																String responseString,
																Throwable throwable) {

														}
													});
										}
									}
								}
							}
						});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The host is cast to MainActivity; a conflict takes precedence, so account_removed is
		// written only when isConflict is false.
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onClick(View v) {
		// Project, free-info and find-doctor require a non-empty user_id; clinic and diary open
		// without a login check; ids not listed do nothing.
		switch (v.getId()) {
			case R.id.rl_project :
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(getActivity(), Activity_Login.class));
				} else {
					startActivity(new Intent(getActivity(), Activity_Project.class));
				}
				break;
			case R.id.rl_clinic :
				startActivity(new Intent(getActivity(), Activity_cilnic.class));
				break;
			case R.id.rl_freeinfo :
				// 免费资讯
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(getActivity(), Activity_Login.class));
				} else {
					Intent intent = new Intent(getActivity(),
							Activity_updatechoose.class);
					// Resets the static page index on Activity_Chart to 0 before the screen
					// starts.
					Activity_Chart.pagernum = 0;
					intent.putExtra("isauto", "true");
					startActivity(intent);
				}
				break;
			case R.id.rl_finddoctor :
				// 找医生
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(getActivity(), Activity_Login.class));
				} else {
					startActivity(new Intent(getActivity(), Activity_Findoctor.class));
				}
				break;

			case R.id.rl_diary :
				startActivity(new Intent(getActivity(), Activity_VideoList.class));
				break;
		}
	}

	// 营养评估请求进行中
	private boolean istest = false;

}
