/*
 * Shows a searchable, paged list of doctor teams and opens a team screen on tap. The index field
 * holds the offset of the most recently requested page. Header refresh and keyword reset it to 0,
 * footer load adds 15, and loaddata sends it with the current keyword. Each response callback
 * compares its captured requestIndex with index, so it can drop stale pages and undo the offset
 * when a later page fails. AdapterTeam renders rows straight from m_Teams, which it shares by
 * reference.
 */
package com.rentezo.kangaiyisheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.model.RO_TeamListItem;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 医生团队列表，可按关键字搜索，每页15条；点击进入团队详情
 */
public class Fragment_MineTeam extends Fragment {

	/**
	 * Offset of the last page requested; it stays a multiple of 15 because it is only set to 0 or
	 * moved by 15.
	 */
	private int index = 0;
	private String keyWord = "";
	/**
	 * The same list object backs AdapterTeam, so changes made here show after notifyDataSetChanged
	 * without replacing the adapter.
	 */
	private List<RO_TeamListItem> m_Teams = new ArrayList<RO_TeamListItem>();
	private AdapterTeam adapter;
	private ListView lv_team;
	private TextView tv_nodata;
	private AbPullToRefreshView abPullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.act_mine_team_list, null);
		abPullToRefreshView = (AbPullToRefreshView) v
				.findViewById(R.id.abPullToRefreshView_team);
		lv_team = (ListView) v.findViewById(R.id.lv_team);
		tv_nodata = (TextView) v.findViewById(R.id.tv_nodata_team);
		lv_team.setEmptyView(tv_nodata);
		adapter = new AdapterTeam(getActivity(), m_Teams);
		lv_team.setAdapter(adapter);
		lv_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ActivityMineTeam.class);
				intent.putExtra("TeamId", m_Teams.get(position).getId());
				startActivity(intent);
			}
		});
		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						index = 0;
						loaddata();
					}
				});
		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						index = index + 15;
						loaddata();
					}
				});
		loaddata();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_MineTeam");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_MineTeam");
	}

	/**
	 * 第一页替换列表，之后的页接在后面
	 */
	private void loaddata() {
		String url = "http://api.clinic-app.example/api/Doctors/getTeamList";
		RequestParams params = new RequestParams();
		params.put("keyword", keyWord);
		params.put("recordIndex", Integer.toString(index));
		// Captured so the callbacks know which page they belong to even after index has moved on.
		final int requestIndex = index;
		HttpUtil.AsyncHttpClientget(getActivity(), url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A newer refresh or search reset index below this page's offset. For
						// example, page 30 returning after a refresh has set index to 0 is
						// discarded.
						if (requestIndex > index) {
							return;
						}
						if (requestIndex == 0) {
							m_Teams.clear();
						}
						m_Teams.addAll(RO_TeamListItem.parserList(responseString));
						adapter.notifyDataSetChanged();
						// The empty-view text is set only after a response, so before the first
						// load the TextView keeps whatever the layout gave it.
						tv_nodata.setText("暂时没有团队数据...");
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Rolls the offset back only when this failed request is still the newest
						// and is not the first page. For example, a failed load at 30 sets index
						// to 15, so the next footer load asks for 30 again.
						if (requestIndex == index && requestIndex > 0) {
							index = index - 15;
						}
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					}
				});
	}

	/**
	 * 搜索
	 */
	public void keyword(String keyword) {
		keyWord = keyword;
		index = 0;
		loaddata();
	}

	/**
	 * BaseAdapter over the list passed in, reusing row views through ViewHolder.
	 */
	public class AdapterTeam extends BaseAdapter {

		private List<RO_TeamListItem> mData;
		private Context mContext;

		public AdapterTeam(Context context, List<RO_TeamListItem> data) {
			mContext = context;
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows have no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RO_TeamListItem item = mData.get(position);
			ViewHolder holder = null;
			// New rows are inflated and their views looked up once, then cached in the tag;
			// recycled rows take the holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_team, null);
				holder = new ViewHolder();
				holder.img_team = (ImageView) convertView
						.findViewById(R.id.img_team);
				holder.tv_team_name = (TextView) convertView
						.findViewById(R.id.tv_team_name);
				holder.tv_team_expertise = (TextView) convertView
						.findViewById(R.id.tv_team_expertise);
				holder.tv_team_content = (TextView) convertView
						.findViewById(R.id.tv_team_content);
				holder.tv_team_count = (TextView) convertView
						.findViewById(R.id.tv_team_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(item.getImgUrl(),
					holder.img_team, ImgUtils.getAvatorOptions());
			holder.tv_team_name.setText(item.getName());
			holder.tv_team_expertise.setText("擅长：" + item.getExpertise());
			holder.tv_team_content.setText(item.getContent());
			// For example, 3 members and a preCount of 120 produce "3位医生  已服务120人次".
			holder.tv_team_count.setText(item.getMembers().size() + "位医生  已服务"
					+ item.getPreCount() + "人次");
			return convertView;
		}

		private class ViewHolder {
			public ImageView img_team;
			public TextView tv_team_name, tv_team_expertise, tv_team_content,
					tv_team_count;
		}
	}
}
