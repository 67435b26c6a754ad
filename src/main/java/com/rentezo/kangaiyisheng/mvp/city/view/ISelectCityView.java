/*
 * Callbacks through which the presenter hands each loaded list of places to the screen.
 */
package com.rentezo.kangaiyisheng.mvp.city.view;

import com.rentezo.model.City;

import java.util.List;

public interface ISelectCityView {
	
	void showProvincialList(List<City> cityRes);
	
	void showCityList(List<City> cityRes);
	
	void showAreaList(List<City> cityRes);
}
