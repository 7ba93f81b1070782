/*
 * Wraps a brief user profile as the only field of an update request for an hourly worker. The
 * nested UserProfile keeps gender, identity, birthday and commute time as boxed values, so any of
 * them can be null. It also holds lists of addresses and of working windows. Both classes
 * implement Serializable.
 */
package com.melvoza.independence.mode.request.housekeep;

import java.io.Serializable;
import java.util.List;

/**
 * 钟点工更新信息request
 */
public class HousekeepUpdateReq implements Serializable {

    /**
     * briefUserProfile : {"genderId":1,"identityId":2,"birthday":15959959,"commuterTime":30,"addresses":[],"times":[]}
     */

    private UserProfile briefUserProfile;

    public UserProfile getBriefUserProfile() {
        return briefUserProfile;
    }

    public void setBriefUserProfile(UserProfile briefUserProfile) {
        this.briefUserProfile = briefUserProfile;
    }

    /**
     * Every field starts null; a caller sets only what it has. The getters return the stored
     * references, including the same list objects that were passed in.
     */
    public static class UserProfile implements Serializable {
        /**
         * genderId : 1
         * identityId : 2
         * birthday : 15959959
         * commuterTime : 30
         * addresses : []
         * times : []
         */

        private Integer commuterTime;
        private Integer genderId;
        private Integer identityId;
        /**
         * Birthday is a Long rather than an int, and this code fixes no unit for it.
         */
        private Long birthday;
        private List<HousekeepAddressBean> addresses;
        /**
         * Each entry reuses HousekeepTimeBean, so it carries a day list and a begin and end second
         * within the day.
         */
        private List<HousekeepTimeBean> times;


        public void setGenderId(Integer genderId) {
            this.genderId = genderId;
        }

        public void setIdentityId(Integer identityId) {
            this.identityId = identityId;
        }

        public void setBirthday(Long birthday) {
            this.birthday = birthday;
        }

        public void setCommuterTime(Integer commuterTime) {
            this.commuterTime = commuterTime;
        }

        public void setAddresses(List<HousekeepAddressBean> addresses) {
            this.addresses = addresses;
        }

        public void setTimes(List<HousekeepTimeBean> times) {
            this.times = times;
        }

        public Integer getCommuterTime() {
            return commuterTime;
        }

        public Integer getGenderId() {
            return genderId;
        }

        public Integer getIdentityId() {
            return identityId;
        }

        public Long getBirthday() {
            return birthday;
        }

        public List<HousekeepAddressBean> getAddresses() {
            return addresses;
        }

        public List<HousekeepTimeBean> getTimes() {
            return times;
        }

    }
}
