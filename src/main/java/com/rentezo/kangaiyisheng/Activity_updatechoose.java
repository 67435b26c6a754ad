/*
 * Lets the user pick up to MAX_CHOOSE numeric lab indicators, grouped by category, for the chart,
 * then saves the choice and opens the chart screen. Normal entry runs loadtarget, which fills
 * targetList and chooselist from the server and builds the adapter. Child clicks toggle ids in
 * chooselist, and update posts them before calling loadchart. With isauto "true" it goes straight
 * to loadchart using the server-side selection, and falls back to loadtarget if that request
 * fails. loadchart closes any open chart screen, starts a new one and finishes this screen.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.chart.Activity_Chart;
import com.rentezo.model.ChartModel;
import com.rentezo.model.TargetInfo;
import com.rentezo.model.TargetList;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图表中显示的化验指标(只有数值型指标可选)，保存后取图表数据进入图表界面；
 * isauto 为 "true" 时直接用已选的指标进入图表界面
 */
public class Activity_updatechoose extends Activity {
	/** 图表最多能画的曲线数(每条曲线一种颜色) */
	private static final int MAX_CHOOSE = 6;
	private ExpandableListView listView;
	private TextView tv_updatechoose_ok;
	private SharedPreferences preferences;
	private ProgressDialog pd;
	/**
	 * Null until loadtarget succeeds; the adapter and the child click handler both read it.
	 */
	private TargetList targetList;
	/** 已选指标的id，按选择顺序 */
	private List<String> chooselist = new ArrayList<String>();
	/**
	 * Created only in loadtarget, after targetList is set.
	 */
	private ChooseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatechoose);
		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		pd = new ProgressDialog(this);
		listView = (ExpandableListView) findViewById(R.id.ExpandableListView_update);
		tv_updatechoose_ok = (TextView) findViewById(R.id.tv_updatechoose_ok);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Children come from list_ex, one inner list per entry of lists, indexed by the
				// same group position.
				String targetid = targetList.getList_ex().get(groupPosition).get(childPosition).getTargetID();
				// Toggle: a chosen id is removed. A new id is added only while fewer than six are
				// chosen; with six chosen, a seventh shows the limit toast and nothing changes.
				if (chooselist.contains(targetid)) {
					chooselist.remove(targetid);
				} else if (chooselist.size() >= MAX_CHOOSE) {
					AbToastUtil.showToast(Activity_updatechoose.this, "最多只能选择" + MAX_CHOOSE + "项指标");
				} else {
					chooselist.add(targetid);
				}
				// Redraws the check boxes from chooselist; returning true marks the click as
				// handled.
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		tv_updatechoose_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
		// A missing or any other isauto value takes the selection path.
		if ("true".equals(getIntent().getStringExtra("isauto"))) {
			loadchart();
		} else {
			loadtarget();
		}
	}

	public void nav_finish(View view) {
		finish();
	}

	/** 取指标列表和已选的指标 */
	private void loadtarget() {
		pd.show();
		String url = "http://api.healthapp.example:81/api-2/Patients/getTargetinfo?userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				targetList = Parseutil.ParseTargetinfos_onlyfornum(responseString);
				chooselist.clear();
				// A saved value like "3,7," splits into 3 and 7, because split drops trailing
				// empty pieces. An empty saved value gives one empty string, which the check
				// skips.
				for (String id : targetList.getChooseNum().split(",")) {
					if (!id.equals("")) {
						chooselist.add(id);
					}
				}
				adapter = new ChooseAdapter();
				listView.setAdapter(adapter);
				// Every group is expanded so all indicators show without tapping headers.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listView.expandGroup(i);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				AbToastUtil.showToast(Activity_updatechoose.this, "网络异常，请稍后再试");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the dialog closes either way.
				pd.dismiss();
			}
		});
	}

	/** 保存所选指标("id1,id2,")，再取图表数据 */
	private void update() {
		if (chooselist.size() == 0) {
			AbToastUtil.showToast(this, "请选择要查看的指标");
			return;
		}
		// Ids are joined in selection order with a trailing comma, e.g. 3 then 7 gives "3,7,", the
		// form loadtarget splits.
		String targetid = "";
		for (String id : chooselist) {
			targetid += id + ",";
		}
		try {
			JSONObject params = new JSONObject();
			params.put("userid", preferences.getString("user_id", ""));
			params.put("targetid", targetid);
			// Sent as a UTF-8 JSON body, not as form parameters.
			StringEntity entity = new StringEntity(params.toString(), "utf-8");
			HttpUtil.AsyncHttpClientpost(this, "http://api.healthapp.example:81/api-2/Patients/updatechoose", entity,
					"application/json", new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							try {
								// Only status "1" moves on to loadchart, which reads the saved
								// selection back from the server.
								if (new JSONObject(responseString).getString("status").equals("1")) {
									loadchart();
								} else {
									AbToastUtil.showToast(Activity_updatechoose.this, "保存失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								AbToastUtil.showToast(Activity_updatechoose.this, "保存失败");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							AbToastUtil.showToast(Activity_updatechoose.this, "保存失败");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 取已选指标的数据，进入图表界面；没有任何数据时图表界面显示添加入口 */
	private void loadchart() {
		pd.show();
		String url = "http://api.healthapp.example:81/api-2/Patients/getChartinfo?userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				ChartModel chartModel = Parseutil.ParseChartinfos(responseString);
				Intent intent = new Intent(Activity_updatechoose.this, Activity_Chart.class);
				// hasdata becomes true if any point series is non-empty. A null or all-empty list
				// leaves the chart extra off the intent.
				boolean hasdata = false;
				if (chartModel.getList_point() != null) {
					for (int i = 0; i < chartModel.getList_point().size(); i++) {
						if (chartModel.getList_point().get(i).size() > 0) {
							hasdata = true;
						}
					}
				}
				if (hasdata) {
					intent.putExtra("chart", chartModel);
				}
				// 从图表界面进来时关掉原来的图表界面
				if (Activity_Chart.instance != null) {
					Activity_Chart.instance.finish();
				}
				// This screen finishes after starting the chart, so Back does not return to the
				// picker.
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				AbToastUtil.showToast(Activity_updatechoose.this, "网络异常，请稍后再试");
				// In the auto path targetList is still null, so the indicator list loads instead
				// and the user can choose by hand.
				if (targetList == null) {
					loadtarget();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
		});
	}

	/** 大类下的指标，已选的打勾 */
	private class ChooseAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			// A null group list gives zero groups. Child counts expect list_ex to hold one entry
			// per group.
			return targetList.getLists() == null ? 0 : targetList.getLists().size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return targetList.getList_ex().get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return targetList.getLists().get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return targetList.getList_ex().get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which stay fixed while targetList is unchanged.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so check state
			// always comes straight from chooselist.
			View view = LinearLayout.inflate(Activity_updatechoose.this, R.layout.item_group_layout, null);
			TextView group_title = (TextView) view.findViewById(R.id.group_title);
			group_title.setText(targetList.getLists().get(groupPosition));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View view = LinearLayout.inflate(Activity_updatechoose.this, R.layout.updatechoose_item, null);
			TargetInfo info = targetList.getList_ex().get(groupPosition).get(childPosition);
			((TextView) view.findViewById(R.id.tv_updatechoose_name)).setText(info.getTargetName());
			((CheckBox) view.findViewById(R.id.cb_updatechoose)).setChecked(chooselist.contains(info.getTargetID()));
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child click listener to fire.
			return true;
		}
	}
}
