/*
 * Read-only brand data: there are getters but no setters, so the values are only what is written
 * into the fields directly. Every nested type also implements Serializable, so serializing a brand
 * carries its extra block and the extra block's labels with it. A field that was never set stays
 * at its default: null for the strings, lists and extra, and 0 for the numbers.
 */
package com.melvoza.independence.module.brand;

import java.io.Serializable;
import java.util.List;

/**
 * A brand (organization) as api/common/organizations and api/common/organization answer it.
 */
public class BrandInfoResponse implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String image;
    private List<String> images;
    private String slogan;
    private String introduction;
    private int sum_job;
    private ExtraBean extra;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes the list changes this
     * brand.
     */
    public List<String> getImages() {
        return images;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getSum_job() {
        return sum_job;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * The numeric fields here are public and read directly, while labels is reached only through
     * its getter.
     */
    public static class ExtraBean implements Serializable {
        public float star;
        public int desp;
        public int eff;
        public int env;
        public int evaluate_size;
        private List<LabelsBean> labels;

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public static class LabelsBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
