/*
 * Names an existing evaluation by evaluate_id and carries its replacement scores, content text and
 * hidden value.
 */
package com.melvoza.independence.mode.request.evaluation;

public class UpdateEvaluateRequest {
    public int evaluate_id;
    /**
     * star : 1
     * eff : 1
     * env : 1
     * desp : 1
     * content : 1
     * hidden : 1
     */

    public int star;
    public int eff;
    public int env;
    public int desp;
    public String content;
    public int hidden;
}
