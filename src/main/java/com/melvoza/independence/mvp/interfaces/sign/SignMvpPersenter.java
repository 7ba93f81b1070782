/*
 * Actions for a punch-in screen: going to and off work, address lookup with or without
 * coordinates, clicks, and delivering sign list results.
 */
package com.melvoza.independence.mvp.interfaces.sign;

import com.melvoza.independence.mode.sign.SignListBean;

import java.util.ArrayList;

public interface SignMvpPersenter {

    void offwork();

    void towork();

    void addressNoGps();

    void address(String lat, String lng);

    void onClick(int type);

    void setTimeData(ArrayList<SignListBean> response);

    void setSignData(Boolean Toadv, ArrayList<SignListBean> response);

    void punchSuccess(SignListBean signListBean);

}
