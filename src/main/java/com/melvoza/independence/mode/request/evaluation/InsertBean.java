/*
 * Holds the four scores, the hidden value and the text for a new evaluation tied to a sign-up id.
 */
package com.melvoza.independence.mode.request.evaluation;

/**
 * 添加公司评价
 */
public class InsertBean {
    public int sign_up_id, star, eff, env, desp;
    public int hidden;
    public String content;
}
