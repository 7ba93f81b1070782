/*
 * Describes a user's sign-up for a job: an is_out value, insurance details, a collected flag and a
 * nested SignBean. SignBean holds the sign-up's id, address id, update time and status id, all as
 * ints. Both classes are Serializable, so writing one out also needs the InsuranceBean it holds to
 * be serializable.
 */
package com.melvoza.independence.mode.response.details;

import com.melvoza.independence.module.work.mvp.InsuranceBean;

import java.io.Serializable;

public class SignUpBean implements Serializable {
    /**
     * Public int with no getter or setter, unlike the other fields.
     */
    public int is_out;

    public InsuranceBean getInsurance_info() {
        return insurance_info;
    }

    public void setInsurance_info(InsuranceBean insurance_info) {
        this.insurance_info = insurance_info;
    }

    private InsuranceBean insurance_info;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Starts false, so a bean that never has it set reads as not collected.
     */
    private boolean collected = false;

    public SignBean getSign_up() {
        return sign_up;
    }

    public void setSign_up(SignBean sign_up) {
        this.sign_up = sign_up;
    }

    /**
     * Stays null until set, so callers of getSign_up must handle a missing sign-up.
     */
    private SignBean sign_up;

    public static class SignBean implements Serializable {
        private int job_address_id;
        private int id;
        private int update_at;
        private int sign_up_status_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(int update_at) {
            this.update_at = update_at;
        }

        public int getJob_address_id() {
            return job_address_id;
        }

        public void setJob_address_id(int job_address_id) {
            this.job_address_id = job_address_id;
        }

        public int getSign_up_status_id() {
            return sign_up_status_id;
        }

        public void setSign_up_status_id(int sign_up_status_id) {
            this.sign_up_status_id = sign_up_status_id;
        }
    }

}
