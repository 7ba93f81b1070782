/*
 * Gathers the fields for changing an existing sign-up: ids, a new status id, the address, a
 * free-text reason and requirement answers, each with its own time ids. job_id is a boxed Integer
 * and can stay null; the ints default to 0.
 */
package com.melvoza.independence.mode.request.details;

import java.util.List;

public class UpdataSign {

    /**
     * job_id : 302
     * requirements : []
     * sign_up_id : 91401
     * job_address_id : 2103
     */

    public Integer job_id;
    public int sign_up_id;
    public int sign_up_status_id;
    public int job_address_id;
    public String reason;
    public List<RequirementsBean> requirements;

    public static class RequirementsBean {

        public int job_requirement_id;
        public int value_id;
        public List<Integer> job_time_ids;
    }
}
