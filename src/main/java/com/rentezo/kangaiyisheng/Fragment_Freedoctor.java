/*
 * Shows a paged list of doctors fetched from a remote endpoint and filtered by disease id, search
 * keyword and sort order. onCreateView wires the views and calls loaddata, which posts the filter
 * fields with a record offset, replaces the whole list on success and installs a footer listener.
 * That listener advances the offset by 15 and calls loadmore, which appends the next page to the
 * same list and adapter. Each filter setter resets the offset to 0 and reloads. Two tabs toggle a
 * shared drop-down panel: the disease tab fetches a two-level group and disease list, and the sort
 * tab shows three fixed options. Picking an item closes the panel and calls disease or
 * intelligentSort.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.ClassifyMainAdapter;
import com.rentezo.adapter.ClassifyMoreAdapter;
import com.rentezo.adapter.FreeDoctorAdapter;
import com.rentezo.model.DeseaseGroup;
import com.rentezo.model.Deseases;
import com.rentezo.model.Disease;
import com.rentezo.model.FreedDoctorModle;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Fragment_Freedoctor extends Fragment {

	/**
	 * A WebView serves as the list's empty view. It shows an image until the first request
	 * finishes, then a text message.
	 */
	private WebView tv_nodata;
	private SharedPreferences preferences;
	/**
	 * Record offset sent as recordIndex. It is 0 for the first page, grows by 15 for each footer
	 * load and is rolled back when a load fails, so after two successful footer loads it is 30.
	 */
	private int index = 0;
	/**
	 * Empty string when no disease is chosen; the inserted "all diseases" entry also sends an
	 * empty id.
	 */
	private String disease = "";// 疾病id
	/**
	 * Holds the clicked row position of the sort list as a string, so one of "0", "1" or "2".
	 */
	private String intelligentSort = "0";// 智能排序
	private LinearLayout linearlayout;
	private String keyWord = "";// 搜索关键字
	private FreeDoctorAdapter adapter;
	private ListView listView;
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * Stays null until the first successful load; the footer listener checks this, and loadmore
	 * appends into it.
	 */
	private List<FreedDoctorModle> lists;
	private LinearLayout tvTab_1;
	private LinearLayout tvTab_2;

	ClassifyMoreAdapter moreAdapter;

	private ImageView img_up_0;
	private ImageView img_up_1;

	/**
	 * Tracks whether the disease panel (is_0) or sort panel (is_1) is open. The click handler
	 * clears one before toggling the other, so at most one is true.
	 */
	private boolean is_0;
	private boolean is_1;
	private TextView tv_clinic_tab1;
	private TextView tv_clinic_tab2;
	private ProgressDialog pd;

	private ListView morelist;
	/**
	 * Rows for the left list in the drop-down panel, each a map with the key "txt"; both jibing
	 * and smart rebuild it.
	 */
	private List<Map<String, Object>> mainList;

	private ListView mainlist;
	ClassifyMainAdapter mainAdapter;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.doctorlistview, null);
		pd = new ProgressDialog(getActivity());
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		abPullToRefreshView = (AbPullToRefreshView) v
				.findViewById(R.id.abPullToRefreshView_freedoctor);

		listView = (ListView) v.findViewById(R.id.listview_freedoctor);
		tv_nodata = (WebView) v.findViewById(R.id.tv_nodata_doc);
		// When the adapter has no rows, the list hides and the WebView is shown instead.
		listView.setEmptyView(tv_nodata);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.gary_237)));
		listView.setDividerHeight(16);
		tv_nodata
				.loadDataWithBaseURL(
						null,
						"<HTML><body  bgcolor='#ffffff'><div  style='text-align:center' class='wrap'><IMG src='file:///android_asset/gif_null.gif' width=150 border=0 /></div></body></html>",
						"text/html", "UTF-8", null);

		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// Pulling the header restarts at the first page, so the next onSuccess
						// replaces the list rather than appending.
						index = 0;
						loaddata();

					}
				});
		InitTextView(v);
		loaddata();
		return v;
	}

	@Override
	public void onResume() {

		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(getActivity());
	};

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 初始化筛选栏控件
	 */
	private void InitTextView(View v) {

		tvTab_1 = (LinearLayout) v.findViewById(R.id.ll_Disease);
		tvTab_2 = (LinearLayout) v.findViewById(R.id.ll_sort);
		tvTab_1.setOnClickListener(new MyOnClickListener(0));
		tvTab_2.setOnClickListener(new MyOnClickListener(1));
		tv_clinic_tab1 = (TextView) v.findViewById(R.id.tv_clinic_tab1);
		tv_clinic_tab2 = (TextView) v.findViewById(R.id.tv_clinic_tab2);
		img_up_0 = (ImageView) v.findViewById(R.id.img_up_0);
		img_up_1 = (ImageView) v.findViewById(R.id.img_up_1);
		linearlayout = (LinearLayout) v.findViewById(R.id.ll_search);
	}

	/**
	 * 加载数据
	 */
	private void loaddata() {

		// Sends the same four fields that loadmore sends, but through a different HTTP helper and
		// parameter class.
		AbRequestParams params = new AbRequestParams();
		params.put("adminisId", disease);
		params.put("keyWord", keyWord);
		params.put("intelligentSort", intelligentSort);
		params.put("recordIndex", Integer.toString(index));

		HttpUtil.HttpClientpost(getActivity(),
				"http://api.healthapp.example/api/Patients/getFreeDoctorList",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						abPullToRefreshView.onFooterLoadFinish();
						// Swaps the empty view's image for a text message, so an empty result
						// shows text instead of the initial picture.
						tv_nodata
								.loadDataWithBaseURL(
										null,
										"<HTML><body text-align:center bgcolor='#ffffff'>"
												+ "<font color='#666666' style='display:block; text-align:center'>暂时没有医生数据...</font></body></html>",
										"text/html", "UTF-8", null);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failure shows the error text and ends only the header refresh; the
						// loaded list stays as it was.
						AbToastUtil.showToast(getActivity(), error.getMessage());
						abPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Builds a new list and a new adapter, discarding any pages appended
						// earlier. Every filter change therefore resets index to 0 before calling
						// this.
						lists = Parseutil.parsefreedoctor(content);
						listView.setVisibility(View.VISIBLE);
						adapter = new FreeDoctorAdapter(getActivity(), lists);

						listView.setAdapter(adapter);
						abPullToRefreshView.onHeaderRefreshFinish();

					}
				}, null);

		// Set again on every call to loaddata, so footer loads always call loadmore with the
		// current filter fields.
		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Without a first page there is nothing to append to, so the spinner is
						// ended and the offset is left unchanged.
						if (lists == null) {
							view.onFooterLoadFinish();
							return;
						}
						// Assumes pages of 15 records. From index 0 this requests records starting
						// at 15.
						index = index + 15;
						loadmore();
					}
				});
	}

	/**
	 * 加载更多
	 */
	private void loadmore() {

		RequestParams params = new RequestParams();
		params.put("recordIndex", Integer.toString(index));
		params.put("adminisId", disease);
		params.put("keyWord", keyWord);
		params.put("intelligentSort", intelligentSort);
		HttpUtil.AsyncHttpClientpost(getActivity(),
				"http://api.healthapp.example/api/Patients/getFreeDoctorList",
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Undoes the advance from the footer listener, so the next pull retries
						// the same offset.
						index = index - 15;
						abPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						Log.e("义诊", responseString);
						List<FreedDoctorModle> list = Parseutil
								.parsefreedoctor(responseString);
						// An empty page leaves the list unchanged and only stops the footer
						// spinner.
						if (list.size() > 0) {
							lists.addAll(list);
							adapter.notifyDataSetChanged();
							abPullToRefreshView.onFooterLoadFinish();
						} else {
							abPullToRefreshView.onFooterLoadFinish();
						}
					}

				});

	}

	/**
	 * 搜索
	 */
	public void keyword(String keyword) {
		// Each of the three filter setters stores its value, resets the offset, then reloads from
		// the first page.
		keyWord = keyword;
		index = 0;
		loaddata();
	}

	/**
	 * 切换疾病
	 */
	public void disease(String diseaseId) {
		index = 0;
		disease = diseaseId;
		loaddata();
	}

	/**
	 * 切换排序方式
	 */
	public void intelligentSort(String sort) {
		index = 0;
		intelligentSort = sort;
		loaddata();
	}

	/**
	 * 疾病筛选列表
	 */
	private void jibing() {

		// The disease panel is sized to half the screen height. smart sets it back to wrap content
		// for its short list.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearlayout
				.getLayoutParams();
		WindowManager wm = getActivity().getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		linearParams.height = height / 2;
		linearlayout.setLayoutParams(linearParams);
		final ListView view1 = (ListView) getView().findViewById(
				R.id.classify_mainlist1);
		String url = "http://api.healthapp.example/api/BaseDataQuery/GetDeseaseGroupAndList";
		HttpUtil.HttpClientget(getActivity(), url, null,
				new AbStringHttpResponseListener() {
					// 当前选中的疾病分组
					int position_main = 0;

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						abPullToRefreshView.onFooterLoadFinish();
						tv_nodata
								.loadDataWithBaseURL(
										null,
										"<HTML><body text-align:center bgcolor='#ffffff'>"
												+ "<font color='#666666' style='display:block; text-align:center'>暂时没有医生数据...</font></body></html>",
										"text/html", "UTF-8", null);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// The progress dialog is dismissed on both failure and success.
						pd.dismiss();

					}

					@Override
					public void onSuccess(int statusCode, String content) {

						pd.dismiss();
						Deseases data = Parseutil.ParseMainDisease(content);
						final ArrayList<DeseaseGroup> group = data
								.getDeseaseGroups();
						final ArrayList<ArrayList<Disease>> diseases = data
								.getDiseases();
						// Inserts an "all diseases" group with an empty id at position 0, and a
						// matching one-entry disease list at position 0 of diseases. This keeps
						// group i aligned with diseases.get(i), so clicking left row 2 shows
						// diseases.get(2).
						DeseaseGroup object = new DeseaseGroup();
						object.setMasterId("");

						object.setMasterName("全部疾病");
						group.add(0, object);

						ArrayList<Disease> object_new = new ArrayList<Disease>();
						Disease dis = new Disease();
						dis.setDiseaseId("");
						dis.setDiseaseName("全部疾病");
						object_new.add(dis);
						diseases.add(0, object_new);
						mainList = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < group.size(); i++) {

							Map<String, Object> map = new HashMap<String, Object>();
							map.put("txt", group.get(i).getMasterName());
							mainList.add(map);
						}
						mainlist = (ListView) getView().findViewById(
								R.id.classify_mainlist1);
						morelist = (ListView) getView().findViewById(
								R.id.classify_morelist);
						morelist.setVisibility(View.VISIBLE);
						mainAdapter = new ClassifyMainAdapter(getActivity(),
								mainList);
						// Highlights the first row and, through initAdapter below, shows its
						// single "all diseases" entry on the right.
						mainAdapter.setSelectItem(0);
						mainlist.setAdapter(mainAdapter);
						mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// Stores the group before swapping the right list, so a later
								// disease click looks up the right group.
								position_main = position;
								initAdapter(diseases.get(position));

								mainAdapter.setSelectItem(position);
								mainAdapter.notifyDataSetChanged();
							}
						});
						mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						initAdapter(diseases.get(0));

						morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								moreAdapter.setSelectItem(position);
								moreAdapter.notifyDataSetChanged();

								List<String> strList = new ArrayList<String>();
								List<String> strcode = new ArrayList<String>();

								// Each pass adds the clicked disease's name and id, so both lists
								// get one equal entry per disease in the group. Reading index
								// position returns the clicked disease.
								for (int i = 0; i < diseases
										.get(position_main).size(); i++) {
									strList.add(diseases.get(position_main)
											.get(position).getDiseaseName());
									strcode.add(diseases.get(position_main)
											.get(position).getDiseaseId());

								}

								// Closes the panel and resets both arrows, puts the chosen name on
								// the tab, then reloads with the disease id, which is empty for
								// "all diseases".
								is_0 = false;
								getView().findViewById(R.id.rl_alpha)
										.setVisibility(View.GONE);
								is_1 = false;
								tv_clinic_tab1.setText(strList.get(position));
								img_up_1.setImageResource(R.drawable.face_aroow_up);
								img_up_0.setImageResource(R.drawable.face_aroow_up);
								linearlayout.setVisibility(View.GONE);
								disease(strcode.get(position));
							}
						});

					}

				}, null);

	}

	/**
	 * Creates a new adapter on each call. morelist must already be looked up, which jibing's
	 * onSuccess does before its first call here.
	 */
	private void initAdapter(ArrayList<Disease> diseases) {
		moreAdapter = new ClassifyMoreAdapter(getActivity(), diseases);
		morelist.setAdapter(moreAdapter);

		moreAdapter.notifyDataSetChanged();
	}

	/**
	 * 智能排序
	 */
	public void smart() {

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearlayout
				.getLayoutParams();
		linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		linearlayout.setLayoutParams(linearParams);
		ListView listView_main = (ListView) getView().findViewById(
				R.id.classify_mainlist1);
		ListView listView_more = (ListView) getView().findViewById(
				R.id.classify_morelist);
		// Sorting has only one level, so the right list is hidden.
		listView_more.setVisibility(View.GONE);
		final String[] list;
		
		list = new String[] { "智能排序", "评价最高", "服务最好" };

		mainList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.length; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("txt", list[i]);
			mainList.add(map);
		}

		mainAdapter = new ClassifyMainAdapter(getActivity(), mainList);
		mainAdapter.setSelectItem(0);
		listView_main.setAdapter(mainAdapter);
		listView_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				is_0 = false;
				is_1 = false;
				getView().findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				tv_clinic_tab2.setText(list[position]);
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				linearlayout.setVisibility(View.GONE);
				// The clicked row position becomes the sort value; for example, the second option
				// at position 1 sends "1".
				intelligentSort(String.valueOf(position));

			}
		});
	}

	/**
	 * Its own index field holds the tab number (0 for disease, 1 for sort) and hides the
	 * fragment's record offset inside this class.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int tab) {
			index = tab;
		}

		@Override
		public void onClick(View v) {
			// Clicking a tab first closes the other tab's panel, then toggles its own. Opening the
			// disease panel fetches the groups again every time.
			if (index == 0) {
				is_1 = false;
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				linearlayout.setVisibility(View.GONE);
				getView().findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_0) {
					is_0 = false;
					img_up_0.setImageResource(R.drawable.face_aroow_up);
					linearlayout.setVisibility(View.GONE);
					getView().findViewById(R.id.rl_alpha).setVisibility(
							View.GONE);
				} else {
					is_0 = true;
					img_up_0.setImageResource(R.drawable.face_aroow_down);
					linearlayout.setVisibility(View.VISIBLE);
					getView().findViewById(R.id.rl_alpha).setVisibility(
							View.VISIBLE);
					jibing();
				}

			} else {
				is_0 = false;
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				linearlayout.setVisibility(View.GONE);
				getView().findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_1) {
					is_1 = false;
					img_up_1.setImageResource(R.drawable.face_aroow_up);
					linearlayout.setVisibility(View.GONE);
					getView().findViewById(R.id.rl_alpha).setVisibility(
							View.GONE);
				} else {
					// Opening the sort panel rebuilds the fixed option list through smart.
					is_1 = true;
					img_up_1.setImageResource(R.drawable.face_aroow_down);
					linearlayout.setVisibility(View.VISIBLE);
					getView().findViewById(R.id.rl_alpha).setVisibility(
							View.VISIBLE);
					smart();
				}
			}
		}

	}

}
