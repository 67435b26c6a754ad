/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMCallBack; not the SDK itself. */
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
