/*
 * Shows a white pad where the named person signs with a finger, and returns the drawing as PNG
 * bytes. SignView records touch points into one Path and redraws it; the activity's clear and save
 * buttons call its clear, isEmpty and getBitmap. Save is refused until at least one move event has
 * drawn a line.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.rentezo.kangaiyisheng.R;

import java.io.ByteArrayOutputStream;

/**
 * 手写签名，确定后以 PNG 字节返回（resultCode 1004，extra "bitmap"）
 */
public class ActivitySignture extends Activity implements View.OnClickListener {
	private SignView mSignView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_signature);
		((TextView) findViewById(R.id.tv_signture_name)).setText("请 " + getIntent().getStringExtra("Name") + " 在下方签名");
		mSignView = new SignView(this);
		((FrameLayout) findViewById(R.id.fl_signture)).addView(mSignView);
		findViewById(R.id.tv_signture_clear).setOnClickListener(this);
		findViewById(R.id.tv_signture_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_signture_clear:
			mSignView.clear();
			break;
		case R.id.tv_signture_save:
			// isEmpty stays true until a finger moves, so a tap alone is not accepted as a
			// signature.
			if (mSignView.isEmpty()) {
				AbToastUtil.showToast(this, "请签名");
				break;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 100 has no effect on lossless PNG; the bytes include the white background
			// because getBitmap draws the whole view.
			mSignView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			Intent intent = new Intent();
			intent.putExtra("bitmap", out.toByteArray());
			// A custom result code 1004 is used instead of RESULT_OK, so the caller must match
			// this value.
			setResult(1004, intent);
			finish();
			break;
		}
	}

	public void nav_finish(View view) {
		finish();
	}

	/** 签名板：手指移动的轨迹画成黑线 */
	static class SignView extends View {
		private Path mPath = new Path();
		private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean mEmpty = true;

		public SignView(Context context) {
			super(context);
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(6);
			setBackgroundColor(Color.WHITE);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each touch-down starts a new stroke at the finger without drawing, so separate
				// strokes are not joined by a line.
				mPath.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(event.getX(), event.getY());
				mEmpty = false;
				break;
			}
			invalidate();
			// Returning true claims the gesture, so MOVE events keep arriving after DOWN.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(mPath, mPaint);
		}

		public boolean isEmpty() {
			return mEmpty;
		}

		public void clear() {
			mPath.reset();
			// Resetting mEmpty along with the path keeps the save check in step with what is
			// drawn.
			mEmpty = true;
			invalidate();
		}

		public Bitmap getBitmap() {
			// The view must be laid out: the bitmap takes the current view size, and a zero width
			// or height makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			return bitmap;
		}
	}
}
