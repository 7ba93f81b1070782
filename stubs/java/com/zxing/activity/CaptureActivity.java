// Stand-in for the copied zxing scanner module's CaptureActivity (com.zxing.activity.CaptureActivity), a
// camera scanner that no registry serves. There is no camera here: the text a scan would decode is given
// to it, either as the intent extra "result" (it then answers at once) or typed into its text field.
// It answers RESULT_OK with the text in the extra "result", as the scanner does; back answers
// RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** Extra of both the starting intent (optional, the code to "scan") and the result. */
    public static final String EXTRA_RESULT = "result";

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_RESULT);
        if (!TextUtils.isEmpty(given)) {
            finishWithResult(given);
            return;
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView hint = new TextView(this);
        hint.setText("扫描内容");
        root.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        codeInput = new EditText(this);
        codeInput.setSingleLine(true);
        root.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String text = codeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                finishWithResult(text);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void finishWithResult(String text) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESULT, text);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
