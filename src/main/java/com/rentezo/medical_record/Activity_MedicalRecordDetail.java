/*
 * Shows the medical record entries of one order as swipeable pages. onCreate reads the stored user
 * id, builds the pager, reads its edge-glow objects by reflection, and fetches the list for the
 * order id passed in the intent. Each object in the response's "result" array is kept as a JSON
 * string in jsonlist and becomes one Fragment_MedicalRecord page. When a drag ends while the right
 * or left edge glow is still active, the list is fetched again using the orderno of the last or
 * first entry, and the pages are rebuilt. jsonlist, fragments and adapter are shared by all three
 * loaders and the page listener.
 */
package com.rentezo.medical_record;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.util.HttpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本活动的Activity的显示时机是用户在前页点击某条病历订单的数据
 *
 */
public class Activity_MedicalRecordDetail extends FragmentActivity {

	// Viewpager+fragment
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
		
	private ViewPager viewpager_medicalrecord;

	private SharedPreferences preferences;

	private ProgressDialog pd;

	/**
	 * Holds each record as a JSON string in page order; loadfront reads orderno from the first
	 * entry and loadmore reads it from the last.
	 */
	ArrayList<String> jsonlist=new ArrayList<String>();//记录已经浏览过的数据
	private MyFragmentPagerAdapter adapter;
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;
	/**
	 * Edge glows of the pager; a glow that has not finished means the user is dragging past the
	 * first or last page.
	 */
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;
	private Field leftEdgeField;
	private Field rightEdgeField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalrecorddetail);
		// "user_id" is read from these preferences for every request, with an empty string when it
		// is absent.
		preferences=getSharedPreferences("first_pref", MODE_PRIVATE);
		pd=new ProgressDialog(this);
		// initview runs before loadata, so the pager exists before any response can arrive.
		initview();
		loadata();

	}


	/**
	 * 取/新病历订单
	 * */
	private void loadata() {
		String url_ = "http://api.health-service.example/api/Patients/getDiaryDetailList?patientid=%1$s&orderno=%2$s&newrecord=%3$s&oldrecord=%4$s";
		// Fills the positional placeholders; for example, user "12" and recordId "A7" give
		// ...patientid=12&orderno=A7&newrecord=3&oldrecord=3.
		String url = String.format(url_, preferences.getString("user_id", ""), getIntent().getStringExtra("recordId"),"3","3");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pd.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the progress dialog is dismissed
				// either way.
				pd.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("getDiaryDetailList", responseString);
				jsonlist=new ArrayList<String>();
				JSONObject jsonobj;
				// The loop overwrites position, so it ends on the last index whose timestatus is
				// 0. For statuses [1,0,0,1] it ends at 2; with no 0 it stays 0.
				int position=0;//默认显示前面没有确认过的 如果全部确认过了 就显示 第一项
				try {
					// A malformed body or a missing "result" or "timestatus" key jumps to the
					// catch before any page is built, leaving the pager unchanged.
					jsonobj = new JSONObject(responseString);
					//获取list数据
					JSONArray jsarray = jsonobj.getJSONArray("result");
					for (int i = 0; i < jsarray.length(); i++) {
						JSONObject object=jsarray.getJSONObject(i);
						jsonlist.add(object.toString());
						if(object.getInt("timestatus")==0){
							position=i;
						}
					}
					if(jsonlist.size()!=0){
						//初始化fragment
						for (int i = 0; i < jsonlist.size(); i++) {
							// Here fragments is appended to rather than replaced; the reload paths
							// below reset it first.
							fragments.add(new Fragment_MedicalRecord(jsonlist.get(i)));
						}
						// The offscreen limit equals the page count, so every page stays alive
						// instead of being recreated while swiping.
						viewpager_medicalrecord.setOffscreenPageLimit(fragments.size());
						adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
						viewpager_medicalrecord.setAdapter(adapter);
						viewpager_medicalrecord.setCurrentItem(position);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {		
				Toast.makeText(Activity_MedicalRecordDetail.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 取 新病历订单
	 * */
	private void loadfront(final int postion){
		// Returns until a first load has filled jsonlist, so get(0) cannot fail.
		if (jsonlist.isEmpty()) {
			return;
		}
		String orderno="";
		// If the first entry has no orderno, orderno stays "" and the request is still sent with
		// an empty order number.
		String jsonString=jsonlist.get(0);
		try {
			JSONObject jsonobj=new JSONObject(jsonString);
			orderno=jsonobj.getString("orderno");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url_ = "http://api.health-service.example/api/Patients/getDiaryDetailList?patientid=%1$s&orderno=%2$s&newrecord=%3$s&oldrecord=%4$s";
		String url = String.format(url_, preferences.getString("user_id", ""), orderno,"3","3");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pd.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// New list instances replace the old ones, and a new adapter is built over them,
				// so pages from the previous load are dropped.
				jsonlist=new ArrayList<String>();
				fragments=new ArrayList<Fragment>();
				int position=0;//默认显示前面没有确认过的 如果全部确认过了 就显示 第一项
				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(responseString);
					//获取list数据
					JSONArray jsarray = jsonobj.getJSONArray("result");
					for (int i = 0; i < jsarray.length(); i++) {
						JSONObject object=jsarray.getJSONObject(i);
						jsonlist.add(object.toString());
						if(object.getInt("timestatus")==0){
							position=i;
						}
					}
					if(jsonlist.size()!=0){
						//初始化fragment
						for (int i = 0; i < jsonlist.size(); i++) {
							fragments.add(new Fragment_MedicalRecord(jsonlist.get(i)));
						}
						viewpager_medicalrecord.setOffscreenPageLimit(fragments.size());
						adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
						viewpager_medicalrecord.setAdapter(adapter);
						viewpager_medicalrecord.setCurrentItem(position);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed reload is ignored without a message; the current pages stay as they were.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				
			}
		});
	}
	
	/**
	 * 取/旧病历订单
	 * */
	private void loadmore(final int postion){
		if (jsonlist.isEmpty()) {
			return;
		}
		String orderno="";
		// Uses the last entry's orderno, mirroring loadfront, which uses the first.
		String jsonString=jsonlist.get(jsonlist.size()-1);
		try {
			JSONObject jsonobj=new JSONObject(jsonString);
			orderno=jsonobj.getString("orderno");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url_ = "http://api.health-service.example/api/Patients/getDiaryDetailList?patientid=%1$s&orderno=%2$s&newrecord=%3$s&oldrecord=%4$s";
		String url = String.format(url_, preferences.getString("user_id", ""), orderno,"3","3");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pd.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,	String responseString) {
				// Clears the existing lists in place instead of replacing them. No new offscreen
				// limit is set, so the value from the previous load remains.
				jsonlist.clear();
				fragments.clear();
				int position=0;//默认显示前面没有确认过的 如果全部确认过了 就显示 第一项
				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(responseString);
					//获取list数据
					JSONArray jsarray = jsonobj.getJSONArray("result");
					for (int i = 0; i < jsarray.length(); i++) {
						JSONObject object=jsarray.getJSONObject(i);
						jsonlist.add(object.toString());
						if(object.getInt("timestatus")==0){
							position=i;
						}
					}
					if(jsonlist.size()!=0){
						//初始化fragment
						for (int i = 0; i < jsonlist.size(); i++) {
							fragments.add(new Fragment_MedicalRecord(jsonlist.get(i)));
						}
						adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
						viewpager_medicalrecord.setAdapter(adapter);
						viewpager_medicalrecord.setCurrentItem(position);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable error) {
				
			}
		});
	}
	
	private void initview() {
		viewpager_medicalrecord = (ViewPager) findViewById(R.id.viewpager_medicalrecord);
		// Leaves a 10-pixel gap between adjacent pages.
		viewpager_medicalrecord.setPageMargin(10);
		
		MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
		
		try {
			// getDeclaredField on the runtime class finds these private fields only when that
			// class declares them itself. Any failure is caught and leaves leftEdge and rightEdge
			// null, which turns off edge-triggered reloading.
			leftEdgeField = viewpager_medicalrecord.getClass().getDeclaredField("mLeftEdge");
			rightEdgeField = viewpager_medicalrecord.getClass().getDeclaredField("mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewpager_medicalrecord);
				rightEdge=(EdgeEffectCompat)rightEdgeField.get(viewpager_medicalrecord);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		viewpager_medicalrecord.setOnPageChangeListener(myOnPageChangeListener);
	}

	/*
	 * 返回键
	 */
	public void nav_finish(View v) {
		this.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the shared ImageLoader's pending loads whenever this screen is no longer visible.
		ImageLoader.getInstance().stop();//所有请求都终止
	}


	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int postion) {		
			// Logs the last page index and the selected page.
			Log.i("count",(fragments.size()-1)+" position:"+postion);
			if ((fragments.size() - 1) == postion) {
				
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			//边缘效果未结束说明已拖到两端，加载前后的数据
			if(rightEdge!=null&&!rightEdge.isFinished()){
				loadmore(arg0);
			}
			if(leftEdge!=null&&!leftEdge.isFinished()){
				loadfront(arg0);
			}
		}
	}
}
