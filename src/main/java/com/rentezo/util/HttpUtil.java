/*
 * Gives the app static entry points for GET and POST over one shared client. The AsyncHttpClient*
 * methods pass loopj params and handlers straight through. The HttpClient* methods first convert
 * andbase parameters with toRequestParams and wrap the andbase listener with toHandler. The client
 * subclass swaps in a fresh HttpContext on each send, which lets requests overlap.
 */
package com.rentezo.util;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 网络请求工具类。所有请求都经过同一个 loopj AsyncHttpClient；回调在发起请求的（主）线程上执行。
 * AsyncHttpClient* 直接交给 loopj 的 handler，HttpClient* 把 andbase 的参数和监听器转接到 loopj 上。
 */
public class HttpUtil {

	/**
	 * loopj hands every request the same HttpContext, in which the request keeps its connection, so two requests at
	 * once could read each other's, already released one ("Connection has been shut down"); each gets its own.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// Only the context argument is replaced; the client, request, content type, handler
			// and Android context pass through unchanged.
			return super.sendRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler,
					context);
		}
	};

	/** GET 请求 */
	public static void AsyncHttpClientget(Context context, String url, AsyncHttpResponseHandler handler) {
		client.get(context, url, handler);
	}

	/** GET 请求，参数拼在 url 后 */
	public static void AsyncHttpClientget(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.get(context, url, params, handler);
	}

	/** POST 请求，没有请求体 */
	public static void AsyncHttpClientpost(Context context, String url, AsyncHttpResponseHandler handler) {
		client.post(context, url, (HttpEntity) null, null, handler);
	}

	/** POST 表单（有文件时为 multipart） */
	public static void AsyncHttpClientpost(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.post(context, url, params, handler);
	}

	/** POST 请求体，如 "application/json" */
	public static void AsyncHttpClientpost(Context context, String url, HttpEntity entity, String contentType,
			AsyncHttpResponseHandler handler) {
		// The caller builds the entity, such as a StringEntity of JSON text, and loopj sends its
		// bytes unchanged with contentType as the header value.
		client.post(context, url, entity, contentType, handler);
	}

	/** GET 请求，andbase 参数和监听器；最后一个参数调用方都传 null，不使用 */
	public static void HttpClientget(Context context, String url, AbRequestParams params,
			AbStringHttpResponseListener listener, Object tag) {
		// params and listener are converted on every call, so each request gets its own wrapping
		// handler object.
		client.get(context, url, toRequestParams(params), toHandler(listener));
	}

	/** POST 表单，andbase 参数和监听器；最后一个参数调用方都传 null，不使用 */
	public static void HttpClientpost(Context context, String url, AbRequestParams params,
			AbStringHttpResponseListener listener, Object tag) {
		client.post(context, url, toRequestParams(params), toHandler(listener));
	}

	/**
	 * Copies each string entry of getUrlParams into a new loopj RequestParams. A null input stays
	 * null rather than becoming an empty set. Example: name=a and page=2 come out as the same two
	 * pairs.
	 */
	private static RequestParams toRequestParams(AbRequestParams params) {
		if (params == null) {
			return null;
		}
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
			requestParams.put(e.getKey(), e.getValue());
		}
		return requestParams;
	}

	/**
	 * Forwards the four loopj callbacks to the andbase listener and drops the response headers.
	 * Status code, body text and throwable are handed on as received, so listener must be
	 * non-null.
	 */
	private static TextHttpResponseHandler toHandler(final AbStringHttpResponseListener listener) {
		return new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				listener.onSuccess(statusCode, responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				listener.onFailure(statusCode, responseString, throwable);
			}

			@Override
			public void onFinish() {
				listener.onFinish();
			}
		};
	}
}
