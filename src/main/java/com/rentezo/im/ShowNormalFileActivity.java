/*
 * Shows a file attached to a chat message: it downloads the file to its local path, then opens it.
 * It reads an EMFileMessageBody from the launching intent and asks the chat SDK to download it,
 * with a progress callback. Each callback posts its work to the UI thread. On success the file is
 * opened and the activity closes. On failure any partly written file is deleted, a toast shows the
 * reason, and the activity closes.
 */
package com.rentezo.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ab.activity.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.util.FileUtils;
import com.rentezo.kangaiyisheng.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {

	private ProgressBar progressBar;
	/**
	 * Set once in onCreate from the body's local path; the success and error callbacks later read
	 * it to open or delete the same file.
	 */
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The intent must carry a parcelable EMFileMessageBody under "msgbody". Without it,
        // getParcelableExtra returns null and the next line throws a NullPointerException.
        final EMFileMessageBody messageBody = (EMFileMessageBody) getIntent().getParcelableExtra("msgbody");
        file = new File(messageBody.getLocalUrl());
        Map<String, String> maps = new HashMap<String, String>();
        // The share-secret header is sent only when the body has a non-empty secret; otherwise the
        // header map goes to the download empty.
        if (!TextUtils.isEmpty(messageBody.getSecret())) {
            maps.put("share-secret", messageBody.getSecret());
        }
        // The download writes to the same local path that the file field points to, so the
        // callbacks below act on the file that was just downloaded.
        EMClient.getInstance().chatManager().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(),
                maps, new EMCallBack() {
                    
                    @Override
                    public void onSuccess() {
                        // Opening the file and calling finish touch the UI, so this work is posted
                        // with runOnUiThread rather than done directly in the callback.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                FileUtils.openFile(file, ShowNormalFileActivity.this);
                                ShowNormalFileActivity.this.finish();
                            }
                        });
                    }
                    
                    @Override
                    public void onProgress(final int progress, String status) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The SDK's progress value is passed to the bar unchanged, so it
                                // is drawn against whatever maximum the layout gives the bar.
                                progressBar.setProgress(progress);
                            }
                        });
                    }
                    
                    @Override
                    public void onError(int error, final String msg) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Deletes only when the path exists as a regular file, so nothing
                                // is removed if the failure came before any data was written.
                                if(file != null && file.exists() && file.isFile()){
                                    file.delete();
                                }
                                String st1 = getResources().getString(R.string.Failed_to_download_file);
                                // The localized prefix and the SDK's error text are joined with no
                                // separator.
                                Toast.makeText(ShowNormalFileActivity.this, st1 + msg, Toast.LENGTH_SHORT).show();
                                ShowNormalFileActivity.this.finish();
                            }
                        });
                    }
                });
	}

}
