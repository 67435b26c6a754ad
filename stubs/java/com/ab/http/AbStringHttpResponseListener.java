/* Stand-in for the andbase SDK's AbStringHttpResponseListener; not the SDK itself. The reply of a
 * request as text: onStart, then onSuccess or onFailure, then onFinish, all on the main thread. */
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onFailure(int statusCode, String content, Throwable error);

	public abstract void onSuccess(int statusCode, String content);
}
