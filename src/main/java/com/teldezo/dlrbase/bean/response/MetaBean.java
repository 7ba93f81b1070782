package com.teldezo.dlrbase.bean.response;

import com.teldezo.dlrbase.bean.AdvertsBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ValueBean;
import com.teldezo.dlrbase.bean.WalletCardBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * The app's metadata (/api/common/meta, or the bundled meta.json): the id/name lists every
 * screen resolves ids against, the job category groups, a few URLs and settings.
 * job_categories / job_mvp_categories are groups of sign-up status ids; resume_entrance_year
 * is [first year, last year]; admin_id_xiaokui is the customer-service user id.
 */
@Data
public class MetaBean implements Serializable {
    public List<IdNameBean> genders;
    public List<IdNameBean> salary_units;
    public List<IdNameBean> salary_periods;
    public List<IdNameBean> job_types1;
    public List<IdNameBean> job_types2;
    public List<JobTypesV2Bean> job_types_v2;
    public List<IdNameBean> job_orders;
    public List<IdNameBean> contact_types;
    public List<IdNameBean> complaint_templates;
    public List<IdNameBean> educations;
    public List<IdNameBean> resume_educations;
    public List<IdNameBean> english_levels;
    public List<IdNameBean> figures;
    public List<IdNameBean> nations;
    public List<IdNameBean> health_certificates;
    public List<IdNameBean> enterprise_industries;
    public List<IdNameBean> enterprise_properties;
    public List<IdNameBean> organization_types;
    public List<IdNameBean> mvp_apply_leave_reasons;
    public List<IdNameBean> grade;
    public List<IdNameBean> service;
    public List<IdNameBean> social_insurance;
    public List<WalletCardBean> wallet_card_types;
    public List<SignUpStatusesBean> sign_up_statuses;
    public ArrayList<ValueBean> sign_up_reason_presets;
    public List<ProvinceCitysBean> province_citys;
    public List<List<Integer>> job_categories;
    public List<List<Integer>> job_mvp_categories;
    public List<Integer> resume_entrance_year;
    public List<SearchHotBean> search_hot;
    public List<AdvertsBean> adverts;
    public List<TabBarInfoBean> tabbarInfo;
    public String term_of_service_url;
    public String mvp_intro;
    public String mvp_resign_rule;
    public String mvp_insurance_intro;
    public String regex_phone;
    public int admin_id_xiaokui;

    /**
     * A job type (v2) with its sub types; image is its icon.
     */
    @Getter
    @Setter
    public static class JobTypesV2Bean extends IdNameBean {
        public String image;
        public List<SubTypesBean> sub_types;

        /**
         * A sub type with the durations a worker can state for it.
         */
        @Getter
        @Setter
        public static class SubTypesBean extends IdNameBean {
            public List<IdNameBean> durations;
        }
    }

    /**
     * A province with its cities.
     */
    @Data
    public static class ProvinceCitysBean implements Serializable {
        public Integer province_id;
        public String province_name;
        public List<IdNameBean> citys;
    }

    /**
     * A hot (or logged) search word.
     */
    @Data
    public static class SearchHotBean implements Serializable {
        public Integer id;
        public String content;
    }

    /**
     * A sign-up status: name, colour (hex) and an explanation shown with it.
     */
    @Data
    public static class SignUpStatusesBean implements Serializable {
        public int id;
        public String name;
        public String color;
        public String explain;
    }

    /**
     * A bottom-bar tab as configured by the server; isHidden 0 shows it.
     */
    @Data
    public static class TabBarInfoBean implements Serializable {
        public String title;
        public String image;
        public String selectedImage;
        public int isHidden;
    }
}
