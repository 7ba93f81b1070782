package com.melvoza.independence.module.main.home_auto_button;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.teldezo.dlrbase.bean.response.MetaBean;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;

/** The tab-bar button the metadata describes. */
public class HomeButtonManageTest extends AppTestBase {

    /** A button the metadata hides comes out as a bean that says so, not as an error. */
    @Test
    public void aHiddenButtonIsABeanThatSaysSo() {
        MetaBean.TabBarInfoBean hidden = new MetaBean.TabBarInfoBean();
        hidden.isHidden = 1;
        MetaDataManager.getInstance(ApplicationI.getInstance()).tabbarInfo = Arrays.asList(new MetaBean.TabBarInfoBean(), hidden);
        AutoBtnTestBean bean = (AutoBtnTestBean) HomeButtonManage.getInstance().init().blockingFirst();
        assertFalse(bean.isShowWebButton);
    }
}
