/*
 * Exercises HttpUtil's four request helpers. Two deliver to a loopj TextHttpResponseHandler, two
 * to an andbase AbStringHttpResponseListener, and each pair is sent to one URL answering 200 and
 * one answering 404. Every callback records itself in events through event, which tags a call made
 * off the main looper's thread. The final string comparisons therefore check both the order of
 * callbacks and the thread they ran on.
 */
package com.rentezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.Stand;

/** HttpUtil's two callback styles: a reply and a failure each arrive on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private static final String IMG = "http://api.clinic.example/img/x.png";
	private static final String MISSING = "http://api.clinic.example/api/Patients/noSuchVerb";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the callbacks and read by the assertions. JUnit makes a new instance for each
	 * test, so every test starts with an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void start() {
		Stand.server();
	}

	private void event(String name) {
		// A callback on a worker thread appends " off main", which would break the expected
		// strings.
		boolean main = Thread.currentThread() == Looper.getMainLooper().getThread();
		events.add(name + (main ? "" : " off main"));
	}

	private TextHttpResponseHandler handler() {
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				event("success " + statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				event("failure " + statusCode);
			}
		};
	}

	@Test
	public void loopjHandlerGetsReplyAndFailure() throws Exception {
		HttpUtil.AsyncHttpClientget(context, IMG, handler());
		// The second request starts only after the first reply is recorded, so the order in events
		// is fixed.
		Stand.until(() -> events.size() == 1);
		HttpUtil.AsyncHttpClientpost(context, MISSING, new StringEntity("{}", "utf-8"), "application/json", handler());
		Stand.until(() -> events.size() == 2);
		assertEquals("[success 200, failure 404]", events.toString());
	}

	@Test
	public void andbaseListenerGetsStartReplyOrFailureThenFinish() {
		AbStringHttpResponseListener listener = new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				event("start");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				event("success " + statusCode);
				assertTrue(content.length() > 0);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failure must carry a Throwable. Without one the entry gains " without error"
				// and the comparison fails.
				event("failure " + statusCode + (error != null ? "" : " without error"));
			}

			@Override
			public void onFinish() {
				event("finish");
			}
		};
		HttpUtil.HttpClientget(context, IMG, null, listener, null);
		Stand.until(() -> events.contains("finish"));
		AbRequestParams params = new AbRequestParams();
		params.put("recordIndex", "0");
		HttpUtil.HttpClientpost(context, MISSING, params, listener, null);
		// Six entries are start, reply and finish for each of the two requests.
		Stand.until(() -> events.size() == 6);
		assertEquals("[start, success 200, finish, start, failure 404, finish]", events.toString());
	}
}
