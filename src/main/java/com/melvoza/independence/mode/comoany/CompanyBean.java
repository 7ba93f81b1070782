/*
 * Serializable data holder for an enterprise profile. Three nested holders describe its extra
 * block: a list of named addresses, an instance record with a level, and an evaluation count. Each
 * field is private, with a getter and setter that read or write it directly. Nothing here checks
 * ranges or derives values, so any defaulting or lookup of the meta ids happens where the object
 * is used.
 */
package com.melvoza.independence.mode.comoany;

import java.io.Serializable;
import java.util.List;

/**
 * An enterprise's profile (/api/b/profile): name, logo, industry and property ids (meta lists),
 * verification (4 = verified), introduction and its ratings; extra holds its addresses, level
 * and the number of evaluations.
 */
public class CompanyBean implements Serializable {
    private String name;
    private String avatar;
    /**
     * Test for equality with 4 to show the verified state; other non-zero values do not count as
     * verified.
     */
    private int verification_id;
    /**
     * industry_id and property_id are keys into meta lists. They have to be looked up elsewhere
     * before being shown as text.
     */
    private int industry_id;
    private int property_id;
    private String introduction;
    /**
     * star is a float while env, eff and desp are ints, so the overall rating can carry a fraction
     * that the three scores cannot.
     */
    private float star;
    private int env;
    private int eff;
    private int desp;
    /**
     * Stays null unless set, so check getExtra() before reading the addresses, level or count.
     */
    private ExtraBean extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVerification_id() {
        return verification_id;
    }

    public void setVerification_id(int verification_id) {
        this.verification_id = verification_id;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public int getProperty_id() {
        return property_id;
    }

    public void setProperty_id(int property_id) {
        this.property_id = property_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public int getEff() {
        return eff;
    }

    public void setEff(int eff) {
        this.eff = eff;
    }

    public int getDesp() {
        return desp;
    }

    public void setDesp(int desp) {
        this.desp = desp;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean implements Serializable {
        /**
         * May be null or empty; a caller showing the first address must check both cases.
         */
        private List<EnterpriseAddressBean> enterprise_addresses;
        /**
         * level sits one object deeper, so getExtra().getInstance_data().getLevel() needs two null
         * checks.
         */
        private InstanceDataBean instance_data;
        /**
         * An int, so a missing count reads as 0, the same value as an enterprise with no
         * evaluations.
         */
        private int count_evaluate;

        public List<EnterpriseAddressBean> getEnterprise_addresses() {
            return enterprise_addresses;
        }

        public void setEnterprise_addresses(List<EnterpriseAddressBean> enterprise_addresses) {
            this.enterprise_addresses = enterprise_addresses;
        }

        public InstanceDataBean getInstance_data() {
            return instance_data;
        }

        public void setInstance_data(InstanceDataBean instance_data) {
            this.instance_data = instance_data;
        }

        public int getCount_evaluate() {
            return count_evaluate;
        }

        public void setCount_evaluate(int count_evaluate) {
            this.count_evaluate = count_evaluate;
        }
    }

    public static class EnterpriseAddressBean implements Serializable {
        /**
         * Only the address name is held here, with no coordinates, unlike JobsBean's
         * MinJobAddressBean.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class InstanceDataBean implements Serializable {
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real level 0.
         */
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
