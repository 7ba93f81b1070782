package com.melvoza.independence.module.credit;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.teldezo.dlrbase.bean.BaseLog;
import com.teldezo.dlrbase.bean.PageBean;
import com.melvoza.independence.util.PageHelper;

import java.util.List;

/**
 * Holds paging state in a PageHelper. init also takes the context of the activity now showing,
 * so a recreated activity replaces the destroyed one; otherwise init and load do the same thing.
 */
public class CreditListViewModel extends ViewModel {
    private CreditRepository creditRepository;
    private Context mContext;
    private PageHelper simplePageHlep;

    CreditListViewModel(Context mContext, CreditRepository creditRepository) {
        this.mContext = mContext;
        this.creditRepository = creditRepository;
        simplePageHlep = new PageHelper();
    }

    /**
     * pullUpRefresh is passed to PageHelper to choose the page number and to the repository to
     * choose between appending (true) and replacing (false).
     */
    public void init(Context mContext, boolean pullUpRefresh) {
        this.mContext = mContext;
        PageBean page = new PageBean();
        page.page = simplePageHlep.getPage(pullUpRefresh);
        creditRepository.getBaseLog(mContext,page, pullUpRefresh, simplePageHlep);
    }

    public void load(boolean pullUpRefresh){
        PageBean page = new PageBean();
        page.page = simplePageHlep.getPage(pullUpRefresh);
        creditRepository.getBaseLog(mContext,page, pullUpRefresh, simplePageHlep);
    }

    /**
     * Returns the repository's own LiveData, so the activity observes exactly what the repository
     * publishes.
     */
    public MutableLiveData<List<BaseLog>> getBaseLogLiveData() {
        return creditRepository.getBaseLogLiveData();
    }


}
