/*
 * Shows one question with the asker's details, attached images and doctors' answers, loaded from
 * two HTTP endpoints. onCreate reads the question id and builds the views. initData fetches the
 * question, and its success callback runs updateUI, which fills the list header and calls
 * getDocAnswer(false), so answers are requested only after the question has arrived. getDocAnswer
 * pages answers into m_answer_data, the list MyAnswerAdapter also reads, using the last loaded
 * answer's time as the cursor for pull-up loads. The askstatus field is copied into the adapter,
 * where it decides whether answers can be adopted; a successful adoption updates both copies.
 */
package com.rentezo.ask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.ask.modle.RO_AskInfo;
import com.rentezo.ask.modle.RO_DocAnswer;
import com.rentezo.kangaiyisheng.Activity_clinicservice;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.Other;
import com.rentezo.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Activity_AskInfo extends AbActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView pv_pull;
	private LinearLayout view_null;
	private ListView lv_answers;
	private MyAnswerAdapter answerAdapter;
	private ImageView img_avator;
	private TextView tv_ask;
	private TextView tv_money;
	private NoScrollGridView Noscrogv_images;
	private MyGridAdapter imgAdapter;
	private TextView tv_last_time;
	private TextView tv_answer_count;
	private TextView tv_patient;
	private MyApplication myApp;
	/**
	 * Taken from the "AskId" intent extra; if the extra is absent this becomes null and
	 * String.format writes the text "null" into the request URLs.
	 */
	private String m_AskId = "";

	@SuppressWarnings("unused")
	private RO_AskInfo mInfo;
	private List<_ImageItem> m_imgData = new ArrayList<_ImageItem>();
	private List<RO_DocAnswer> m_answer_data = new ArrayList<RO_DocAnswer>();

	/**
	 * Stays "0" until the question loads; the adapter shows adopt buttons only for "8" and sets
	 * "H" after a successful adoption.
	 */
	private String askstatus = "0";
	private boolean mCanAnswer = false;
	/**
	 * Together with replyAskDateTime this is the paging cursor sent with every answer request;
	 * both are empty for the first page.
	 */
	private String fetchtype = "";
	private String replyAskDateTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.act_ask_info);
		myApp = (MyApplication) getApplication();
		m_AskId = getIntent().getStringExtra("AskId");
		mCanAnswer = getIntent().getBooleanExtra("CanAnswer", false);
		initView();
		initData();
	}

	private void initView() {
		// topbar
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_tool)).setOnClickListener(this);
		// ListView头视图
		View view = LayoutInflater.from(this).inflate(R.layout.item_answer_head, null);
		view_null = (LinearLayout) view.findViewById(R.id.ll_noitem_ask);

		tv_ask = (TextView) view.findViewById(R.id.tv_ask);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		Noscrogv_images = (NoScrollGridView) view.findViewById(R.id.Noscrogv_images);
		imgAdapter = new MyGridAdapter(this, m_imgData);
		Noscrogv_images.setAdapter(imgAdapter);
		Noscrogv_images.setOnItemClickListener(this);
		tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
		tv_answer_count = (TextView) view.findViewById(R.id.tv_answer_count);
		tv_patient = (TextView) view.findViewById(R.id.tv_patient);
		img_avator = (ImageView) view.findViewById(R.id.img_avator);
		img_avator.setOnClickListener(this);

		lv_answers = (ListView) this.findViewById(R.id.lv_answers);
		// Passing false for isSelectable means taps on the header row do not count as list item
		// clicks; the header is added before setAdapter so the list wraps the adapter with it.
		lv_answers.addHeaderView(view, null, false);
		// The adapter keeps a reference to m_answer_data, not a copy, so later changes to that
		// list appear after notifyDataSetChanged.
		answerAdapter = new MyAnswerAdapter(this, m_answer_data,askstatus);
		lv_answers.setAdapter(answerAdapter);
		pv_pull = (AbPullToRefreshView) this.findViewById(R.id.pv_pullview);
		pv_pull.setOnHeaderRefreshListener(this);
		pv_pull.setOnFooterLoadListener(this);
		pv_pull.onFooterLoadFinish();
	}

	private void initData() {
		final String ADDR_getAskInfo = "api/Doctors/getAskInfo?askid=%1$s";
		// The question id fills the %1$s placeholder.
		String url = String.format("http://api.askclinic.example/" + ADDR_getAskInfo, m_AskId);
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AbToastUtil.showToast(Activity_AskInfo.this, "网络异常，请稍后再试");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				mInfo = RO_AskInfo.parser(arg2);
				// The status is stored before updateUI runs, so the answer callback started from
				// updateUI pushes the fresh status into the adapter.
				askstatus = mInfo.getAskStatus();
				updateUI(mInfo);
			}
		});
	}

	private void updateUI(RO_AskInfo info) {
		String user = info.getUsername();
		if(Other.isMobile(user)){
			char[] ch = user.toCharArray();
			ch[3] = '*';
			ch[4] = '*';
			ch[5] = '*';
			ch[6] = '*';
			user = String.valueOf(ch);
		}
		// "%.0f" rounds to a whole number, for example 9.6 becomes "10".
		String mon = String.format("%.0f", info.getAskMoney());
		tv_ask.setText("　　　  " +mon.substring(0, mon.length()-1)+"    " +info.getAskContent());
		tv_money.setText(mon);
		// The list is cleared and refilled in place rather than replaced, because imgAdapter holds
		// a reference to this exact list.
		m_imgData.clear();
		m_imgData.addAll(info.getAskImageList());
		imgAdapter.notifyDataSetChanged();
		tv_last_time.setText(info.getAskDateTimeDesc());
		// This count is provisional; it is overwritten with the number of loaded answers once
		// getDocAnswer succeeds.
		tv_answer_count.setText(String.format("%.0f",info.getAskNum()) +"人回答");
		// Any gender value other than "M" is shown with the female label.
		tv_patient.setText((info.getGender().equals("M")?"男":"女") + " " + info.getAge() + "岁  " + info.getDisease() + "  "
				+ info.getHospitalname());
		ImgUtils.loadPatientAvator(info.getHeadImg(), img_avator);
		getDocAnswer(false);
	}

	private void getDocAnswer(boolean ismore) 
	{		
		if(ismore)
		{
			// When no answers are loaded yet, the cursor keeps whatever values the previous
			// request left.
			if(m_answer_data.size() >0)
			{
				// With a last answer time T, the next request carries
				// replyAskDateTime=T&fetchtype=%3C, the percent-encoded less-than sign.
				replyAskDateTime = m_answer_data.get(m_answer_data.size()-1).getReplyAskDateTime();
				fetchtype = "%3C";
			}
		}
		else
		{
			// A full reload resets the cursor and empties the list at once, so old rows vanish
			// before the response arrives.
			replyAskDateTime = "";
			fetchtype = "";
			m_answer_data.clear();
			answerAdapter.notifyDataSetChanged();
		}

		final String ADDR_getDocAnswerList = "api/Doctors/getDocAnswerList?askid=%1$s&replyAskDateTime=%2$s&fetchtype=%3$s";
		// Values are inserted without further encoding; fetchtype is already in encoded form.
		String url = String.format("http://api.askclinic.example/" + ADDR_getDocAnswerList, m_AskId,replyAskDateTime,fetchtype);
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				List<RO_DocAnswer> lists = RO_DocAnswer.parserList(arg2);
				// Pages are appended, so the list grows with each pull-up load until the next full
				// reload.
				m_answer_data.addAll(lists);
				Log.i("AnswerCount", String.valueOf(lists.size())+ ": m_answer_data "+m_answer_data.size());

				// This call also runs notifyDataSetChanged, which is what redraws the rows after
				// addAll.
				answerAdapter.setadapteraskstatus(askstatus);
				// The fetchtype field is read when the response arrives, so the empty notice
				// appears only when a first-page request returns no answers.
				if (lists.size() == 0 && fetchtype.equals("")){
					view_null.setVisibility(View.VISIBLE);
				}else{
					view_null.setVisibility(View.GONE);
				}

				// Counts only the answers loaded so far.
				tv_answer_count.setText(String.valueOf(m_answer_data.size()) +"人回答");
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Shows the response body from the failed request as the toast text.
				AbToastUtil.showToast(Activity_AskInfo.this, arg2);				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 with result code 1 reloads the screen, starting again from the
		// question fetch.
		if (requestCode == 1000 && resultCode == 1) {
			initData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// 下载更多
		getDocAnswer(true);
		// The footer indicator is stopped right after the request is queued, not when the response
		// comes back.
		view.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getDocAnswer(false);
		// Both indicators are stopped immediately; the reload itself finishes later in the HTTP
		// callback.
		view.onHeaderRefreshFinish();
		view.onFooterLoadFinish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Gridview图片点击事件
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden before the image viewer opens, and only when some view holds
		// focus.
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The header grid has no header of its own, so arg2 indexes m_imgData directly.
		imageBrower(arg2,m_imgData);
	}

	// 回答列表Adapter
	public class MyAnswerAdapter extends BaseAdapter {
		private Context mContext;
		private List<RO_DocAnswer> _data;
		/**
		 * A copy of the activity's askstatus; getView shows the adopt button only while it equals
		 * "8".
		 */
		private String Askstatus_adapter;

		public MyAnswerAdapter(Context context, List<RO_DocAnswer> data,String askstatus) {
			mContext = context;
			_data = data;
			Askstatus_adapter = askstatus;
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public Object getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Replacing the status redraws every row, since visibility of the adopt buttons depends on
		 * it.
		 */
		public void setadapteraskstatus(String ask){
			Askstatus_adapter = ask;
			this.notifyDataSetChanged();
			return ;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final RO_DocAnswer item = (RO_DocAnswer) getItem(position);
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doc_answer, parent, false);
				holder.img_avator = (ImageView) convertView.findViewById(R.id.img_avator);
				holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
				holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_adopt = (TextView) convertView.findViewById(R.id.tv_adopt);
				holder.gv_images = (GridView) convertView.findViewById(R.id.gv_images);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A new grid adapter is bound on every call, because each answer has its own image
			// list and a recycled row would otherwise keep the previous answer's images.
			holder.adapter = new MyGridAdapter(mContext, item.getReplyAskImageList());
			holder.gv_images.setAdapter(holder.adapter);
			holder.gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					imageBrower(arg2,item.getReplyAskImageList());
				}
			});

			// The holder is re-tagged on every bind; for a recycled row it is the same holder it
			// came with.
			convertView.setTag(holder);

			// 判断问题状态是否可以采纳
			holder.tv_adopt.setVisibility(Askstatus_adapter.equals("8") ? View.VISIBLE : View.GONE);
			// Tapping adopt first shows a confirmation dialog; only its confirm button posts this
			// answer's id to the server.
			holder.tv_adopt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					DialogUtils.showNoLogin(mContext, null, "确定", "取消", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// 采纳回答
							String url = "http://api.askclinic.example/"+ "api/Patients/setBestAnswer?answerrecordid=" + item.getAnswerid();
							HttpUtil.AsyncHttpClientpost(mContext, url, new TextHttpResponseHandler() {
								@Override
								public void onSuccess(int arg0, Header[] arg1, String arg2) {
									// After the server accepts, both status copies become "H",
									// which hides the adopt button on every row, and this answer's
									// own status "1" makes its adopted badge and label visible.
									Askstatus_adapter = "H";
									askstatus = "H";
									item.setAskStatus("1");
									MyAnswerAdapter.this.notifyDataSetChanged();
								}
								@Override
								public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
									AbToastUtil.showToast(mContext, "提交失败，请稍后再试");
								}
							});	
						}
					}, null);
					
				}
			});

			// 查看医生页面
			ImgUtils.loadDocAvator(item.getHeadImg(), holder.img_avator);
			// The avatar opens the doctor's page, passing the answer's user id as "doctorId".
			holder.img_avator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_AskInfo.this, Activity_clinicservice.class);
					intent.putExtra("doctorId", item.getUserid());
					startActivity(intent);
					Activity_AskInfo.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
			});

			// The teaching title is appended after two spaces only when non-empty, giving for
			// example "name | title  teachtitle".
			String othertitle = item.getTeachtitlename().equals("") ? "" : ("  " + item.getTeachtitlename());
			holder.tv_name.setText(item.getUsername() + " | " + item.getTitlename() + othertitle);
			holder.tv_hospital.setText(item.getHospitalname() + " " + item.getDepartname());
			// Status "1" marks the adopted answer; all other values hide the badge and label.
			holder.img_status.setVisibility(item.getAskStatus().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_status.setVisibility(item.getAskStatus().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_content.setText(item.getReplyAskContent());
			holder.tv_time.setText(item.getReplyAskDateTimeDesc());

			return convertView;
		}

		public class ViewHolder {
			public ImageView img_avator;
			public ImageView img_status;
			public TextView tv_name;
			public TextView tv_hospital;
			public TextView tv_status;
			public TextView tv_content;
			public GridView gv_images;
			public TextView tv_time;
			public MyGridAdapter adapter;
			public TextView tv_adopt;
		}
	}

	/**
	 * Serves both the question's image grid in the header and each answer's grid; like the answer
	 * adapter it reads the list it was given, not a copy.
	 */
	public class MyGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<_ImageItem> _data;
		private DisplayImageOptions options;

		public MyGridAdapter(Context context, List<_ImageItem> data) {
			mContext = context;
			_data = data;
			// Images are cached in memory and on disk, and EXIF orientation is applied when
			// decoding.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
					.build();
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public Object getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			_ImageItem item = (_ImageItem) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
				holder.image = (ImageView) convertView.findViewById(R.id.album_image);
				// The tag is set only when the row is first inflated; recycled rows already carry
				// their holder.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, options);
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	// 图片浏览
	private void imageBrower(int position,List<_ImageItem> urls){
		Intent intent = new Intent(Activity_AskInfo.this, ImagePagerActivity.class);
		// 图片url,数组
		List<String>data = new ArrayList<String>();
		// The image viewer takes plain URL strings, so each item's URL is copied out in list
		// order, keeping position valid as an index.
		for(int i =0 ;i < urls.size();i++){
			data.add(urls.get(i).getImageUrl());
		}
		String[] URL = data.toArray(new String[data.size()]);
		intent.putExtra("image_urls", URL);
		// The index selects which image the viewer shows first.
		intent.putExtra("image_index", position);
		startActivity(intent);		
	}
}
