/*
 * Carries one work entry's fields as a Serializable bean, with a nested ExtraBean holding
 * enterprise details and a travel time. Private fields go through plain getter and setter pairs
 * that store and return values unchanged. accept, interview, matching_score and job_date_type are
 * public fields, read and written directly. Because the nested bean is Serializable too, a whole
 * entry can be written with Java serialization as one object graph.
 */
package com.melvoza.independence.mvp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes entries serialized before that change fail to read back.
 */
public class MvpWorkBean implements Serializable {

	private int id;
	private int refresh_at;
	private int refreshed;
	private String title;
	private int need;
	private int sign_up;
	private int type_id;
	/**
	 * Held as a whole int. This class never combines it with salary_unit_id or salary_period_id,
	 * so showing it with its unit and period means reading all three.
	 */
	private int salary;
	private int salary_unit_id;
	private int salary_period_id;
	private int gender_id;
	private int stick_id;
	private int start_at;
	private int end_at;
	/**
	 * Null until assigned, so getExtra can return null and callers must check it before reading
	 * enterprise fields.
	 */
	private ExtraBean extra;
	private int sign_up_id;
	private int city_id;
	/**
	 * Kept apart from type_id; nothing here derives one from the other, so each must be set on its
	 * own.
	 */
	private int type_id_v2;
	private int sub_type_id_v2;
	/**
	 * These four fields have no accessors and are read and written directly; matching_score is the
	 * only floating-point value in the bean.
	 */
	public int accept;
	public int interview;
	public double matching_score;
	public int job_date_type;

	public int getType_id_v2() {
		return type_id_v2;
	}

	public void setType_id_v2(int type_id_v2) {
		this.type_id_v2 = type_id_v2;
	}

	public int getSub_type_id_v2() {
		return sub_type_id_v2;
	}

	public void setSub_type_id_v2(int sub_type_id_v2) {
		this.sub_type_id_v2 = sub_type_id_v2;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRefresh_at() {
		return refresh_at;
	}

	public void setRefresh_at(int refresh_at) {
		this.refresh_at = refresh_at;
	}

	public int getRefreshed() {
		return refreshed;
	}

	public void setRefreshed(int refreshed) {
		this.refreshed = refreshed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNeed() {
		return need;
	}

	public void setNeed(int need) {
		this.need = need;
	}

	public int getSign_up() {
		return sign_up;
	}

	public void setSign_up(int sign_up) {
		this.sign_up = sign_up;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public int getSalary_unit_id() {
		return salary_unit_id;
	}

	public void setSalary_unit_id(int salary_unit_id) {
		this.salary_unit_id = salary_unit_id;
	}

	public int getSalary_period_id() {
		return salary_period_id;
	}

	public void setSalary_period_id(int salary_period_id) {
		this.salary_period_id = salary_period_id;
	}

	public int getGender_id() {
		return gender_id;
	}

	public void setGender_id(int gender_id) {
		this.gender_id = gender_id;
	}

	public int getStick_id() {
		return stick_id;
	}

	public void setStick_id(int stick_id) {
		this.stick_id = stick_id;
	}

	public int getStart_at() {
		return start_at;
	}

	public void setStart_at(int start_at) {
		this.start_at = start_at;
	}

	public int getEnd_at() {
		return end_at;
	}

	public void setEnd_at(int end_at) {
		this.end_at = end_at;
	}

	public ExtraBean getExtra() {
		return extra;
	}

	public void setExtra(ExtraBean extra) {
		this.extra = extra;
	}

	public int getSign_up_id() {
		return sign_up_id;
	}

	public void setSign_up_id(int sign_up_id) {
		this.sign_up_id = sign_up_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	/**
	 * Must stay Serializable, since a non-null extra that is not would make serializing the outer
	 * bean throw NotSerializableException.
	 */
	public static class ExtraBean implements Serializable {
		private String enterprise_name;
		private int enterprise_verification_id;
		private int enterprise_level_id;
		private String enterprise_avatar;
		private int travel_time;

		public String getEnterprise_name() {
			return enterprise_name;
		}

		public void setEnterprise_name(String enterprise_name) {
			this.enterprise_name = enterprise_name;
		}

		public String getEnterprise_avatar() {
			return enterprise_avatar;
		}

		public void setEnterprise_avatar(String enterprise_avatar) {
			this.enterprise_avatar = enterprise_avatar;
		}

		public int getEnterprise_verification_id() {
			return enterprise_verification_id;
		}

		public void setEnterprise_verification_id(int enterprise_verification_id) {
			this.enterprise_verification_id = enterprise_verification_id;
		}

		public int getEnterprise_level_id() {
			return enterprise_level_id;
		}

		public void setEnterprise_level_id(int enterprise_level_id) {
			this.enterprise_level_id = enterprise_level_id;
		}

		public int getTravel_time() {
			return travel_time;
		}

		public void setTravel_time(int travel_time) {
			this.travel_time = travel_time;
		}
	}

}
