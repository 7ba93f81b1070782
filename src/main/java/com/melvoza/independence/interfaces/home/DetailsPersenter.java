/*
 * A callback contract that carries details results to the implementer: plain success and error
 * messages, an address url, a refreshed DetailsBean, a message to show, a Boolean flag through
 * coll, lists of job addresses and contacts, and a SignUpBean.
 */
package com.melvoza.independence.interfaces.home;

import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.melvoza.independence.mode.response.details.SignUpBean;

import java.util.ArrayList;

public interface DetailsPersenter {
    public void success(String msg);

    public void error(String msg);

    public void getaddress(String url);

    public void refresh(DetailsBean msg);

    public void shoemsg(String msg);

    public void coll(Boolean is);

    public void jobAddress(ArrayList<JobAddressBean> jobaddress);

    public void jobContacts(ArrayList<ContactsBean> jobaddress);

    public void userinfo(SignUpBean signUpBean);


}
