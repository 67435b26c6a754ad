/*
 * Lists the user's mood-diary entries in a pull-to-refresh list and lets a long press delete one.
 * Two parallel lists are kept: lists holds the parsed RecureDiary objects, and data holds one map
 * per row for a SimpleAdapter that binds the keys in from to the views in to. loadata rebuilds
 * both from the first page at offset index. loadmore appends the next page to both, so a row
 * position still indexes its entry in lists. A successful delete resets index and reloads.
 */
package com.rentezo.kangaiyisheng;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.model.RecureDiary;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Fragment_recurediary extends Fragment {
    
    private AbPullToRefreshView abPullToRefreshView;
    private ListView       listView;
    private SimpleAdapter     adapter;
    /**
     * This list is never reassigned, only cleared and appended to, so every SimpleAdapter built
     * here is given this same instance.
     */
    private List<Map<String, Object>> data=new ArrayList<Map<String, Object>>();
    /**
     * This is null until a load succeeds. After loadmore it holds every loaded entry in row order,
     * not just the last page.
     */
    private ArrayList<RecureDiary> lists;
    private SharedPreferences preferences;
    /**
     * The order matters: the n-th key fills the n-th view id in to.
     */
    private String [] from = {KEY_IMGEMOJI,KEY_RECUREDIARY_DATE,KEY_RECUREDIARY};
    private int [] to = {R.id.img_emoji, R.id.tv_recurediary_date, R.id.tv_recurediary};
    private static final String KEY_IMGEMOJI = "key_imgemoji";
    private static final String KEY_RECUREDIARY_DATE = "key_recurediary_date";
    private static final String KEY_RECUREDIARY = "key_recurediary";
	/**
	 * These are emoji codes compared with each entry's getEmoji, matched by index to the drawables
	 * in imgs.
	 */
	private String [] diarys = {"diary-mood-happy", "diary-mood-angry", "diary-mood-sad", "diary-mood-laugh"};
	private int [] imgs = {R.drawable.diary_icon_face1, R.drawable.diary_icon_face2, R.drawable.diary_icon_face2,R.drawable.diary_icon_face3};
    private int index = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refreshview_listview, null);
		listView = (ListView) view.findViewById(R.id.listview_freedoctor);
		// A divider height of 0 removes the line drawn between rows.
		listView.setDividerHeight(0);
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				new AlertDialog.Builder(getActivity()).setMessage("是否删除该日记").setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position indexes lists, which loadmore keeps in the same order as the
						// rows, so the record id sent is that of the pressed entry.
						String url = "http://api.clinic.example/api/Patients/delRecureDiary?recordid=" + lists.get(position).getRecordId();
						HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
							
							@Override
							public void onSuccess(int arg0, Header[] arg1, String arg2) {
								// After a delete the list is reloaded from the first page,
								// dropping any pages loaded beyond it.
								index = 0;
								loadata();
							}
							
							@Override
							public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
								
							}
						});
					}
				}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so it is not also treated as a normal
				// click.
				return true;
			}
		});
		
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		abPullToRefreshView=(AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_freedoctor);
		abPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index = 0;
				loadata();
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// lists is null until a load succeeds; with no first page there is nothing to
				// extend, so the footer ends at once.
				if (lists == null) {
					view.onFooterLoadFinish();
					return;
				}
				// The offset moves by 15 per pull, so the second page is requested with
				// recordIndex 15.
				index +=15;
				loadmore();
			}
		});
		return view;
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The offset is reset so that returning to this screen always reloads from the first page.
    	index = 0;
		loadata();
    }
    
    private void loadata() {
		// The parameters go in the query string of a GET request, with type fixed at 0 and
		// recordIndex set to the current offset.
		String url = "http://api.clinic.example/api/Patients/getRecureDiaryList?userId="
				+ preferences.getString("user_id", "") + "&type=0"
				+ "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(getActivity(), url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// The response is dropped if the view has been destroyed, since the list
						// and the empty-message text belong to it.
						if (Fragment_recurediary.this.getView() == null) {
							return;
						}
						// data is cleared before parsing so the rows mirror only this page, in
						// step with the reassigned lists.
						data.clear();
						lists = Parseutil.ParseRecureDiary(arg2);
						if (lists.size() != 0) {
							for (int i = 0; i < lists.size(); i++) {
								Map<String, Object> item = new HashMap<String, Object>();
								// The diarys codes are distinct, so each entry gets at most one
								// image, and a code matching none of the four puts no KEY_IMGEMOJI
								// into that row.
								if (lists.get(i).getEmoji().equals(diarys[0])) {
									item.put(KEY_IMGEMOJI, imgs[0]);
								}
								if (lists.get(i).getEmoji().equals(diarys[1])) {
									item.put(KEY_IMGEMOJI, imgs[1]);
								}
								if (lists.get(i).getEmoji().equals(diarys[2])) {
									item.put(KEY_IMGEMOJI, imgs[2]);
								}
								if (lists.get(i).getEmoji().equals(diarys[3])) {
									item.put(KEY_IMGEMOJI, imgs[3]);
								}
								item.put(KEY_RECUREDIARY, lists.get(i)
										.getContent());
								item.put(KEY_RECUREDIARY_DATE, lists.get(i)
										.getDateTime());
								data.add(item);
							}
						}
						// A new adapter is built over data on every non-empty full load; an empty
						// page hides the list and shows the no-diary text in tv_noname.
						if (lists.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							adapter = new SimpleAdapter(getActivity(), data,
									R.layout.listviewitem_recurediary, from, to);
							listView.setAdapter(adapter);
						} else {
							listView.setVisibility(View.GONE);
							((TextView) Fragment_recurediary.this.getView()
									.findViewById(R.id.tv_noname))
									.setText("您还未添加心情日记");
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}

					// Both the header and footer indicators are cleared after success or failure.
					public void onFinish() {
						super.onFinish();
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					};
				});
	}
    
    private void loadmore() {
		String url = "http://api.clinic.example/api/Patients/getRecureDiaryList?userId="
				+ preferences.getString("user_id", "") + "&type=0"
				+ "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(getActivity(), url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// The earlier entries are kept in loaded, because lists is briefly
						// replaced by the new page only so the loop below can read it.
						ArrayList<RecureDiary> loaded = lists;
						lists = Parseutil.ParseRecureDiary(arg2);
						List<Map<String, Object>> dataitem = new ArrayList<Map<String, Object>>();
						if (lists.size() != 0) {
							for (int i = 0; i < lists.size(); i++) {
								Map<String, Object> item = new HashMap<String, Object>();
								if (lists.get(i).getEmoji().equals(diarys[0])) {
									item.put(KEY_IMGEMOJI, imgs[0]);
								}
								if (lists.get(i).getEmoji().equals(diarys[1])) {
									item.put(KEY_IMGEMOJI, imgs[1]);
								}
								if (lists.get(i).getEmoji().equals(diarys[2])) {
									item.put(KEY_IMGEMOJI, imgs[2]);
								}
								if (lists.get(i).getEmoji().equals(diarys[3])) {
									item.put(KEY_IMGEMOJI, imgs[3]);
								}
								item.put(KEY_RECUREDIARY, lists.get(i)
										.getContent());
								item.put(KEY_RECUREDIARY_DATE, lists.get(i)
										.getDateTime());
								dataitem.add(item);
							}
						}
						// keep lists in step with the rows shown, for deletion by position
						loaded.addAll(lists);
						// With 15 rows shown and a page of 7 entries, lists and data both reach
						// 22, so a long press at position 20 deletes the entry at lists.get(20).
						lists = loaded;
						data.addAll(dataitem);
						// adapter is still null if no full load has built one, for example when
						// the first page came back empty.
						if (adapter == null) {
							adapter = new SimpleAdapter(getActivity(), data,
									R.layout.listviewitem_recurediary, from, to);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Once appended rows exist, the list is made visible again, undoing the
						// GONE set by an empty first load.
						if (!data.isEmpty()) {
							listView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// The offset step is rolled back so the next footer pull retries the same
						// page.
						index -= 15;
					}

					// This runs after either outcome, so the footer spinner started by the pull is
					// always closed.
					public void onFinish() {
						super.onFinish();
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					};
				});
	}
}
