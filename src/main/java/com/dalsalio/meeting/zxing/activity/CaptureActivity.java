/*
 * Holds the camera only between onResume and onPause. On resume it opens the camera, reads the
 * preview size and registers itself for frames; on pause it releases the camera. The preview is
 * attached once the surface callback fires. Every frame goes through a zxing QR reader over the
 * whole frame, and the first success sets the result and finishes. The result defaults to
 * cancelled in onCreate, so leaving any other way reports no code.
 */
package com.dalsalio.meeting.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.dalsalio.meeting.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR code scanner. Each camera preview frame (YUV, luminance first) is decoded; the first code
 * found is returned as RESULT_OK with its text in the extra "result". Back leaves RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera camera = null;
	private Camera.Size previewSize = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Kept so each frame can be read at the camera's actual preview width and height, which
		// fix the byte layout of the frame.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		// The callback is cleared before stop and release, so no frame is delivered for a released
		// camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	// The preview starts once the surface that shows it exists.
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
		}
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		try {
			// PlanarYUVLuminanceSource reads only the first width*height bytes, the luminance
			// plane; a 640x480 preview uses 307200 bytes. The crop is the whole frame, and false
			// means no mirroring.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false)))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one.
		}
	}
}
