/*
 * Callback contract that reports the position of a tapped list item.
 */
package com.melvoza.independence.selectcity.listener;

/**
 * 每一个item的点击事件
 */

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
