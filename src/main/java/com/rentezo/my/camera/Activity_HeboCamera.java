/*
 * Runs a photo capture screen on top of the CameraInterface singleton and hands the saved file
 * path back to the caller. onResume opens the camera on a worker thread, and CameraInterface then
 * calls back either cameraHasOpened or onNoCamera; cameraHasOpened waits for the TextureView
 * surface and starts the preview. The shutter calls doTakePicture, and the capture callback stores
 * the path, shows a scaled bitmap and posts message 1 to swap the capture layout for the result
 * layout. Tapping save posts message 2, which returns the path as the "single_path" extra with
 * RESULT_OK. Callbacks post to mHandler, so the finish and layout work runs on its looper.
 */
package com.rentezo.my.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentezo.camera.CameraTextureView;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.util.Bimp;

import java.io.IOException;

/**
 * 摄像控制界面显示
 * 能单独开启这图片的
 */
public class Activity_HeboCamera extends Activity implements
		CameraInterface.CamOpenOverCallback, CameraInterface.CamCaptureCallback {

	private static final String TAG = "kainai";
	private android.widget.ImageButton shutterBtn;
	private CameraTextureView textureView = null;
	float previewRate = -1f;
	private RelativeLayout rl_capture;
	private LinearLayout ll_image;
	private TextView tv_save;
	private ImageView image;
	private ImageView img_flash;
	/**
	 * 0 没有找到摄像头，1表示拍摄完成要显示结果，2:保存图片，返回，5:结束页面
	 */
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			// The handler is created on the main thread while the Activity is constructed, so the
			// no-argument constructor binds it to the main looper and every case below runs there,
			// whichever thread sent the message.
			switch (msg.what) {
			case 0:
				Toast.makeText(Activity_HeboCamera.this, "没有找到摄像头", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:// 拍照后，进行显示
				rl_capture.setVisibility(View.GONE);
				ll_image.setVisibility(View.VISIBLE);
				break;
			case 2:// 拍照结束，
				Log.i(TAG, "Return");
				// sPath is set by capture, so this returns the path of the most recent picture;
				// before any capture it carries an empty string.
				Intent intent = new Intent().putExtra("single_path", sPath);
				setResult(RESULT_OK, intent);
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				finish();
				break;
			case 5:// finish掉当前页面
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化Layout
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_camera);
		initUI();
		// Sizing must come after initUI has looked up the TextureView, because initViewParams
		// reads that view's layout parameters.
		initViewParams();

		shutterBtn.setOnClickListener(new BtnListeners());
	}

	/**
	 * 打开摄像头
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Opening runs off the main thread, and the result arrives through cameraHasOpened or
		// onNoCamera, which this Activity implements.
		Thread openThread = new Thread() {
			@Override
			public void run() {
				CameraInterface.getInstance().initCameraFacing(
						Activity_HeboCamera.this);
			}
		};
		openThread.start();
	}

	/**
	 * 关闭摄像头，并结束这个Activity
	 */
	@Override
	protected void onPause() {
		// The camera is released before the Activity leaves the screen, and message 5 then
		// finishes the Activity, so pausing ends the capture session instead of keeping it for a
		// later resume.
		CameraInterface.getInstance().doStopCamera();
		Message message = Message.obtain(mHandler, 5);
		message.sendToTarget();
		super.onPause();
	}

	/***
	 * 拍照按钮的点击事件
	 * 
	 */

	private class BtnListeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_shutter:
				// Disabling the button stops a second doTakePicture call while a capture is still
				// in progress.
				v.setClickable(false);
				CameraInterface.getInstance().doTakePicture(
						Activity_HeboCamera.this);
				break;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initUI() {
		textureView = (CameraTextureView) findViewById(R.id.camera_surfaceview);
		shutterBtn = (ImageButton) findViewById(R.id.btn_shutter);
		rl_capture = (RelativeLayout) findViewById(R.id.rl_capture);
		// The screen starts in capture mode: the capture layout shows and the result layout stays
		// hidden until message 1 arrives.
		rl_capture.setVisibility(View.VISIBLE);

		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_image.setVisibility(View.GONE);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = Message.obtain(mHandler, 2);
				message.sendToTarget();
			}
		});
		ImageView camera_img_back = (ImageView) findViewById(R.id.camera_img_back);
		camera_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);// 表示取消了操作
				finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);// 在finish()之后调用这个函数
			}
		});
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);// 表示取消了操作
				finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);// 在finish()之后调用这个函数
			}
		});
		image = (ImageView) findViewById(R.id.img_preview);
		ImageView img_change_facing = (ImageView) findViewById(R.id.img_change_facing);
		img_change_facing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraInterface.getInstance().doChangeFacing(
						Activity_HeboCamera.this);
			}
		});

		img_flash = (ImageView) findViewById(R.id.img_change_flash);
		img_flash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraInterface.getInstance().changeFlashMode();
				// The icon is picked from the mode after changeFlashMode has moved it on; modes 2
				// and 3 share the auto icon, and any other value leaves the icon as it was.
				switch (CameraInterface.getInstance().getFlashMode()) {
				case 0:
					img_flash.setImageResource(R.drawable.icon_flash_on);
					break;
				case 1:
					img_flash.setImageResource(R.drawable.icon_flash_off);
					break;
				case 2:
					img_flash.setImageResource(R.drawable.icon_flash_auto);
					break;
				case 3:
					img_flash.setImageResource(R.drawable.icon_flash_auto);
					break;
				default:
					break;
				}
			}
		});
	}

	/****
	 * 初始化TextureView的size，不然取的图片，会是预览图片的大小
	 */
	private void initViewParams() {
		ViewGroup.LayoutParams params = textureView.getLayoutParams();
		Point p = DisplayUtil.getScreenMetrics(this);
		params.width = p.x;
		// The view is held to a 1.33 height-to-width shape. On a 1080x1920 screen, 1080*133/100 =
		// 1436 is below 1920, so the height becomes 1436 at full width. On a 1080x1200 screen,
		// 1436 exceeds 1200, so the width shrinks to 1200*100/133 = 902 and the height keeps its
		// layout value.
		if (p.x * 133 / 100 < p.y) {
			params.height = p.x * 133 / 100;
		}
		if (p.x * 133 / 100 > p.y) {
			params.width = p.y * 100 / 133;
		}
		previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
		textureView.setLayoutParams(params);
	}

	/*** textureView 设置，SurfaceTexture可用 ****/
	@Override
	public void cameraHasOpened() {
		SurfaceTexture surface = null; // 等待SurfaceTexture可用
		int count = 0;
		// Waits for at most about 1000 tries, sleeping briefly between them, then gives up and
		// skips the preview.
		while ((surface = textureView._getSurfaceTexture()) == null) {
			count++;
			if (count > 1000)
				break;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag keeps the interruption visible on this thread after
				// the loop stops waiting.
				Thread.currentThread().interrupt();
				break;
			}
		}
		//注意需要判断是否为空
		if (surface != null) {
			// The 1.33f ratio matches the 133/100 shape set in initViewParams; if the surface
			// never appeared, no preview is started.
			CameraInterface.getInstance().doStartPreview(surface, 1.33f);
		}
	}
	/**
	 * Path of the latest captured file, empty until capture runs; both the save path and the
	 * back-key path return it.
	 */
	private String sPath = "";

	/**
	 * 如果没有摄像头，就报错，抛给主线程
	 */
	@Override
	public void onNoCamera() {
		Message message = Message.obtain(mHandler, 0);
		message.sendToTarget();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// 按下BACK
			Intent intent = new Intent().putExtra("single_path", sPath);
			// Back reports RESULT_CANCELED but still attaches the current path, which is empty
			// when nothing was captured.
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);// 在finish()之后调用这个函数
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void capture(String sFilePath) {
		try {
			sPath = sFilePath;
			// If scaling the file throws IOException, the preview image stays unchanged, but
			// message 1 is still sent, so the result layout is shown.
			Bitmap bm = Bimp.revitionImageSize(sFilePath);
			image.setImageBitmap(bm);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message message = Message.obtain(mHandler, 1);
		message.sendToTarget();
	}
}
