/*
 * Shows the signed-in user's phone-type service orders as a pull-to-refresh list that is fetched
 * page by page. index is the record offset sent as recordIndex. onResume and a header pull reset
 * it to 0 and call loadata, which replaces data and builds a new adapter. A footer pull adds 15
 * and calls loadmore, which appends to that same data list. Both requests show the shared progress
 * dialog, and each response path dismisses it.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.Order_PHONEAdapter;
import com.rentezo.model.InteractionTreatmentList;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class Fragment_orderphone extends Fragment {

	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	/**
	 * This is the record offset for the next request, and it moves in steps of 15: after two
	 * successful footer pulls it reads 30.
	 */
	private int index =0;
	private ProgressDialog pd;
	private Order_PHONEAdapter adapter;
	private SharedPreferences preferences;
	/**
	 * This stays null until the first successful loadata. The footer listener checks it so paging
	 * never starts before a first page exists.
	 */
	ArrayList<InteractionTreatmentList> data ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refreshview_listview, null);
		pd=new ProgressDialog(getActivity());
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		listView = (ListView) view.findViewById(R.id.listview_freedoctor);
		abPullToRefreshView=(AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_freedoctor);
		abPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index=0;
				loadata();
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// There is no first page yet, so there is nothing to append to; the footer spinner
				// is ended without sending a request.
				if(data==null){
					view.onFooterLoadFinish();
					return;
				}
				index+=15;
				loadmore();
			}
		});
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_orderphone");
		// The offset is reset so that each return to this screen reloads from the first page, not
		// the last page reached.
		index = 0;
		loadata();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_orderphone");
	}
	private void loadata() {
		String url = "https://api.clinic.example/api/Patients/getInteractionTreatmentList";
		RequestParams params = new RequestParams();
		// user_id comes from the first_pref preferences; an empty string is sent if it was never
		// stored.
		params.put("userId", preferences.getString("user_id", ""));
		params.put("userType", "1");
		params.put("type", "PHONE");
		params.put("recordIndex", index+"");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// The response can arrive after the fragment has left its activity or lost its
				// view; touching the views then would fail, so the result is dropped.
				if (getActivity() == null || getView() == null) {
					return;
				}
				// The whole list is replaced here, so a refresh discards any pages appended by
				// loadmore.
				data = Parseutil.ParseOrder(arg2);
				if(data.size()>0){
					listView.setVisibility(View.VISIBLE);
					adapter = new Order_PHONEAdapter(getActivity(), data);
					listView.setAdapter(adapter);
				}else{
					listView.setVisibility(View.GONE);
					((TextView)Fragment_orderphone.this.getView().findViewById(R.id.tv_noname)).setText("您当前还没有服务订单哦~");
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			// This runs after either onSuccess or onFailure, so the header spinner and the dialog
			// are cleared on both paths.
			public void onFinish() {
				super.onFinish();
				abPullToRefreshView.onHeaderRefreshFinish();
				pd.dismiss();
			};
		});
	}
	private void loadmore() {
		String url = "https://api.clinic.example/api/Patients/getInteractionTreatmentList";
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("userType", "1");
		params.put("type", "PHONE");
		params.put("recordIndex", index+"");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// This local shadows the field, which is why the field is written as
				// Fragment_orderphone.this.data below.
				ArrayList<InteractionTreatmentList> data = Parseutil.ParseOrder(arg2);
				if(data.size()>0){
					Fragment_orderphone.this.data.addAll(data);
					adapter.notifyDataSetChanged();
				}
				abPullToRefreshView.onFooterLoadFinish();
				pd.dismiss();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// This undoes the step taken in onFooterLoad so the next pull asks for the same
				// page again; for example, 15 falls back to 0.
				index -= 15;
				abPullToRefreshView.onFooterLoadFinish();
				pd.dismiss();
			}
			
		});
	}

}
