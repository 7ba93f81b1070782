/*
 * Request parameters for one page of the user's job orders, used for evaluated or
 * not-yet-evaluated lists.
 */
package com.melvoza.independence.module.evaluate;

import java.util.List;

public class MyJobRequest {
    private int page;
    /**
     * 订单状态
     */
    private List<Integer> sign_up_statuses;

    /**
     * Boxed Integer so it can stay null, unlike the int fields, which default to 0.
     */
    private Integer evaluate_statu_id;

    private int is_not_evaluate; //0:加载已评价 1:待评价


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Integer> getSign_up_statuses() {
        return sign_up_statuses;
    }

    public void setSign_up_statuses(List<Integer> sign_up_statuses) {
        this.sign_up_statuses = sign_up_statuses;
    }

    public Integer getEvaluate_statu_id() {
        return evaluate_statu_id;
    }

    public void setEvaluate_statu_id(Integer evaluate_statu_id) {
        this.evaluate_statu_id = evaluate_statu_id;
    }

    public int getIs_not_evaluate() {
        return is_not_evaluate;
    }

    public void setIs_not_evaluate(int is_not_evaluate) {
        this.is_not_evaluate = is_not_evaluate;
    }
}
