/*
 * Holds the job intention as read back: the wanted job types, the free-time masks and the
 * addresses. The getters return the stored objects themselves, so changes made through them change
 * this bean.
 */
package com.melvoza.independence.mode.jobWanted;

import com.teldezo.dlrbase.location.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's job intention (/api/c/resume/intention): wanted job types, free times and
 * addresses.
 */
public class JobWantedBean {
    /**
     * The fields start as empty lists and a zeroed FreeBean, so an answer without these keys still
     * reads as non-null values; calling a setter with null undoes that.
     */
    private List<TypesBean> types = new ArrayList<>();
    private FreeBean free = new FreeBean();
    private List<AddressInfo> addresses = new ArrayList<>();

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public FreeBean getFree() {
        return free;
    }

    public void setFree(FreeBean free) {
        this.free = free;
    }

    public List<AddressInfo> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressInfo> addresses) {
        this.addresses = addresses;
    }

    /**
     * TypesBean wraps a single job type id; its only field is job_type_id, which reads 0 when
     * unset.
     */
    public static class TypesBean {
        private int job_type_id;

        public int getJob_type_id() {
            return job_type_id;
        }

        public void setJob_type_id(int job_type_id) {
            this.job_type_id = job_type_id;
        }
    }
}
