/*
 * Lets the user pick a province, then a city, then an area from three lists, and returns the
 * chosen area to the caller. Each header click or list pick asks SelectCityPresenter for a level,
 * and the presenter calls back into showProvincialList, showCityList or showAreaList, which fill
 * the matching ListView. One list is meant to be open at a time, and the header whose arrow is
 * mDrawableDown marks it. The chosen codes and names stay in fields between clicks, and the
 * province and city levels share one pair of code and name lists.
 */
package com.rentezo.kangaiyisheng.mvp.city.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.mvp.city.presenter.SelectCityPresenter;
import com.rentezo.kangaiyisheng.mvp.city.view.ISelectCityView;
import com.rentezo.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择市
 *
 */
public class SelectCityActivity extends Activity implements ISelectCityView {

	private ListView mProvincialLv, mCityLv, mAreaLv;
	private LinearLayout mProvincialLlayt, mCityLlayt, mAreaLlayt;
	private TextView mProvinceTv, mCityTv, mAreaTv;
	private Drawable mDrawableUp, mDrawableDown;

	//定义初始化省市区代码
	private String mProvinceCode = "A1";
	/**
	 * A non-null starting city code makes initView open the area level for this city at once, and
	 * lets the area header respond before any city is picked.
	 */
	private String mCityCode = "B1" ;
	//定义初始化省市区名称
	private String mProvinceName = "北京市";
	private String mCityName = "北京市";
	private String mAreaName = "选择区";
	//定义省市区列表list
	private List<String> mCityCodeList = new ArrayList<String>();
	private List<String> mCityNameList = new ArrayList<String>();
	private List<String> mAreaNameList = new ArrayList<String>();
	private List<String> mAreaCodeList = new ArrayList<String>();
	
	private SelectCityPresenter mSelectCityPresenter;
	
	/**
	 * Fills the shared code and name lists with provinces in the model's order, so adapter
	 * position i matches code i. The province ListView is made visible by the header click, not
	 * here; a failed load arrives as an empty list.
	 */
	@Override
	public void showProvincialList(List<City> cityRes) {
		
		mCityLv.setVisibility(View.GONE);
		mAreaLv.setVisibility(View.GONE);
		// New list objects are made rather than cleared, so the adapter bound earlier keeps its
		// own data until it is replaced below.
		mCityCodeList = new ArrayList<String>();
		mCityNameList = new ArrayList<String>();
		for (int i = 0; i < cityRes.size(); i++) {
			mCityNameList.add(cityRes.get(i).getDataname());
			mCityCodeList.add(cityRes.get(i).getDatacode());
		}
		mProvincialLv.setAdapter(new ArrayAdapter<String>(this,
				R.layout.city_item_left, mCityNameList));
	
	}

	/**
	 * Replaces the shared lists with the cities of one province and leaves only the city list
	 * visible; a failed load shows an empty list.
	 */
	@Override
	public void showCityList(List<City> cityRes) {
		
		mProvincialLv.setVisibility(View.GONE);
		mAreaLv.setVisibility(View.GONE);
		mCityNameList = new ArrayList<String>();
		mCityCodeList = new ArrayList<String>();
		for (int i = 0; i < cityRes.size(); i++) {
			mCityCodeList.add(cityRes.get(i).getDatacode());
			mCityNameList.add(cityRes.get(i).getDataname());
		}
		mCityLv.setVisibility(View.VISIBLE);
		mCityLv.setAdapter(new ArrayAdapter<String>(this,R.layout.city_item_left, mCityNameList));
	
	}

	/**
	 * Unlike the other two levels, the area lists are cleared in place and reused, then bound to a
	 * new adapter.
	 */
	@Override
	public void showAreaList(List<City> cityRes) {
		
		mProvincialLv.setVisibility(View.GONE);
		mCityLv.setVisibility(View.GONE);
		mAreaCodeList.clear();
		mAreaNameList.clear();
		for (int i = 0; i < cityRes.size(); i++) {
			mAreaCodeList.add(cityRes.get(i).getDatacode());
			mAreaNameList.add(cityRes.get(i).getDataname());
		}
		mAreaLv.setVisibility(View.VISIBLE);
		mAreaLv.setAdapter(new ArrayAdapter<String>(this,R.layout.city_item_left, mAreaNameList));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Made before setContentView; the presenter casts the context to this activity as its
        // view, and no widget is touched until initView runs.
        mSelectCityPresenter = new SelectCityPresenter(this);
		setContentView(R.layout.select_provincial_city_acty);
        // Bounds must be set because setCompoundDrawables draws the drawable with its existing
        // bounds rather than its intrinsic size.
        mDrawableUp = getResources().getDrawable(R.drawable.face_aroow_up);
        mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(), mDrawableUp.getMinimumHeight());
        mDrawableDown = getResources().getDrawable(R.drawable
                .face_aroow_down);
        mDrawableDown.setBounds(0, 0, mDrawableUp.getMinimumWidth(), mDrawableUp.getMinimumHeight());
		initView();
	}

	//初始化控件 IMP
	private void initView() {

		mProvincialLlayt = (LinearLayout) findViewById(R.id.provincial_city_acty_provincial_llayt);
		mProvinceTv = (TextView) findViewById(R.id.provincial_city_acty_provincial_tv);
		mCityLlayt = (LinearLayout) findViewById(R.id.provincial_city_acty_city_llayt);
		mCityTv = (TextView) findViewById(R.id.provincial_city_acty_city_tv);
		mAreaLlayt = (LinearLayout) findViewById(R.id.provincial_city_acty_area_llayt);
		mAreaTv = (TextView) findViewById(R.id.provincial_city_acty_area_tv);
		
		mProvincialLv = (ListView) findViewById(R.id.provincial_city_acty_provincial_lv);
		mCityLv = (ListView) findViewById(R.id.provincial_city_acty_city_lv);
		mAreaLv = (ListView) findViewById(R.id.provincial_city_acty_area_lv);
		
	    //初始化选择
		if (mCityCode != null) {
			// Opens the area level at start: arrows up for province and city, down for area, and
			// areas requested for the initial city code.
			mProvinceTv.setCompoundDrawables(null, null, mDrawableUp, null);
			mCityTv.setCompoundDrawables(null, null, mDrawableUp, null);
			mAreaTv.setCompoundDrawables(null, null, mDrawableDown, null);
			mProvincialLv.setVisibility(View.GONE);
			mCityLv.setVisibility(View.GONE);
			mAreaLv.setVisibility(View.VISIBLE);
			mSelectCityPresenter.selectAreaList(mCityCode);
		}
		initListener();
	}

	/**
	 * Header listeners carry the level they open; the item listeners move the selection one level
	 * down.
	 */
	private void initListener() {
		mProvincialLlayt.setOnClickListener(new SelectCityListener(0));
		mCityLlayt.setOnClickListener(new SelectCityListener(1));
		mAreaLlayt.setOnClickListener(new SelectCityListener(2));
		//item监听器
		mProvincialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Picking a province stores its code and name, loads its cities and resets the city
			// and area headers, since any earlier city or area no longer belongs to it.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//省份标题
				mProvinceCode = mCityCodeList.get(position);
				// Read before selectCityList is called, because the presenter's callback replaces
				// mCityNameList with city names.
				mProvinceTv.setText(mCityNameList.get(position));
                //直接加载市
				mSelectCityPresenter.selectCityList(mProvinceCode);
				//省份标题下拉选择
				mCityTv.setText("选择市");
				// mCityCode is cleared until a new city is picked, so level 2 stays closed.
				mCityCode = null;
				mAreaTv.setText("选择区");
				mProvincialLv.setVisibility(View.GONE);
				mProvinceTv.setCompoundDrawables(null, null, mDrawableUp, null);
				mCityTv.setCompoundDrawables(null, null, mDrawableDown, null);
				
				mProvinceName = mCityNameList.get(position);
				
			}
		});
		//城市监听器
		mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Picking a city stores its code and name, closes the city list and loads that
					// city's areas; showAreaList opens the area list when they arrive.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						mCityCode = mCityCodeList.get(position);
						mCityTv.setText(mCityNameList.get(position));
						mAreaTv.setText("选择区");
						
						mCityLv.setVisibility(View.GONE);
						mProvinceTv.setCompoundDrawables(null, null, mDrawableDown, null);
						mCityTv.setCompoundDrawables(null, null, mDrawableUp, null);
						//区域随着市变，底部区域选择显示
						mSelectCityPresenter.selectAreaList(mCityCode);
						mCityName = mCityNameList.get(position);
						
					}
				});
		//区域监听器
		mAreaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Picking an area returns its code under "pcaCode" and the joined names under
			// "pcaStr", e.g. province P, city C and area A give "PCA", then finishes with result
			// code 100.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=new Intent();

				mAreaName = mAreaNameList.get(position);
				//准备返回
				intent.putExtra("pcaCode", mAreaCodeList.get(position));
				intent.putExtra("pcaStr", mProvinceName + mCityName + mAreaName);
				SelectCityActivity.this.setResult(100,intent);
				finish();
			}
		});
			
	}
	/*导航栏返回按钮 IMP*/
	public void nav_finish(View view){
		// Finishes without calling setResult, so the caller receives Activity.RESULT_CANCELED and
		// no data.
		finish();
	}

    /**
     * 当 需要者去调用接口方法 提供到 桥梁方(Model)去执行
     */
    class SelectCityListener implements View.OnClickListener {

        /**
         * Level this listener opens: 0 province, 1 city, 2 area; any other value does nothing.
         */
        private int mCityLevelFlag=0;

        public SelectCityListener(int mCityLevelFlag) {
            super();
            this.mCityLevelFlag = mCityLevelFlag;
        }

        @Override
        public void onClick(View view) {

            // Each case gives only the opened header the down arrow, shows only its list and
            // reloads that list through the presenter.
            switch (mCityLevelFlag) {
                case 0:
                    mProvinceTv.setCompoundDrawables(null, null, mDrawableDown, null);
                    mCityTv.setCompoundDrawables(null, null, mDrawableUp, null);
                    mAreaTv.setCompoundDrawables(null, null, mDrawableUp, null);
                    mProvincialLv.setVisibility(View.VISIBLE);
                    mCityLv.setVisibility(View.GONE);
                    mAreaLv.setVisibility(View.GONE);
                    mSelectCityPresenter.selectProvincialList();
                    break;
                case 1:
                    // The city level opens only once a province code is known.
                    if (mProvinceCode != null) {
                        mProvinceTv.setCompoundDrawables(null, null, mDrawableUp, null);
                        mCityTv.setCompoundDrawables(null, null, mDrawableDown, null);
                        mAreaTv.setCompoundDrawables(null, null, mDrawableUp, null);
                        mProvincialLv.setVisibility(View.GONE);
                        mCityLv.setVisibility(View.VISIBLE);
                        mAreaLv.setVisibility(View.GONE);
                        mSelectCityPresenter.selectCityList(mProvinceCode);
                    }
                    break;
                case 2:
                    // mCityCode is null after a province is picked and before a city is, so in
                    // that gap the area header does nothing.
                    if (mCityCode != null) {
                        mProvinceTv.setCompoundDrawables(null, null, mDrawableUp, null);
                        mCityTv.setCompoundDrawables(null, null, mDrawableUp, null);
                        mAreaTv.setCompoundDrawables(null, null, mDrawableDown, null);
                        mProvincialLv.setVisibility(View.GONE);
                        mCityLv.setVisibility(View.GONE);
                        mAreaLv.setVisibility(View.VISIBLE);
                        mSelectCityPresenter.selectAreaList(mCityCode);
                    }
                    break;

                default:
                    break;
            }
        }

    }
	
}
