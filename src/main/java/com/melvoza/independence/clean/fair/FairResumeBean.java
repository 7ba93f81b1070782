/*
 * A tree of plain Serializable beans for the job-fair resume. The outer bean holds one profile,
 * student, worker and other section, plus lists of experiences, addresses and planned times. Every
 * nested class here implements Serializable, because Java serialization of the outer bean writes
 * each object it references. Getters return the stored objects and lists themselves, not copies,
 * so edits made through them change this bean.
 */
package com.melvoza.independence.clean.fair;

import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.teldezo.dlrbase.bean.ExperienceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The job-fair resume as api/c/fair/resume/profile answers it; the edit screens change it in place
 * and hand it on in their intents.
 */
public class FairResumeBean implements Serializable {
    /**
     * Sections and lists are null until set, so code reading them has to allow for null.
     */
    private ProfileBean profile;
    private StudentBean student;
    private WorkerBean worker;
    private OtherBean other;
    /**
     * The lists are declared as ArrayList, which is itself Serializable, rather than as List.
     */
    private ArrayList<ExperienceBean> experience;
    private ArrayList<AddressesBean> addresses;
    /**
     * Planned times as MvpTimeBean entries, likewise null until set.
     */
    private ArrayList<MvpTimeBean> plan_times;

    public ProfileBean getProfile() {
        return profile;
    }

    /**
     * Replaces the whole section, so the old object is no longer referenced from this bean.
     */
    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public WorkerBean getWorker() {
        return worker;
    }

    public void setWorker(WorkerBean worker) {
        this.worker = worker;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public ArrayList<ExperienceBean> getExperience() {
        return experience;
    }

    public void setExperience(ArrayList<ExperienceBean> experience) {
        this.experience = experience;
    }

    /**
     * Returns the stored list, so adding or removing entries changes this bean's addresses.
     */
    public ArrayList<AddressesBean> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressesBean> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<MvpTimeBean> getPlan_times() {
        return plan_times;
    }

    public void setPlan_times(ArrayList<MvpTimeBean> plan_times) {
        this.plan_times = plan_times;
    }

    /**
     * Personal details. Primitive fields read 0 when unset, and boxed ones read null.
     */
    public static class ProfileBean implements Serializable {
        private String avatar;
        private String name;
        private int gender_id;
        /**
         * birthday is a long stored as given, with no conversion here.
         */
        private long birthday;
        private int height;
        private int weight;
        /**
         * City and province are boxed, so null means no choice, while nation_id, height and weight
         * read 0 in that case.
         */
        private Integer city_id;
        private Integer province_id;
        private int nation_id;
        private String native_place;
        /**
         * figure_id and figure_name are set separately, and changing one leaves the other as it
         * was.
         */
        private int figure_id;
        private String figure_name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * gender_id is an int, so a gender never set reads as 0.
         */
        public int getGender_id() {
            return gender_id;
        }

        public void setGender_id(int gender_id) {
            this.gender_id = gender_id;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * May return null, and assigning the result to an int unboxes it and throws
         * NullPointerException.
         */
        public Integer getCity_id() {
            return city_id;
        }

        public void setCity_id(Integer city_id) {
            this.city_id = city_id;
        }

        public Integer getProvince_id() {
            return province_id;
        }

        public void setProvince_id(Integer province_id) {
            this.province_id = province_id;
        }

        public int getNation_id() {
            return nation_id;
        }

        public void setNation_id(int nation_id) {
            this.nation_id = nation_id;
        }

        public String getNative_place() {
            return native_place;
        }

        public void setNative_place(String native_place) {
            this.native_place = native_place;
        }

        public int getFigure_id() {
            return figure_id;
        }

        public void setFigure_id(int figure_id) {
            this.figure_id = figure_id;
        }

        public String getFigure_name() {
            return figure_name;
        }

        public void setFigure_name(String figure_name) {
            this.figure_name = figure_name;
        }

    }

    /**
     * School details: university and department ids are boxed and may be null, while degree_id
     * reads 0 when unset.
     */
    public static class StudentBean implements Serializable {
        private Integer university_id;
        private String university_name;
        private Integer department_id;
        private String department_name;
        private int degree_id;
        private String degree_name;
        /**
         * grade is a nested object carrying its own id and name, and it is null until set.
         */
        private GradeBean grade;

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

        /**
         * Primitive, so a 0 here cannot be told apart from a degree never set.
         */
        public int getDegree_id() {
            return degree_id;
        }

        public void setDegree_id(int degree_id) {
            this.degree_id = degree_id;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public GradeBean getGrade() {
            return grade;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        /**
         * Static nested, so it can be created and serialized without a StudentBean.
         */
        public static class GradeBean implements Serializable {
            private int grade_id;
            private String grade_name;

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

        }
    }

    /**
     * Worker section: degree as an int code with its name, and service and social insurance as
     * boxed codes that can be null, each beside its display name.
     */
    public static class WorkerBean implements Serializable {
        private int degree_id;
        private String degree_name;
        private Integer service;
        private String service_name;
        private Integer social_insurance;
        private String social_insurance_name;

        public int getDegree_id() {
            return degree_id;
        }

        public void setDegree_id(int degree_id) {
            this.degree_id = degree_id;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        /**
         * May return null, and unboxing it into an int throws NullPointerException.
         */
        public Integer getService() {
            return service;
        }

        public void setService(Integer service) {
            this.service = service;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        /**
         * Same as getService: a null return must not be unboxed.
         */
        public Integer getSocial_insurance() {
            return social_insurance;
        }

        public void setSocial_insurance(Integer social_insurance) {
            this.social_insurance = social_insurance;
        }

        public String getSocial_insurance_name() {
            return social_insurance_name;
        }

        public void setSocial_insurance_name(String social_insurance_name) {
            this.social_insurance_name = social_insurance_name;
        }

    }

    /**
     * english_level and health_certificate are int codes that read 0 when unset, each with a name
     * field holding its display text.
     */
    public static class OtherBean implements Serializable {
        private int english_level;
        private String english_level_name;
        private int health_certificate;
        private String health_certificate_name;

        public int getEnglish_level() {
            return english_level;
        }

        public void setEnglish_level(int english_level) {
            this.english_level = english_level;
        }

        public String getEnglish_level_name() {
            return english_level_name;
        }

        public void setEnglish_level_name(String english_level_name) {
            this.english_level_name = english_level_name;
        }

        public int getHealth_certificate() {
            return health_certificate;
        }

        public void setHealth_certificate(int health_certificate) {
            this.health_certificate = health_certificate;
        }

        public String getHealth_certificate_name() {
            return health_certificate_name;
        }

        public void setHealth_certificate_name(String health_certificate_name) {
            this.health_certificate_name = health_certificate_name;
        }

    }

    /**
     * One work address. id and region_id are boxed and can be null, while city_id reads 0 when
     * unset.
     */
    public static class AddressesBean implements Serializable {
        private Integer id;
        private String address;
        private int city_id;
        private Integer region_id;
        /**
         * Latitude and longitude are doubles that read 0.0 until set.
         */
        private double latitude;
        private double longitude;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        /**
         * May return null, so check it before unboxing.
         */
        public Integer getRegion_id() {
            return region_id;
        }

        public void setRegion_id(Integer region_id) {
            this.region_id = region_id;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

    }
}
