/*
 * Shows a text in a dialog with no title bar, built from the dialog_rule layout. When the special
 * flag is set, fixed title and button text replace the layout's defaults. Pressing the button
 * dismisses the dialog.
 */
package com.rentezo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

public class Rule_dialog extends Dialog implements View.OnClickListener {
    private String text;
    private TextView tv_rule_content;
    private TextView tv_rule_title;
    /**
     * False in the two-argument constructor, which keeps the layout's own title and button text.
     */
    private boolean isspecial = false;

    public Rule_dialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    public Rule_dialog(Context context, String text, boolean isspecial) {
        super(context);
        this.text = text;
        this.isspecial = isspecial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rule);
        tv_rule_content = (TextView) findViewById(R.id.tv_rule_content);
        tv_rule_title = (TextView) findViewById(R.id.tv_rule_title);
        tv_rule_content.setText(text);
        Button btn = (Button) findViewById(R.id.btn_rule_dialog);
        // Only the special case overrides the title and the button label.
        if (isspecial) {
            tv_rule_title.setText("知情同意书");
            btn.setText("我已了解");
        }
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
