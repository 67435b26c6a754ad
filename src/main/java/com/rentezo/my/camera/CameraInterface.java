/*
 * Wraps the legacy android.hardware.Camera API behind one shared instance: open a camera by
 * facing, start a preview on a SurfaceTexture, take a JPEG and save it to external storage, and
 * switch facing or flash mode. The usual order is initCameraFacing, then doStartPreview once
 * cameraHasOpened fires, then doTakePicture, and doStopCamera to release. mCamera, isPreviewing,
 * mFacing and mFlashMode are shared state read and written by every public method. Capture ends
 * the preview, so doStartPreview must run again before another picture.
 */
package com.rentezo.my.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 摄像头控制：打开、预览、拍照、切换前后摄像头和闪光灯。
 * 相机在后台线程打开，拍照在主线程，所以方法都加锁。
 */
public class CameraInterface {
	private static final String TAG = "kainai";

	/** 闪光灯：0 打开，1 关闭，2 自动 */
	private static final int FLASH_ON = 0;
	private static final int FLASH_OFF = 1;
	private static final int FLASH_AUTO = 2;

	/**
	 * Lazily created by getInstance and kept for the process lifetime.
	 */
	private static CameraInterface mCameraInterface;

	private Camera mCamera;
	/**
	 * Gates doTakePicture; true only after startPreview succeeds and until a capture, a failed
	 * texture set or doStopCamera.
	 */
	private boolean isPreviewing = false;
	/**
	 * Remembered across reopen, so doChangeFacing flips it and doOpenCamera looks for a matching
	 * camera.
	 */
	private int mFacing = CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Holds one of the three FLASH constants; applied to the camera in setFlash.
	 */
	private int mFlashMode = FLASH_OFF;

	public interface CamOpenOverCallback {
		void cameraHasOpened();

		void onNoCamera();
	}

	public interface CamCaptureCallback {
		void capture(String filePath);
	}

	private CameraInterface() {
	}

	/**
	 * Synchronized on the class so two threads racing here still get one instance.
	 */
	public static synchronized CameraInterface getInstance() {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}
		return mCameraInterface;
	}

	/**
	 * 打开后置摄像头，没有就报onNoCamera
	 */
	public synchronized void initCameraFacing(CamOpenOverCallback callback) {
		mFacing = CameraInfo.CAMERA_FACING_BACK;
		// Callbacks fire while this instance's lock is held; a callback calling back into this
		// object on the same thread is fine because Java locks are reentrant.
		doOpenCamera(callback);
	}

	/**
	 * 切换前后摄像头
	 */
	public synchronized void doChangeFacing(CamOpenOverCallback callback) {
		if (mFacing == CameraInfo.CAMERA_FACING_BACK) {
			mFacing = CameraInfo.CAMERA_FACING_FRONT;
		} else {
			mFacing = CameraInfo.CAMERA_FACING_BACK;
		}
		// The held camera is released first so the newly chosen one can be opened.
		doStopCamera();
		doOpenCamera(callback);
	}

	private void doOpenCamera(CamOpenOverCallback callback) {
		// The callback must be non-null; it is called on both the zero-camera path and the
		// open-failure path.
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			callback.onNoCamera();
			return;
		}
		// 找不到要的那一面时用第一个摄像头
		int cameraId = 0;
		CameraInfo info = new CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == mFacing) {
				cameraId = i;
				break;
			}
		}
		try {
			// Camera.open throws RuntimeException when the camera is in use or unavailable, which
			// is reported as onNoCamera.
			mCamera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera " + e);
			mCamera = null;
			callback.onNoCamera();
			return;
		}
		callback.cameraHasOpened();
	}

	/**
	 * 开始预览，previewRate 是预览尺寸的宽高比
	 */
	public synchronized void doStartPreview(SurfaceTexture surface,
			float previewRate) {
		if (mCamera == null) {
			return;
		}
		// Stopping an active preview before changing the texture and parameters lets this method
		// be called again to restart.
		if (isPreviewing) {
			mCamera.stopPreview();
		}
		try {
			mCamera.setPreviewTexture(surface);
		} catch (IOException e) {
			e.printStackTrace();
			isPreviewing = false;
			return;
		}
		Parameters params = mCamera.getParameters();
		// Preview and picture sizes are chosen independently, each being the supported size whose
		// width over height is closest to previewRate.
		Size preview = nearSize(params.getSupportedPreviewSizes(), previewRate);
		if (preview != null) {
			params.setPreviewSize(preview.width, preview.height);
		}
		Size picture = nearSize(params.getSupportedPictureSizes(), previewRate);
		if (picture != null) {
			params.setPictureSize(picture.width, picture.height);
		}
		params.setPictureFormat(android.graphics.ImageFormat.JPEG);
		setFlash(params);
		mCamera.setParameters(params);
		// Rotates the displayed preview by 90 degrees; this does not rotate the saved JPEG data.
		mCamera.setDisplayOrientation(90);
		mCamera.startPreview();
		// Set only after startPreview returns, so doTakePicture stays disabled if an earlier step
		// throws.
		isPreviewing = true;
	}

	/** 宽高比最接近rate的尺寸 */
	private Size nearSize(List<Size> sizes, float rate) {
		// Returns null for a null list and also for an empty one, since the loop never runs;
		// callers then leave the size unchanged.
		Size best = null;
		float bestDiff = Float.MAX_VALUE;
		if (sizes == null) {
			return null;
		}
		for (Size s : sizes) {
			// For rate 1.33, 1920x1080 gives a diff of about 0.448 and 640x480 about 0.003, so
			// 640x480 wins; on a tie the first size stays because the test is strict.
			float diff = Math.abs((float) s.width / s.height - rate);
			if (diff < bestDiff) {
				best = s;
				bestDiff = diff;
			}
		}
		return best;
	}

	/**
	 * 停止预览，释放摄像头
	 */
	public synchronized void doStopCamera() {
		if (mCamera != null) {
			// Preview is stopped before release; afterwards mCamera is null so every other method
			// returns early until a reopen.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		isPreviewing = false;
	}

	/**
	 * 拍照，图片存到 kangai/photo/ 下，存好后回调capture(路径)
	 */
	public synchronized void doTakePicture(final CamCaptureCallback callback) {
		// Ignored unless a preview is running, which blocks a second capture before doStartPreview
		// is called again.
		if (!isPreviewing || mCamera == null) {
			return;
		}
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// The camera stops its preview after taking a picture, so the flag is cleared here
				// and the caller must restart the preview.
				isPreviewing = false;
				String path = savePicture(data);
				if (path != null) {
					// The callback fires only when saving succeeded; on failure nothing is
					// reported.
					callback.capture(path);
				}
			}
		});
	}

	private String savePicture(byte[] data) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/kangai/photo/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name is the current time in milliseconds plus ".jpg", so two saves in the same
		// millisecond use the same file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "save picture " + e);
			// Covers a failed mkdirs too, since opening the stream in a missing directory throws
			// FileNotFoundException, an IOException.
			return null;
		}
		return file.getPath();
	}

	/**
	 * 闪光灯按 关闭 -> 自动 -> 打开 -> 关闭 切换
	 */
	public synchronized void changeFlashMode() {
		if (mFlashMode == FLASH_OFF) {
			mFlashMode = FLASH_AUTO;
		} else if (mFlashMode == FLASH_AUTO) {
			mFlashMode = FLASH_ON;
		} else {
			mFlashMode = FLASH_OFF;
		}
		// With no open camera the new mode is only stored, and doStartPreview applies it later
		// through setFlash.
		if (mCamera != null) {
			Parameters params = mCamera.getParameters();
			setFlash(params);
			mCamera.setParameters(params);
		}
	}

	private void setFlash(Parameters params) {
		String mode = Parameters.FLASH_MODE_OFF;
		if (mFlashMode == FLASH_ON) {
			mode = Parameters.FLASH_MODE_ON;
		} else if (mFlashMode == FLASH_AUTO) {
			mode = Parameters.FLASH_MODE_AUTO;
		}
		List<String> modes = params.getSupportedFlashModes();
		// getSupportedFlashModes returns null on devices without flash; an unsupported mode leaves
		// the camera's current setting untouched.
		if (modes != null && modes.contains(mode)) {
			params.setFlashMode(mode);
		}
	}

	/**
	 * Returns 0, 1 or 2 as defined by FLASH_ON, FLASH_OFF and FLASH_AUTO.
	 */
	public int getFlashMode() {
		return mFlashMode;
	}
}
