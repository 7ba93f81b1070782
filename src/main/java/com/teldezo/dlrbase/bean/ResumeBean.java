/*
 * Models the user's resume and keeps one JSON copy of it in private SharedPreferences. savaResume
 * and getResume both reach the store through prefs(), which opens it via the application context,
 * so any Context passed gives the same file. savaResume turns the whole bean into one fastjson
 * string and commits it synchronously, nested ExtraBean and ResumeEducationBean included.
 * getResume parses that string back and falls back to an empty bean, so callers never receive
 * null. Values travel through the getter/setter pairs, whose names fastjson uses as the JSON keys.
 */
package com.teldezo.dlrbase.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's resume as /api/c/resume returns it. A copy is kept as JSON in the preferences file
 * SP_TAG (under the key SP_TAG): savaResume writes it, getResume reads it back, and clearing that
 * file (logout) forgets it.
 */
public class ResumeBean implements Serializable {
    /**
     * Serves as both the preferences file name and the key inside it. Changing it leaves any copy
     * written under the old name unread, so getResume would return an empty resume.
     */
    public static final String SP_TAG = "ResumeBean";

    /**
     * Numbers are boxed so a key missing from the JSON stays null instead of 0, which lets callers
     * tell an unset value from a real zero.
     */
    private Integer id;
    private String phone;
    private String name;
    private String avatar;
    private Integer gender_id;
    private Long birthday;
    private Integer city_id;
    private Integer region_id;
    private Integer height;
    private Integer weight;
    private Integer figure_id;
    private Integer education_id;
    private Integer english_level_id;
    private String evaluation;
    private String experience;
    /**
     * Collections have no initializer, so they are null rather than empty when the JSON has no
     * such key; check before iterating.
     */
    private ArrayList<ExperienceBean> experiences;
    private ArrayList<String> photos;
    private ArrayList<String> health_certificate;
    private String identity_card_name;
    private String identity_card_number;
    private ArrayList<String> identity_cards;
    private Integer identity_card_status_id;
    private String identity_fail_reason;
    private Integer credit;
    private Integer credit_refresh_at;
    /**
     * Nested object carried inside the same JSON, so it is stored and restored together with the
     * resume.
     */
    private ExtraBean extra;

    /**
     * fastjson calls this no-argument constructor to create the bean before it calls the setters.
     * getResume also uses it for its empty fallback.
     */
    public ResumeBean() {
    }

    /**
     * The stored resume, or an empty one (all fields null) when none is stored or it cannot be
     * read.
     */
    public static ResumeBean getResume(Context context) {
        ResumeBean resumeBean = null;
        // A null default means nothing is stored, which skips parsing entirely.
        String json = prefs(context).getString(SP_TAG, null);
        if (json != null && !json.isEmpty()) {
            try {
                // Malformed or incompatible text makes fastjson throw; catching it treats a
                // damaged copy the same as no copy.
                resumeBean = JSON.parseObject(json, ResumeBean.class);
            } catch (Exception e) {
                resumeBean = null;
            }
        }
        // The fallback has every field null, so, for example, getId() returns null rather than 0
        // when nothing is stored or the preferences were cleared.
        return resumeBean != null ? resumeBean : new ResumeBean();
    }

    /**
     * Stores the resume, replacing the stored one. Returns false when it could not be written.
     */
    public static boolean savaResume(Context context, ResumeBean resumeBean) {
        try {
            // Each call starts a new editor and overwrites the single string under SP_TAG, so
            // there is no partial update. To change one field, read the bean with getResume, set
            // the field, and save the whole bean back. commit() blocks until the write ends and
            // reports whether it succeeded.
            return prefs(context).edit().putString(SP_TAG, JSON.toJSONString(resumeBean)).commit();
        } catch (Exception e) {
            // Serialization or write errors become false instead of propagating to the caller.
            return false;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // Going through getApplicationContext keeps the lookup independent of the Activity or
        // Service passed in. MODE_PRIVATE restricts the file to this app.
        return context.getApplicationContext().getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
    }

    /**
     * fastjson maps the JSON key id to this pair, and the same naming holds for every accessor
     * below. Renaming a getter or setter therefore renames its JSON key, and copies saved under
     * the old key are no longer read into it.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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

    public Integer getGender_id() {
        return gender_id;
    }

    public void setGender_id(Integer gender_id) {
        this.gender_id = gender_id;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public Integer getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Integer region_id) {
        this.region_id = region_id;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getFigure_id() {
        return figure_id;
    }

    public void setFigure_id(Integer figure_id) {
        this.figure_id = figure_id;
    }

    public Integer getEducation_id() {
        return education_id;
    }

    public void setEducation_id(Integer education_id) {
        this.education_id = education_id;
    }

    public Integer getEnglish_level_id() {
        return english_level_id;
    }

    public void setEnglish_level_id(Integer english_level_id) {
        this.english_level_id = english_level_id;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Returns the bean's own list, not a copy, so edits to it change this bean and are written by
     * the next savaResume.
     */
    public ArrayList<ExperienceBean> getExperiences() {
        return experiences;
    }

    public void setExperiences(ArrayList<ExperienceBean> experiences) {
        this.experiences = experiences;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public ArrayList<String> getHealth_certificate() {
        return health_certificate;
    }

    public void setHealth_certificate(ArrayList<String> health_certificate) {
        this.health_certificate = health_certificate;
    }

    public String getIdentity_card_name() {
        return identity_card_name;
    }

    public void setIdentity_card_name(String identity_card_name) {
        this.identity_card_name = identity_card_name;
    }

    public String getIdentity_card_number() {
        return identity_card_number;
    }

    public void setIdentity_card_number(String identity_card_number) {
        this.identity_card_number = identity_card_number;
    }

    public ArrayList<String> getIdentity_cards() {
        return identity_cards;
    }

    public void setIdentity_cards(ArrayList<String> identity_cards) {
        this.identity_cards = identity_cards;
    }

    public Integer getIdentity_card_status_id() {
        return identity_card_status_id;
    }

    public void setIdentity_card_status_id(Integer identity_card_status_id) {
        this.identity_card_status_id = identity_card_status_id;
    }

    public String getIdentity_fail_reason() {
        return identity_fail_reason;
    }

    public void setIdentity_fail_reason(String identity_fail_reason) {
        this.identity_fail_reason = identity_fail_reason;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public Integer getCredit_refresh_at() {
        return credit_refresh_at;
    }

    public void setCredit_refresh_at(Integer credit_refresh_at) {
        this.credit_refresh_at = credit_refresh_at;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * completions: how complete each resume part is (0 none … 1 done), by part index.
     */
    public static class ExtraBean implements Serializable {
        /**
         * Holds the school part; it is null when the JSON has no resumeEducation key.
         */
        public ResumeEducationBean resumeEducation;
        /**
         * Each value is a boxed Float, so a null entry in the JSON list would throw when unboxed
         * to float. The list itself is null when the key is absent.
         */
        public List<Float> completions;

        public ExtraBean() {
        }

        public ResumeEducationBean getResumeEducation() {
            return resumeEducation;
        }

        public void setResumeEducation(ResumeEducationBean resumeEducation) {
            this.resumeEducation = resumeEducation;
        }

        public List<Float> getCompletions() {
            return completions;
        }

        public void setCompletions(List<Float> completions) {
            this.completions = completions;
        }
    }

    /**
     * The school part of a resume: university, department and year of entrance.
     */
    public static class ResumeEducationBean implements Serializable {
        /**
         * Each id has its name stored beside it, so both are saved together in the resume copy.
         */
        private Integer university_id;
        private String university_name;
        private Integer department_id;
        private String department_name;
        /**
         * Boxed, so null means no entrance year was given rather than year 0.
         */
        private Integer entrance_year;

        public ResumeEducationBean() {
        }

        public Integer getUniversity_id() {
            return university_id;
        }

        public void setUniversity_id(Integer university_id) {
            this.university_id = university_id;
        }

        public String getUniversity_name() {
            return university_name;
        }

        public void setUniversity_name(String university_name) {
            this.university_name = university_name;
        }

        public Integer getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(Integer department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public Integer getEntrance_year() {
            return entrance_year;
        }

        public void setEntrance_year(Integer entrance_year) {
            this.entrance_year = entrance_year;
        }
    }
}
