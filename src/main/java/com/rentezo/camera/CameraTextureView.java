/*
 * Texture view that registers itself as its own surface listener and keeps the current
 * SurfaceTexture for camera preview, holding it only between the available and destroyed
 * callbacks.
 */
package com.rentezo.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 相机预览用的TextureView，SurfaceTexture可用之前_getSurfaceTexture()返回null。
 */
public class CameraTextureView extends TextureView implements
		TextureView.SurfaceTextureListener {

	private SurfaceTexture mSurface;

	public CameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public SurfaceTexture _getSurfaceTexture() {
		return mSurface;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		mSurface = surface;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		mSurface = null;
		// Returning true lets the TextureView release the surface itself once it is destroyed.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
