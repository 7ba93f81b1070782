/*
 * Callback that delivers a list of id-name beans tagged with an action code.
 */
package com.melvoza.independence.module.intension;

import com.teldezo.dlrbase.bean.IdNameBean;

import java.util.ArrayList;

public interface Intention {

	void getdata(ArrayList<IdNameBean> bean, int action);

}
