/*
 * Pairs a code input with a tappable label. Tapping the label asks MyCode for a code through
 * getcode(null), and every text change is reported through editCode(1). setMycode must run before
 * the user types or taps, because both handlers call into myCode. The countdown is built once in
 * init and runs only when the caller invokes startTime; cancelTime stops it and resets it.
 */
package com.melvoza.independence.view.login;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.authcode.MyCode;
import com.teldezo.dlrbase.tools.TimeCount;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 验证码
 */
public class MyCodeEdit extends LinearLayout implements View.OnClickListener {

    private EditText ed_code;

    private TextView tv_code;

    private MyCode myCode;

    private TimeCount timeCount;

    public MyCodeEdit(Context context) {
        super(context);
        init(context);
    }

    public MyCodeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCodeEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyCodeEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Because the view is attached to this, inflate returns this, so lookups on v and on this
        // search the same inflated children.
        View v = inflater.inflate(R.layout.mycodeedit, this, true);

        ed_code = (EditText) v.findViewById(R.id.ed_code);
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on any change, including the clear done by cancelTime, and passes 1 every
                // time.
                myCode.editCode(1);
            }
        });
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);

        // Built once with 60000, 1000 and the label; startTime and cancelTime reuse this instance.
        timeCount = new TimeCount(60000, 1000, tv_code);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_code) {
            // The tap does not start the countdown; the caller calls startTime when it chooses.
            myCode.getcode(null);
        }

    }

    public void setMycode(MyCode mycode) {
        myCode = mycode;
    }

    public void startTime() {
        timeCount.start();
    }

    public void cancelTime() {
        // Clearing first triggers the watcher, so editCode(1) is sent before the timer is
        // cancelled and reset.
        ed_code.setText("");
        timeCount.cancel();
        timeCount.onReset();
    }


    public String getTextCode() {
        return ed_code.getText().toString();
    }

}
