package com.teldezo.dlrbase.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while running the TextView shows the seconds left ("59s") and cannot be clicked;
 * at the end (or onReset) it shows "重新获取" and can be clicked again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        onReset();
    }

    /**
     * Stops the countdown and makes the view ready for a new request.
     */
    public void onReset() {
        cancel();
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
