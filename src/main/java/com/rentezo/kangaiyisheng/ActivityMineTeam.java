/*
 * Shows a doctor team's detail screen. It reads a team id from the "TeamId" intent extra, fetches
 * the team detail from the server, fills the header with team and manager data, and lists the
 * other members through AdapterMember. initData runs in onCreate before initView and again on
 * every onResume, and its response callback writes to the views that initView binds. Member rows
 * and the manager panel open Activity_clinicservice with a doctor id. The join button opens
 * Activity_Login or Activity_AddTeam, depending on whether a "user_id" is stored in preferences.
 */
package com.rentezo.kangaiyisheng;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.model.RO_TeamInfo;
import com.rentezo.model.RO_TeamMember;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.rentezo.view.CollapsibleTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityMineTeam extends AbActivity {

	private ImageView img_back, img_menu, img_mgr_avator;

	/**
	 * The adapter holds this same list object, so the fetch callback refills it in place and then
	 * only has to call notifyDataSetChanged.
	 */
	private List<RO_TeamMember> m_Members = new ArrayList<RO_TeamMember>();
	private ListView lv_members;
	private AdapterMember m_adaMember;
	private PopupWindow popMenu;
	private Button button_teamadd;
	private RelativeLayout rl_bottombutton;

	/**
	 * A null or empty id makes initData return early, so no request is sent and the views keep
	 * their layout defaults.
	 */
	private String m_teamId = "";
	/**
	 * This stays null until the first successful fetch, which is why the manager click checks it
	 * before use.
	 */
	private RO_TeamInfo teamInfo;
	
	private CollapsibleTextView tv_content;
	
	private SharedPreferences preferences;
	
	private boolean mBoolProtocol = false;
	private int myMemberType = 3;
	
	private TextView tv_title, tv_letters_count, tv_team_money,
			tv_team_hospital, tv_member_count, tv_mgr_name, tv_mgr_title,
			tv_mgr_type, tv_mgr_expertise, tv_mgr_hospital;
	private TextView tv_join_title, tv_join_content;

	private PopupWindow popInvite;

    /**
     * Points to the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static ActivityMineTeam intance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.act_team_info);
		m_teamId = getIntent().getStringExtra("TeamId");
		Log.i("TeamId", String.valueOf(m_teamId));
        intance = this;

		// The request is asynchronous, so the callback that touches the views runs only after
		// initView has bound them, even though initData is called first.
		initData();

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first launch, onCreate and then onResume each send a request. Each success clears the
		// list before refilling it, so members are not duplicated.
		initData();
		//umeng
		MobclickAgent.onResume(this);
		}
	
	@Override
		protected void onPause() {
			super.onPause();
			//umeng
			MobclickAgent.onPause(this);
		}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points to this instance. A newer
		// instance that registered itself before this one is destroyed keeps its reference.
		if (intance == this) {
			intance = null;
		}
		super.onDestroy();
	}
	
	private void initView() {
		button_teamadd = (Button) findViewById(R.id.button_teamadd);
		tv_team_money = (TextView) findViewById(R.id.tv_team_money);
		tv_team_hospital = (TextView) findViewById(R.id.tv_team_hospital);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (CollapsibleTextView) findViewById(R.id.tv_content);
		tv_member_count = (TextView) findViewById(R.id.tv_member_count);
		tv_mgr_name = (TextView) findViewById(R.id.tv_mgr_name);
		tv_mgr_title = (TextView) findViewById(R.id.tv_mgr_title);
		tv_mgr_type = (TextView) findViewById(R.id.tv_mgr_type);
		tv_mgr_hospital = (TextView) findViewById(R.id.tv_mgr_hospital);
		tv_mgr_expertise = (TextView) findViewById(R.id.tv_mgr_expertise);
		img_mgr_avator = (ImageView) findViewById(R.id.img_mgr_avator);
		rl_bottombutton = (RelativeLayout) findViewById(R.id.rl_bottombutton);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_menu = (ImageView) findViewById(R.id.img_menu);
		lv_members = (ListView) findViewById(R.id.lv_members);
		// The adapter is handed m_Members itself rather than a copy, which links it to the refills
		// done in initData.
		m_adaMember = new AdapterMember(ActivityMineTeam.this, m_Members);
		lv_members.setAdapter(m_adaMember);

		img_back.setOnClickListener(new ButtonOnClickListener());
		img_menu.setOnClickListener(new ButtonOnClickListener());
		((LinearLayout) findViewById(R.id.ll_manager))
				.setOnClickListener(new ButtonOnClickListener());
		button_teamadd.setOnClickListener(new ButtonOnClickListener());

	}

	private void initData() {
		if (m_teamId == null || m_teamId.equals("")) {
			return;
		}
		// preferences is assigned only here, after the id check. The join-button click reads it
		// later.
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		String url = "http://api.clinic-app.example/api/Doctors/getTeamDetail";
		RequestParams params = new RequestParams();
		params.put("teamid", m_teamId);
		HttpUtil.AsyncHttpClientget(ActivityMineTeam.this, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						teamInfo = RO_TeamInfo.parser(responseString);
						updateUI(teamInfo);
						// The manager is shown separately, so the list holds the other members
						m_Members.clear();
						m_Members.addAll(teamInfo.getMember());
						// This removes the member entry equal to the manager, as judged by the
						// model's equals, so the manager appears only in the header panel.
						m_Members.remove(teamInfo.getManager());
						m_adaMember.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}

	private void updateUI(RO_TeamInfo teamInfo) {
		tv_title.setText(teamInfo.getName());
		tv_content.setDesc_style(teamInfo.getContent(), TextView.BufferType.NORMAL, Color.parseColor("#ffffff"), 14);
		// One is subtracted for the manager. For example, a team with 5 members shows 团队成员(4人),
		// which matches the rows left in the list.
		tv_member_count.setText("团队成员(" + (teamInfo.getMember().size()-1) + "人)");
		ImageLoader.getInstance().displayImage(
				teamInfo.getManager().getImagepath(), img_mgr_avator,
				ImgUtils.getAvatorOptions());
		tv_mgr_name.setText(teamInfo.getManager().getDoctorname());
		// The server can send the literal text "null" for a missing position, and that is shown as
		// blank.
		tv_mgr_title.setText(teamInfo.getManager().getPosition().equals("null")?"":teamInfo.getManager().getPosition());
		tv_mgr_type.setText(teamInfo.getManager().getMembertype().equals("1")
				? "团队首席" : "");
		tv_mgr_expertise.setText("擅长："
				+ teamInfo.getManager().getSpeiality());
		tv_mgr_hospital.setText(teamInfo.getManager().getHospital() + " ");
		// The price string is parsed as a double and printed with two decimals, so "120" becomes
		// ¥120.00. A value that is not numeric throws here.
		tv_team_money.setText("¥" + String.format("%.2f", Double.parseDouble(teamInfo.getPrice())));
		tv_team_hospital.setText(teamInfo.getHospitalName());
		// The bottom join bar is made visible only when isServiceOpen is "1". Nothing in this
		// method hides it again.
		if(teamInfo.getIsServiceOpen().equals("1")){
			rl_bottombutton.setVisibility(View.VISIBLE);
		}
	}

	public class AdapterMember extends BaseAdapter {

		private List<RO_TeamMember> mData;
		private Context mContext;

		public AdapterMember(Context context, List<RO_TeamMember> data) {

			mContext = context;
			mData = data;

		}

		@Override
		public int getCount() {
			// The count follows the shared list, so it changes whenever initData refills
			// m_Members.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, because the members carry no numeric key here.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final RO_TeamMember item = (RO_TeamMember) getItem(position);

			ViewHolder holder = null;
			// A new row is inflated only when none is recycled. Otherwise its cached ViewHolder is
			// reused, which saves repeated findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_team_member, null);
				holder = new ViewHolder();
				holder.img_avator = (ImageView) convertView
						.findViewById(R.id.img_avator);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_the_title = (TextView) convertView
						.findViewById(R.id.tv_the_title);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.tv_hospital = (TextView) convertView
						.findViewById(R.id.tv_hospital);
				holder.tv_expertise = (TextView) convertView
						.findViewById(R.id.tv_expertise);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(item.getImagepath(),
					holder.img_avator, ImgUtils.getAvatorOptions());
			holder.tv_name.setText(item.getDoctorname());
			// The same "null" handling as the manager's position is applied to each member.
			holder.tv_the_title.setText(item.getPosition().equals("null")?"":item.getPosition());
			holder.tv_hospital.setText(item.getHospital() + " ");
			holder.tv_expertise.setText("擅长：" + item.getSpeiality());

			// The doctor id is captured per bind and the listener is replaced each time, so a
			// recycled row opens the doctor it currently shows.
			final String id = item.getDoctorid();
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActivityMineTeam.this,
							Activity_clinicservice.class);
					intent.putExtra("doctorId", id);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				}
			});

			return convertView;
		}

		/**
		 * This caches a row's child views in the row's tag, so binding a recycled row needs no
		 * lookups.
		 */
		private class ViewHolder {

			public ImageView img_avator;

			public TextView tv_name, tv_the_title, tv_type, tv_hospital,
					tv_expertise;

		}
	}

	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Any open popMenu is dismissed before the clicked action runs.
			if (popMenu != null && popMenu.isShowing()) {
				popMenu.dismiss();
			}

			switch (v.getId()) {
			case R.id.img_back:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				break;
			case R.id.ll_manager:
				// Before the first fetch succeeds there is no manager to open, so the tap does
				// nothing.
				if (teamInfo == null) {
					break;
				}
				Intent intent = new Intent(ActivityMineTeam.this,
						Activity_clinicservice.class);
				intent.putExtra("doctorId", teamInfo.getManager()
						.getDoctorid());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;
			case R.id.button_teamadd:
				// An empty stored user id sends the user to the login screen. Otherwise the team
				// id is passed on to Activity_AddTeam.
				if(preferences.getString("user_id", "").equals("")){
					startActivity(new Intent(ActivityMineTeam.this,Activity_Login.class));
				}else{
				Intent intent2 = new Intent(ActivityMineTeam.this,Activity_AddTeam.class);
				intent2.putExtra("TeamId", m_teamId);
				startActivity(intent2);
				}
				break;

			}
		}

	}

}
