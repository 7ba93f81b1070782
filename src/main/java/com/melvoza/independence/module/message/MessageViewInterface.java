package com.melvoza.independence.module.message;

import com.teldezo.dlrbase.bean.msg.MsgBean;

import java.util.List;

/**
 * The view side of a message thread that LoadMessagePresenter drives: the loaded page, the list's
 * refresh and load-more states, the send button and the input row.
 */
public interface MessageViewInterface {
    /**
     * A loaded page of messages. loadMore false means the first page (replace the list), true a
     * following page (append). totalEnterpriseNewMessage counts the employer replies in the page.
     */
    void getMsg(int totalEnterpriseNewMessage, boolean loadMore, List<MsgBean> list);

    void onRefresh();

    void onLoadMore();

    void stopRefresh();

    void stopLoadMore();

    /**
     * Sending is possible again; deleteContent clears the input after a message went out.
     */
    void sendBtnOpen(boolean deleteContent);

    /**
     * A message is on its way; further sends wait.
     */
    void sendBtnClose();

    void hideEditView();

    void showEditView();
}
