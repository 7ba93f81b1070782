package com.teldezo.dlrbase.listener;

import android.view.View;

/**
 * @Description 监听多次点击
 *    CountClick countClick = new CountClick(5, 5000l, new CountClick.ClickCallBack() {
 *                  @Override
 *                  public void ok() {
 *                      //真正点击方法
 *                  }
 *              });
 *    view.setOnClickListener(countClick);
 */
public class CountClick implements View.OnClickListener {

    /**
     * 点击次数
     */
    private int amount;
    /**
     * 连续点击多次的时间间隔
     */
    private long millisecond;
    /**
     * 累计相差指定时间的次数
     */
    private int count = 1;
    /**
     * 点击的时间点
     */
    private long lastTime = 0;

    private ClickCallBack clickCallBack;

    /**
     * @param amount       点击次数
     * @param millisecond  连续点击多次的时间间隔
     * @param clickCallBack
     */
    public CountClick(int amount, long millisecond,ClickCallBack clickCallBack) {
        super();
        this.amount = amount;
        this.millisecond = millisecond;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public void onClick(View v) {
        // count starts at 1, so the first click counts. Each click within millisecond of the
        // previous one adds one. A slower click resets count to 1.
        // Example: amount 5 fires once four fast gaps have built up.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= millisecond) {
            count = count + 1;
        } else {
            count = 1;
        }
        lastTime = currentTime;
        if (count >= amount && clickCallBack != null) {
            clickCallBack.ok();
            // Resets after firing. lastTime 0 makes the next click a slow one. With a null
            // callback, only a slow click resets count.
            count = 1;
            lastTime = 0;
        }
    }

    public interface ClickCallBack{
        void ok();
    }
}
