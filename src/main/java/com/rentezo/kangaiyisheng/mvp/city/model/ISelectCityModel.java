/*
 * Declares asynchronous lookups of province, city and district lists, each reporting through a
 * SelectCityCallback.
 */
package com.rentezo.kangaiyisheng.mvp.city.model;

import com.rentezo.model.City;

import java.util.List;

public interface ISelectCityModel {

    /**
     * 获取地区 列表
     *
     */
    void selectAreaList(String districtCode, SelectCityCallback selectCityCallback);

    /**
     * 获取城市 列表
     *
     */
    void selectCityList(String categoryCode, SelectCityCallback selectCityCallback);

    /**
     * 获取省份 列表
     *
     */
    void selectProvincialList(SelectCityCallback selectCityCallback);

    /**
     * Success delivers a parsed City list; failure delivers the status code and raw response text.
     */
    interface SelectCityCallback {

        void onStart();

        void onFinish();

        void selectFailed(int statusCode, String content);

        void selectSuccess(int statusCode, List<City> city);
    }
}
