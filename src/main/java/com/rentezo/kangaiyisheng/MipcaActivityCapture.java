/*
 * Scans QR codes from the camera preview and writes the decoded text into a text view. The camera
 * opens in surfaceChanged once the preview surface exists, or from onResume when the surface has
 * survived a pause. It closes in onPause and surfaceDestroyed, and camera being null means it is
 * closed. Each preview frame goes to onPreviewFrame, which stops frame delivery after the first
 * successful decode.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：从相机预览帧中识别二维码并显示其内容
 */
public class MipcaActivityCapture extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	private TextView tv_result;

	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed. onResume uses it to reopen the
	 * camera.
	 */
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		tv_result = (TextView) findViewById(R.id.tv_capture_result);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause the surface may still exist, so no new surface callback arrives. Calling
		// surfaceChanged directly reopens the camera.
		if (surfaceHolder != null) {
			surfaceChanged(surfaceHolder, 0, 0, 0);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Prevents a second open while the camera is already held.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Releases whatever was opened before the failure, leaving camera null so a later
			// surfaceChanged can retry.
			closeCamera();
			AbToastUtil.showToast(this, "无法打开相机");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		closeCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame as the crop, with the preview size giving both the data dimensions
		// and the area.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
					source)));
			// 识别成功，停止取帧
			camera.setPreviewCallback(null);
			tv_result.setText(result.getText());
		} catch (ReaderException e) {
			// 这一帧里没有二维码，等下一帧
		} finally {
			// Runs after both a hit and a miss, so the next frame starts from a clean reader.
			reader.reset();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Frame delivery is cleared before stopping and releasing, so no frame callback uses a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Takes a View to match the click-handler signature, and closes the screen.
	 */
	public void nav_finish(View view) {
		finish();
	}
}
