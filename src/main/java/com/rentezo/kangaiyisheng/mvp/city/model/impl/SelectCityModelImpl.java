/*
 * Fetches province, city and district lists with an HTTP GET through HttpUtil, one endpoint each.
 * The city and district requests append the given code to the path. Each response body is parsed
 * by Parseutil.ParseCity into a List<City> and passed to selectSuccess with the status code.
 * Failures pass the status code and body to selectFailed. The request listeners' onStart and
 * onFinish are empty, so the callback's onStart and onFinish are not invoked by this class.
 */
package com.rentezo.kangaiyisheng.mvp.city.model.impl;

import android.content.Context;

import com.ab.http.AbStringHttpResponseListener;
import com.rentezo.kangaiyisheng.mvp.city.model.ISelectCityModel;
import com.rentezo.model.City;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.List;

public class SelectCityModelImpl implements ISelectCityModel {
    /**
     * Kept only to pass to HttpUtil on each request.
     */
    private Context mContext;

    public SelectCityModelImpl(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * 获取省份 列表
     */
    @Override
    public void selectProvincialList(final SelectCityCallback selectCityCallback) {
        String path = "http://api.sample-host.example/api/BaseDataQuery/GetAllProvince";
        HttpUtil.HttpClientget(mContext, path, null, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable t) {
                // A null callback means the failure is silently dropped.
                if (selectCityCallback != null)
                    selectCityCallback.selectFailed(statusCode, content);
            }

            /**
             * 请求成功
             *
             * @param statusCode 状态码
             * @param content    文本内容
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                if (selectCityCallback != null) {
                    // Parsing happens only when a callback exists, so the body is not parsed when
                    // there is no receiver.
                    List<City> city = Parseutil.ParseCity(content);
                    selectCityCallback.selectSuccess(statusCode, city);
                }
            }
        }, null);
    }
    /**
     * 获取城市 列表
     */
    @Override
    public void selectCityList(String provinceCode, final SelectCityCallback selectCityCallback) {
        // The code is concatenated without encoding. "110000" gives a path ending in
        // GetCityByProvince/110000, and a null code ends the path in "null".
        String path = "http://api.sample-host.example/api/BaseDataQuery/GetCityByProvince/" + provinceCode;
        HttpUtil.HttpClientget(mContext, path, null, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable t) {
                // Same failure handling as the province request: status code and body go to
                // selectFailed.
                if (selectCityCallback != null)
                    selectCityCallback.selectFailed(statusCode, content);
            }

            /**
             * 请求成功
             *
             * @param statusCode 状态码
             * @param content    文本内容
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                if (selectCityCallback != null) {
                    // The body is parsed with the same ParseCity used for provinces and districts,
                    // so all three endpoints yield City objects.
                    List<City> city = Parseutil.ParseCity(content);
                    selectCityCallback.selectSuccess(statusCode, city);
                }
            }
        }, null);
    }
    /**
     * 获取地区 列表
     */
    @Override
    public void selectAreaList(String districtCode, final SelectCityCallback selectCityCallback) {
        // The argument is appended unencoded to the GetDistrictByCity path, so a null value ends
        // the path in "null".
        String path = "http://api.sample-host.example/api/BaseDataQuery/GetDistrictByCity/" + districtCode;
        HttpUtil.HttpClientget(mContext, path, null, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable t) {
                if (selectCityCallback != null)
                    selectCityCallback.selectFailed(statusCode, content);
            }

            /**
             * 请求成功
             *
             * @param statusCode 状态码
             * @param content    文本内容
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                // As with the other two lookups, nothing is parsed or reported when the callback
                // is null.
                if (selectCityCallback != null) {
                    List<City> city = Parseutil.ParseCity(content);
                    selectCityCallback.selectSuccess(statusCode, city);
                }
            }
        }, null);
    }
}
