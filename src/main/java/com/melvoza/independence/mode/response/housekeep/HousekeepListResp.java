/*
 * Holds one page of housekeep jobs as two lists of HousekeepData. Both lists are created empty and
 * the getters return the lists themselves, while a setter replaces a whole list. A screen that
 * shows both parts can build one list from high, then a HousekeepData with middle set to true,
 * then low.
 */
package com.melvoza.independence.mode.response.housekeep;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of housekeep jobs: the well matching ones (high) and the others (low).
 */
public class HousekeepListResp {
    /**
     * Starting empty means a page with only one part leaves the other an empty list rather than
     * null. For example, an answer with three high jobs and no low key gives getHigh().size() == 3
     * and getLow().size() == 0.
     */
    private List<HousekeepData> high = new ArrayList<>();
    private List<HousekeepData> low = new ArrayList<>();

    public List<HousekeepData> getHigh() {
        return high;
    }

    public void setHigh(List<HousekeepData> high) {
        this.high = high;
    }

    public List<HousekeepData> getLow() {
        return low;
    }

    public void setLow(List<HousekeepData> low) {
        this.low = low;
    }

    /**
     * A job row. Texts come ready to show (salary unit and period, work time, distance, rate);
     * rateDesc grades the match (3 best … 1); reason says why it matches. middle marks the
     * client-side divider row between the high and low parts.
     */
    public static class HousekeepData {
        /**
         * id is a long, wider than the int ids used in the request beans.
         */
        private long id;
        private String title;
        /**
         * type is display text here, whereas HousekeepListReq sends job types as Integer ids.
         */
        private String type;
        /**
         * salary, salaryUnit and salaryPeriod are kept as separate strings, and nothing in this
         * class joins them. A view that shows them as one line has to put the three together
         * itself.
         */
        private String salary;
        private String salaryUnit;
        private String salaryPeriod;
        private String workTime;
        private String address;
        private String distance;
        /**
         * rate is text for display, while rateDesc is a number, so code can branch on the grade
         * without parsing the text.
         */
        private String rate;
        /**
         * rateDesc reads 0 when absent, which is outside the 1 to 3 range, so a switch on it needs
         * a case for 0.
         */
        private int rateDesc;
        private String reason;
        private String enterpriseName;
        private String enterpriseAvatar;
        /**
         * enterpriseVerificationId is an int and reads 0 when the answer omits it.
         */
        private int enterpriseVerificationId;
        /**
         * middle is false unless it is set, so any row counts as a job by default. A row with
         * middle true is the divider and need not carry job fields, so check it before reading
         * them.
         */
        private boolean middle;

        public HousekeepData() {
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getSalaryUnit() {
            return salaryUnit;
        }

        public void setSalaryUnit(String salaryUnit) {
            this.salaryUnit = salaryUnit;
        }

        public String getSalaryPeriod() {
            return salaryPeriod;
        }

        public void setSalaryPeriod(String salaryPeriod) {
            this.salaryPeriod = salaryPeriod;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getRateDesc() {
            return rateDesc;
        }

        public void setRateDesc(int rateDesc) {
            this.rateDesc = rateDesc;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getEnterpriseAvatar() {
            return enterpriseAvatar;
        }

        public void setEnterpriseAvatar(String enterpriseAvatar) {
            this.enterpriseAvatar = enterpriseAvatar;
        }

        public int getEnterpriseVerificationId() {
            return enterpriseVerificationId;
        }

        public void setEnterpriseVerificationId(int enterpriseVerificationId) {
            this.enterpriseVerificationId = enterpriseVerificationId;
        }

        /**
         * Uses the getMiddle form rather than isMiddle; code that reads the flag must call this
         * name.
         */
        public boolean getMiddle() {
            return middle;
        }

        public void setMiddle(boolean middle) {
            this.middle = middle;
        }
    }
}
