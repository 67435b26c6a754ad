/* Stand-in for the andbase SDK's AbRequestParams; not the SDK itself. Name/value pairs of a request,
 * in the order they were put; com.rentezo.util.HttpUtil reads them back. */
package com.ab.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}
}
