/* Stand-in for the Umeng social SDK's UMServiceFactory; not the SDK itself. One service per
 * descriptor, kept for the life of the process. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
