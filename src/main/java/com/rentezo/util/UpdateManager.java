/*
 * Downloads a file on a background thread while a progress dialog shows the percentage, then opens
 * it as a PDF. The worker talks to the UI only through mHandler messages for progress, finish or
 * failure. The Cancel button sets the volatile cancelUpdate flag, which the read loop checks
 * before each read. mFile is set before the thread starts and is read by both sides.
 */
package com.rentezo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 文件下载：带进度对话框下载 PDF，完成后打开
 */
public class UpdateManager {

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private final Context mContext;
	private ProgressDialog mDownloadDialog;
	/** 保存目录 */
	private final String mSavePath = Environment.getExternalStorageDirectory().getPath() + "/kangai/pdf/";
	private File mFile;
	/** 取消下载 */
	private volatile boolean cancelUpdate = false;

	/**
	 * Bound to the main looper so that dialog and Toast calls run on the UI thread, even though
	 * the messages come from the download thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mDownloadDialog.setProgress(msg.arg1);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				openPdf();
				break;
			case DOWNLOAD_FAIL:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		mContext = context;
	}

	/** 显示下载进度对话框并下载 url 到 fileName */
	public void DownloadpdfDialog(String fileName, final String url) {
		mFile = new File(mSavePath, fileName);
		// Reset so that an earlier cancel does not stop a later download on the same instance.
		cancelUpdate = false;
		mDownloadDialog = new ProgressDialog(mContext);
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadDialog.setTitle("正在下载");
		mDownloadDialog.setMax(100);
		// The Back key and outside taps cannot dismiss it; only Cancel or a finish or fail message
		// does.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
	}

	private void download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 counts as failure, before any file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				return;
			}
			long length = conn.getContentLengthLong();
			mFile.getParentFile().mkdirs();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(mFile);
			long count = 0;
			byte[] buf = new byte[8192];
			try {
				int numread;
				// Cancelling stops the loop at the next chunk. No finish or fail message follows
				// then, because Cancel has already dismissed the dialog.
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Percent uses long arithmetic: 1,000,000 of 4,000,000 bytes gives 25. An
						// unknown length of -1 sends no progress, so the bar stays at 0.
						mHandler.obtainMessage(DOWNLOAD, (int) (count * 100 / length), 0).sendToTarget();
					}
				}
			} finally {
				fos.close();
				is.close();
			}
			if (cancelUpdate) {
				mFile.delete();
			} else {
				mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 用能查看 PDF 的应用打开下载的文件 */
	private void openPdf() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This flag is needed when mContext is not an Activity. If no PDF viewer is found, a toast
		// shows the saved path instead.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(mFile), "application/pdf");
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "已下载到" + mFile.getPath(), Toast.LENGTH_SHORT).show();
		}
	}
}
