/*
 * Drives Activity_HeboCamera against Robolectric's ShadowCamera, with cameras registered by id and
 * facing before the screen is built. The tests call the texture view's surface listener by hand,
 * once before and once after the camera opens, to show the preview starts in either order. The
 * expected flow is that the shutter shows the captured-image pane, and save finishes with
 * RESULT_OK and a .jpg path under "single_path". With no camera registered the screen shows a
 * toast and finishes.
 */
package com.rentezo.my.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;

import com.rentezo.Stand;
import com.rentezo.camera.CameraTextureView;
import com.rentezo.kangaiyisheng.R;

/** The camera screen against Robolectric's shadow camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	/**
	 * Registers a camera with the shadow under the given id; the screen picks among these by
	 * facing.
	 */
	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void takesAPictureAndReturnsItsPath() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
		ActivityController<Activity_HeboCamera> c = Robolectric.buildActivity(Activity_HeboCamera.class).create();
		Activity_HeboCamera a = c.get();
		CameraTextureView preview = (CameraTextureView) a.findViewById(R.id.camera_surfaceview);
		// The surface becomes available before start, with a 480x640 size, so the preview can
		// begin as soon as the camera opens.
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
		c.start().resume().visible();
		// the back camera (id 1) is opened on a worker thread, which then starts the preview
		Stand.until(() -> ShadowCamera.getLastOpenedCameraId() == 1);

		a.findViewById(R.id.img_change_flash).performClick();
		// One tap on the flash button moves the shared CameraInterface flash mode to 2.
		assertEquals(2, CameraInterface.getInstance().getFlashMode());

		a.findViewById(R.id.btn_shutter).performClick();
		Stand.until(() -> a.findViewById(R.id.ll_image).getVisibility() == View.VISIBLE);
		// While the taken picture is shown, the capture controls are hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rl_capture).getVisibility());
		a.findViewById(R.id.tv_save).performClick();
		Stand.settle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result path is also passed as the assertion message, so a failure shows which path
		// was missing.
		String path = shadowOf(a).getResultIntent().getStringExtra("single_path");
		assertTrue(path, path.endsWith(".jpg") && new File(path).exists());
	}

	@Test
	public void startsThePreviewWhenTheSurfaceComesAfterTheCamera() {
		// Same camera setup as above, but the screen is fully set up and the camera opened before
		// any surface exists.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
		Activity_HeboCamera a = Robolectric.buildActivity(Activity_HeboCamera.class).setup().get();
		Stand.until(() -> ShadowCamera.getLastOpenedCameraId() == 1);
		CameraTextureView preview = (CameraTextureView) a.findViewById(R.id.camera_surfaceview);
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
		a.findViewById(R.id.btn_shutter).performClick();
		Stand.until(() -> a.findViewById(R.id.ll_image).getVisibility() == View.VISIBLE);
	}

	@Test
	public void withoutACameraItSaysSoAndCloses() {
		// No camera info is added here, so the screen finds no camera.
		Activity_HeboCamera a = Robolectric.buildActivity(Activity_HeboCamera.class).setup().get();
		Stand.until(() -> a.isFinishing());
		assertEquals("没有找到摄像头", ShadowToast.getTextOfLatestToast());
	}
}
