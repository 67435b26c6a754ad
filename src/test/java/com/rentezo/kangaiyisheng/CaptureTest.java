/*
 * Checks that the capture screen decodes QR codes from camera preview frames. The test fakes a
 * surface size, reads the camera the activity holds, and builds NV21 frames by hand at that
 * camera's preview size. A frame without a code leaves the hint text unchanged, and a frame
 * carrying an encoded URL puts that URL into the result view.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The scan screen reads a QR code from the (shadow) camera's preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	/** An NV21 preview frame, white, with the QR code of text (if any) in its top left corner. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// NV21 has a full-size luma plane of width*height bytes, followed by interleaved chroma at
		// quarter resolution, which is half as many bytes again. For example, 640x480 gives 307200
		// + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		// A chroma value of 128 is neutral, so with all luma at 255 the frame is plain white.
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		if (text != null) {
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			for (int y = 0; y < qr.getHeight(); y++) {
				for (int x = 0; x < qr.getWidth(); x++) {
					if (qr.get(x, y)) {
						// Dark modules become luma 0, shifted 10 pixels right and down. The
						// 200x200 code therefore needs a preview at least 210 pixels in each
						// direction.
						nv21[(y + 10) * size.width + x + 10] = 0;
					}
				}
			}
		}
		return nv21;
	}

	@Test
	public void decodesTheQrCodeOfAPreviewFrame() throws Exception {
		MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 720, 1280);
		Camera camera = ReflectionHelpers.getField(a, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		TextView result = (TextView) a.findViewById(R.id.tv_capture_result);
		String hint = result.getText().toString();

		// The blank frame goes first, so the later change of the result text can only come from
		// the decoded code.
		shadowOf(camera).invokePreviewCallback(frame(size, null));
		assertEquals(hint, result.getText().toString());
		shadowOf(camera).invokePreviewCallback(frame(size, "http://api.clinic.example/project/1"));
		assertEquals("http://api.clinic.example/project/1", result.getText().toString());
	}
}
