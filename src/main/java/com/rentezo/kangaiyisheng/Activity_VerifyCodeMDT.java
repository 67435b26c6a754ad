/*
 * Shows an MDT team's verify code as labelled text and as a 600 by 600 QR image, with the team
 * name from the intent used as the title.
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
 * 描述：     MDT团队验证码界面
 */
public class Activity_VerifyCodeMDT extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_verifycodemdt);
        TextView textView_verfycodemdt = (TextView) findViewById(R.id.tv_verifycodemdt_code);
        TextView textView_title = (TextView) findViewById(R.id.tv_verifycodemdt);
        // The label prefix appears only in the text view; the QR image encodes the bare code.
        textView_verfycodemdt.setText("验证码：" + getIntent().getStringExtra("verifycode"));
        textView_title.setText(getIntent().getStringExtra("teamname"));
        ImageView imageView_verfycode = (ImageView) findViewById(R.id.imageView_verfycode_mdt);
        try {
            // An encoding failure is only logged and leaves just the text code visible.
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
