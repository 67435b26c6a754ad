/*
 * Runs one questionnaire template as a pager of single-choice questions, posts the answers, then
 * moves on to the next step of a multi-template flow. onCreate picks entry num from the
 * TemplateData extra, initView wires the pager to an adapter over shared lists, and initData fills
 * those lists from the template request. m_Questions, mViewItems and mValues stay index-aligned:
 * question i has pre-inflated page view i and stored answer i, which AnswerAdapter reads and
 * writes. Answering the last page calls templateFinish, which builds the result JSON and hands it
 * to doSave for upload and navigation.
 */
package com.rentezo.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBRadio;
import com.rentezo.project.modle._RadioItem;
import com.rentezo.project.modle._TemplateItem;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityQuestionnaire extends AbActivity {
	// UI
	private TextView tv_title;
	private TextView tv_pageidx;
	private TextView tv_pageTotal;
	private TextView tv_testIdx;
	private ViewPager vp_page;
	private ImageView img_onlyone;
	// Parame
	private PageAdapter m_Adapter;
	// flags
	private boolean mReadOnly = false;
	/**
	 * Page currently shown; decides whether a tap answered the last question and which list to
	 * re-enable after a failed save.
	 */
	private int mPageIndex = 0;

	// Datas
	private List<_HBRadio> m_Questions = new ArrayList<_HBRadio>();
	/**
	 * One pre-inflated page per question, reused by the pager instead of inflating on demand.
	 */
	private List<View> mViewItems = new ArrayList<View>();
	private String mTemplateId;
	private _TemplateItem mTempl;
	private String TemplateName;
	private _TemplateItem item;
	// Base
	private List<String> mValues = new ArrayList<String>();
	/**
	 * doSave opens FillInfoActivity once num equals this value, otherwise it continues to the next
	 * template.
	 */
	private int index = 0;
	private String mApplyId = "";
	/**
	 * Position of the current template within TemplateData, passed on incremented to the next
	 * screen.
	 */
	private int num = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_questionnaire);
		index = getIntent().getIntExtra("index", 0);
		num = getIntent().getIntExtra("num", 0);
		// The whole template list travels through every screen so each picks its own entry by num;
		// num must be a valid index into it.
		List<_TemplateItem> data = _TemplateItem.parserList(getIntent().getStringExtra("TemplateData"));
		item = data.get(num);
		mTemplateId = item.getTemplateId();
		TemplateName = item.getTemplateName(); 
		Log.i("mTemplateId",mTemplateId);
		Log.i("TemplateName",TemplateName);
		// initView must run before initData, because the response handler calls
		// notifyDataSetChanged on the adapter created there.
		initView();
		initData();
	}
	
	
	private void initView()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_pageidx = (TextView) findViewById(R.id.tv_idx);
		tv_pageTotal = (TextView) findViewById(R.id.tv_total);
		img_onlyone = (ImageView) findViewById(R.id.img_onlyone);
		vp_page = (ViewPager) findViewById(R.id.vp_page);
		m_Adapter = new PageAdapter(this, mViewItems, m_Questions);
		vp_page.setAdapter(m_Adapter);

		vp_page.setOnPageChangeListener(new MyOnPageChangeListener());
		vp_page.getParent().requestDisallowInterceptTouchEvent(false);
		tv_title.setText(TemplateName);
		img_onlyone.setVisibility(View.GONE);
		// The overlay image starts hidden and hides itself again when tapped.
		img_onlyone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
	}
	
	private void initData()
	{
		// %3$b renders the boolean as true or false; with mReadOnly false the request asks for the
		// editable template.
		String ADDR_getTemplate = "api/FreeMedical/getTemplate?templateid=%1$s&applyid=%2$s&edittemplate=%3$b";
		String cmd = String.format("http://api.medical-app.example/" + ADDR_getTemplate,
				mTemplateId, mApplyId, !mReadOnly);
		HttpUtil.AsyncHttpClientget(this, cmd, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("Template", "获取测评模板："+responseString);
				try {
					JSONObject res;
					// Clearing first keeps a repeated response from appending duplicate pages.
					m_Questions.clear();
					mViewItems.clear();
					res = new JSONObject(responseString);
					mTempl = _TemplateItem.parser(res.getString("result"));
					// The template content is itself a JSON string whose items array holds one
					// object per question.
					JSONArray DataArray = new JSONObject(mTempl.getTemplatecontent())
							.getJSONArray("items");
					for (int i = 0; i < DataArray.length(); i++) {
						_HBRadio itemtemp = _HBRadio.parser(DataArray.getJSONObject(i).toString());
						m_Questions.add(itemtemp);
					}
					// Adds a page view and an empty answer per question so all three lists line up
					// by index; an empty string means unanswered.
					for (int i = 0; i < m_Questions.size(); i++) {
						mViewItems.add(getLayoutInflater().inflate(R.layout.page_question, null));
						mValues.add("");
					}
					Log.i("DataCount",m_Questions.size()+"");
					m_Adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("Error", String.valueOf(responseString));
			}
		});
	};

	private void updateUI(int position) {

	}

	/**
	 * Keeps mPageIndex in step with the pager so the answer listener knows which page was
	 * answered.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
		@Override
		public void onPageSelected(int position) {
			mPageIndex = position;
			updateUI(position);
		}
	
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	
		@Override
		public void onPageScrollStateChanged(int state) {
	
		}
	}

	/**
	 * Serves pages from the pre-inflated views: instantiateItem fills the question text, the "n /
	 * total" counter and an answer list, then attaches the view; destroyItem detaches the same
	 * view by position.
	 */
	private class PageAdapter extends PagerAdapter {
		private Context mContext;
		private List<_HBRadio> mData;
		private List<View> mViewItems;
		private ViewHolder holder = null;
		private View convertView;
		private AnswerAdapter mAdapter;

		public PageAdapter(Context context, List<View> items,
				List<_HBRadio> data) {
			mContext = context;
			mData = data;
			mViewItems = items;
		}
	
		@Override
		public int getCount() {
			return mData.size();
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself as the key
			// object.
			return view == object;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewItems.get(position));
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("AdapterData", mData.get(position).toString());
			holder = new ViewHolder();
			convertView = mViewItems.get(position);
			final _HBRadio item = mData.get(position);
			holder.tv_page = (TextView) convertView.findViewById(R.id.tv_idx);
			holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
			holder.tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			holder.tv_question.setText(item.getText());
			holder.tv_page.setText(position+1+" ");
			holder.tv_total.setText("/ "+ getCount());
	
			holder.lv_answer = (ListView) convertView
					.findViewById(R.id.lv_answer);
			_RadioItem.parserList(item.getValues().toString());
			// A new AnswerAdapter is built each time a page is attached, carrying the page
			// position so it reads and writes that question's slot in mValues.
			mAdapter = new AnswerAdapter(mContext, item,position);
			holder.lv_answer.setAdapter(mAdapter);
			// 加入监听
			holder.lv_answer.setOnItemClickListener(new ListViewOnClickListener(
					mAdapter));
	
			container.addView(convertView);
			return convertView;
		}
		
		/**
		 * Lists one question's options from its values array; the highlighted row is derived from
		 * mValues rather than local state, so the choice survives the page being detached and
		 * re-attached.
		 */
		private class AnswerAdapter extends BaseAdapter {
			private Context mContext;
			private _HBRadio mData;
			private int selected = -1;
			private int mLocation = 0;
	
			public AnswerAdapter(Context context, _HBRadio data,int location) {
				mContext = context;
				mData = data;
				mLocation = location;
			}
	
			@Override
			public int getCount() {
				return mData.getValues().length();
			}
	
			@Override
			public Object getItem(int position) {
				// Parses the option on every call; returns null after logging when the entry
				// cannot be read as a JSON object.
				_RadioItem item = null;
				try {
					item = _RadioItem.parser(mData.getValues()
							.getJSONObject(position).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return item;
			}
	
			@Override
			public long getItemId(int position) {
				return position;
			}
	
			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
	                _RadioItem item = (_RadioItem) getItem(position);
	                
					ViewHolder holder;
					if (convertView == null) {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.item_answer, null);
						holder = new ViewHolder();
						holder.tv_answer = (TextView) convertView
								.findViewById(R.id.tv_answer);
						holder.img_select = (ImageView) convertView
								.findViewById(R.id.img_select);
						holder.ll_layout = (LinearLayout) convertView
								.findViewById(R.id.ll_layout);
						holder.ll_bg = (LinearLayout) convertView
								.findViewById(R.id.ll_bg);
						convertView.setTag(holder);	
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					// Recomputed for each row: every option is scanned and the one whose value
					// equals the stored answer is marked; if several share that value, the last
					// wins.
					selected = -1;
					try {
						for (int i = 0;i<mData.getValues().length();i++) {
							if (mValues.get(mLocation).equals(mData.getValues()
									.getJSONObject(i)
									.getString("value"))) {
								selected = i;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					if (position == selected) {
						holder.img_select
								.setImageResource(R.drawable.icon_apply_selected);
						holder.tv_answer.setTextColor(mContext.getResources()
								.getColor(R.color.font_color_32));
						holder.ll_bg
								.setBackgroundResource(R.drawable.a_bg_frame_pink);
						// The pink frame gets 10dp padding, converted to pixels, on each side.
						int pad = ImgUtils.dip2px(mContext, 10);
						holder.ll_bg.setPadding(pad, pad, pad, pad);
					} else {
						holder.img_select
								.setImageResource(R.drawable.icon_apply_unselected);
						holder.tv_answer.setTextColor(Color.parseColor("#666666"));
						holder.ll_bg.setBackground(null);
					}
	
					 // Rows darken from white by 14 per step: row 0 is grey 241, row 1 is 227, row
					 // 2 is 213.
					 holder.ll_layout.setBackgroundColor(Color.rgb(255 -
							  (position+1)*14 ,255-(position+1)*14,255-(position+1)*14));
					holder.tv_answer.setText(item.text);
	
					return convertView;
			}
	
			/**
			 * Stores the tapped option's value into this question's slot of mValues and redraws,
			 * so getView highlights the row from that stored value.
			 */
			public void updateIndex(int position) {
				selected = position;
				try {
					mValues.set(mLocation, mData.getValues()
							.getJSONObject(position).getString("value"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.notifyDataSetChanged();
			}
	
			private class ViewHolder {
				public LinearLayout ll_layout;
				public TextView tv_answer;
				public ImageView img_select;
				public LinearLayout ll_bg;
			}
	
		}
	
		class ViewHolder {
			TextView tv_page;
			TextView tv_total;
			TextView tv_question;
			ListView lv_answer;
	
		}
	
	}

	/**
	 * Handles an answer tap: records it, then either submits the template or advances one page.
	 */
	class ListViewOnClickListener implements android.widget.AdapterView.OnItemClickListener {
	
		private PageAdapter.AnswerAdapter mListAdapter;
	
		public ListViewOnClickListener(PageAdapter.AnswerAdapter Adapter) {
			mListAdapter = Adapter;
		}
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The disabled list blocks further taps while the page change or save is pending; a
			// failed save re-enables the current page's list.
			parent.setEnabled(false);
			mListAdapter.updateIndex(position);
			mListAdapter.notifyDataSetChanged();

			// On the last page, for example mPageIndex 4 of 5 pages, the answers are submitted
			// instead of advancing.
			if (mPageIndex + 1 == vp_page.getAdapter().getCount()) {
				templateFinish();
			} else {// 切换下一个
				// The next page slides in 800 ms later, after the highlighted choice has been
				// drawn.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						vp_page.setCurrentItem(mPageIndex+1 , true);
					}
				}, 800);
			}
		}
	
	}

	/**
	 * Builds an items array with one name and value pair per slot of mValues, taking each name
	 * from the question at the same index; unanswered questions carry an empty value.
	 */
	private void templateFinish() {
		JSONObject result = new JSONObject();
		try {
			int score = 0;
			JSONArray items = new JSONArray();
			for (int i = 0; i < mValues.size(); i++) {
				JSONObject item = new JSONObject();	
				item.put("name",m_Questions.get(i).getName());
				item.put("value", mValues.get(i));
				if (!mValues.get(i).isEmpty()) {
					score += Integer.parseInt(mValues.get(i));
				}
				items.put(item);
			}
			result.put("items", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Result", result.toString());
		doSave(result.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning false without calling the base class means the default back handling is
	        // not started for the back key.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	           
	            return false;
	           
	        }
	        return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts the answers as form fields, marked completed, for the record named by the recordid
	 * extra; the next screen depends on num and index.
	 */
	private void doSave(String content) {
		String ADDR_postEvaluationFormResult = "api/FreeMedical/postEvaluationFormResult?recordid=%1$s";
		String cmd = String.format("http://api.medical-app.example/"
				+ ADDR_postEvaluationFormResult, getIntent().getStringExtra("recordid"));
		RequestParams params_1 = new RequestParams();
		params_1.put("templateid", mTemplateId);
		params_1.put("templatename", "");
		params_1.put("templatedata", content);
		params_1.put("iscompleted", "1");
		HttpUtil.AsyncHttpClientpost(this, cmd, params_1, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("SaveTemplate", responseString);
				// Only the first template (num 0) is gated by the server's isok flag; isok starts
				// false, so an unparsable reply also leads to ExitEvaluationActivity.
				if (num==0) {
					JSONObject jsonObject;
					boolean isok = false;
					try {
						jsonObject = new JSONObject(responseString);
						JSONObject json = jsonObject.getJSONObject("result");
						int score = json.getInt("score");
						isok = json.getBoolean("isok");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (isok) {
						// With index 2: num 0 hands EvaluationScoreActivity num 1, num 1 hands it
						// num 2, and at num 2 FillInfoActivity opens instead.
						if (num==index) {
							Intent mIntent = new Intent(ActivityQuestionnaire.this, FillInfoActivity.class);
							mIntent.putExtra("recordid", getIntent().getStringExtra("recordid"));
							startActivity(mIntent);
						}else {
							Intent mIntent = new Intent(ActivityQuestionnaire.this, EvaluationScoreActivity.class);
							num+=1;
							mIntent.putExtra("recordid", getIntent().getStringExtra("recordid"));
							mIntent.putExtra("index", index);
							mIntent.putExtra("num", num);
							mIntent.putExtra("TemplateData", getIntent().getStringExtra("TemplateData"));
							startActivity(mIntent);
						}
					}else {
						Intent mIntent = new Intent(ActivityQuestionnaire.this, ExitEvaluationActivity.class);
						mIntent.putExtra("recordid",
								getIntent().getStringExtra("recordid"));
						startActivity(mIntent);
					}
				}else {
					// Later templates skip the isok check and follow the same num and index
					// comparison.
					if (num==index) {
						Intent mIntent = new Intent(ActivityQuestionnaire.this, FillInfoActivity.class);
						mIntent.putExtra("recordid", getIntent().getStringExtra("recordid"));
						startActivity(mIntent);
						
					}else {
						Intent mIntent = new Intent(ActivityQuestionnaire.this, EvaluationScoreActivity.class);
						num+=1;
						mIntent.putExtra("recordid", getIntent().getStringExtra("recordid"));
						mIntent.putExtra("index", index);
						mIntent.putExtra("num", num);
						mIntent.putExtra("TemplateData", getIntent().getStringExtra("TemplateData"));
						startActivity(mIntent);
					}
				}
				// This screen closes after every successful save, whichever screen was started.
				finish();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("SaveTemplate", String.valueOf(responseString));
				// Re-enables the current page's answer list, disabled at the tap, so the user can
				// answer again and retry the save.
				mViewItems.get(mPageIndex).findViewById(R.id.lv_answer).setEnabled(true);
				AbToastUtil.showToast(ActivityQuestionnaire.this, "提交失败，请稍后再试");
			}
		});
	}

}
