/*
 * Carries a job sign-up request as public fields: one job id, one chosen address id, the chosen
 * time ids, and a list of requirement answers, each pairing a requirement id with the id of the
 * value picked for it.
 */
package com.melvoza.independence.mode.request.details;

import java.io.Serializable;
import java.util.List;

/**
 * Description:工作详情页适用的报名请求
 */

public class JobSignup implements Serializable {
    /*{
        "job_id": 65421,
            "job_address_id": 1100,
            "job_time_ids": [
        140997
        ],
        "requirements": [
        {
            "job_requirement_id": 22104,
                "value_id": 2191
        },
        {
            "job_requirement_id": 22105,
                "value_id": 10
        }
        ]
    }*/
    public long job_id;
    public int job_address_id;
    public List<Integer> job_time_ids;
    public List<RequirementsBean> requirements;

    public static class RequirementsBean {

        public int job_requirement_id;
        public int value_id;
    }
}
