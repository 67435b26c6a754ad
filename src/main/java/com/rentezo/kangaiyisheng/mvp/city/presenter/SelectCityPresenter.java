package com.rentezo.kangaiyisheng.mvp.city.presenter;

import android.content.Context;

import com.rentezo.kangaiyisheng.mvp.city.model.ISelectCityModel;
import com.rentezo.kangaiyisheng.mvp.city.model.impl.SelectCityModelImpl;
import com.rentezo.kangaiyisheng.mvp.city.view.ISelectCityView;
import com.rentezo.kangaiyisheng.mvp.city.view.activity.SelectCityActivity;
import com.rentezo.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门负责数据处理生成List交给ui层进行处理
 * 
 *	|-----|需要者|------|   
 *	|-----|调用   ||||   
 *	|-----|接口方法提供到桥梁方提供者（Model）去执行||||   
 *	|-----|获取Model的数据Data||||  
 *	|-----|取得获取Data||||
 *  |-----|根据自己的业务需求,使Model的Data得到适合自己使用的数据||||
 *	|-----|调用View的接口||||
 */
public class SelectCityPresenter {
	
	private ISelectCityModel mSelectCityModel; 
	/*视图层 接口类*/
	private ISelectCityView mSelectCityView;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 上下文处理 关联上城市和AtictityModel
	 * @param context
	 */
	public SelectCityPresenter(Context context) {
		this.mContext=context;
		// The context must be a SelectCityActivity; any other Context fails this cast with a
		// ClassCastException.
		mSelectCityView = (SelectCityActivity) context;
        this.mSelectCityModel = new SelectCityModelImpl(mContext);
	}
	
	/**
	 * 需求者 调用
	 * 接口方法 提供到 桥梁方(Model)去执行
	 * 
	 */
	public void selectProvincialList(){
		// On failure the view gets an empty list instead of keeping its previous one. Start and
		// finish show no loading state.
		mSelectCityModel.selectProvincialList(new ISelectCityModel.SelectCityCallback() {
			
			@Override
			public void selectSuccess(int status, List<City> cityRes) {
				/*取得获取Model*/
				mSelectCityView.showProvincialList(cityRes);
			}
			
			@Override
			public void selectFailed(int statusCode, String string) {
				mSelectCityView.showProvincialList(new ArrayList<City>());
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onStart() {
				
			}
			
		});
	}
	
	
	
	/**
	 * 需求者 调用
	 * 接口方法 提供到 桥梁方(Model)去执行
	 * 
	 * @param pCode 省份编码
	 */
	public void selectCityList(String  pCode){
		// The result replaces the view's shared province/city lists. It must not be null, because
		// the view calls size() on it.
		mSelectCityModel.selectCityList(pCode, new ISelectCityModel.SelectCityCallback() {
			
			@Override
			public void selectSuccess(int status, List<City> notice) {
				mSelectCityView.showCityList(notice);
			}
			
			@Override
			public void selectFailed(int statusCode, String string) {
				mSelectCityView.showCityList(new ArrayList<City>());
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onStart() {
				
			}
			
		});
	}
	
	
	/**
	 * 需求者 调用
	 * 接口方法 提供到 桥梁方(Model)去执行
	 * 
	 * @param cCode 城市Code
	 */
	public void selectAreaList(String  cCode){
		// Areas are kept in separate lists in the view, so the loaded province or city codes stay
		// intact.
		mSelectCityModel.selectAreaList(cCode, new ISelectCityModel.SelectCityCallback() {
			
			@Override
			public void selectSuccess(int status, List<City> notice) {
				mSelectCityView.showAreaList(notice);
			}
			
			@Override
			public void selectFailed(int statusCode, String string) {
				mSelectCityView.showAreaList(new ArrayList<City>());
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onStart() {
				
			}
			
		});
	}
	
	
}
