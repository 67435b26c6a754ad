/*
 * Shows a verify code from the intent both as text and as a 600 by 600 QR image made by QRImage.
 * When any TYPE extra is present, the title switches to the appointment-code wording.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rentezo.util.QRImage;

/**
 * 描述：     约见验证码界面
 */
public class Activity_VerifyCode extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifycode);
        String TYPE = getIntent().getStringExtra("TYPE");
        // Only the presence of TYPE matters; its value is never read.
        if (TYPE != null) {
            TextView textView_title = (TextView) findViewById(R.id.tv_verifycode_title);
            textView_title.setText("约见验证码");
        }
        TextView textView_verfycode = (TextView) findViewById(R.id.textView_verfycode);
        textView_verfycode.setText(getIntent().getStringExtra("verifycode"));
        ImageView imageView_verfycode = (ImageView) findViewById(R.id.imageView_verfycode_q);
        try {
             // A WriterException is only logged, which leaves the image empty while the text code
             // still shows.
             Bitmap qrBitmap = QRImage.makeQRImage(getIntent().getStringExtra("verifycode"), 600, 600);
             imageView_verfycode.setImageBitmap(qrBitmap);
         } catch (WriterException e) {
             e.printStackTrace();
         }
    }

    public void fin_finish(View v) {
        finish();
    }
}
