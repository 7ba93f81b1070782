/*
 * Holds a job's sign-up cap and current count, both ints defaulting to 0. With a cap of 0, a count
 * of 50 is still under no limit.
 */
package com.melvoza.independence.mode.response.details;

public class AvailableBean {
    /**
     * max_sign_up : 值为Number，包括0。值为0时，表示没有限制，否则有限制。
     * count_sign_up : 报名人数,每次进入详情页需要获取。
     */

    private int max_sign_up;
    private int count_sign_up;

    public int getMax_sign_up() {
        return max_sign_up;
    }

    public void setMax_sign_up(int max_sign_up) {
        this.max_sign_up = max_sign_up;
    }

    public int getCount_sign_up() {
        return count_sign_up;
    }

    public void setCount_sign_up(int count_sign_up) {
        this.count_sign_up = count_sign_up;
    }
}
