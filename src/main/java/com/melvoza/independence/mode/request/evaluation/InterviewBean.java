/*
 * Holds an enterprise's evaluation count and its score fields; star is a float, while desp, eff
 * and env are ints.
 */
package com.melvoza.independence.mode.request.evaluation;

import java.io.Serializable;

public class InterviewBean implements Serializable {

    /**
     * enterprise_id : 1
     * count_evaluate : 106
     * star : 0.0
     * eff : 0.0
     * env : 0.0
     * desp : 0.0
     */

    public int enterprise_id;
    public int count_evaluate;
    public float star;
    public int desp;
    public int eff;
    public int env;

}
