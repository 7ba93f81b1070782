/*
 * Describes a work entry together with sign-up data held in a nested ExtraBean, which itself nests
 * a job address with coordinates. The only method with logic, getSignUpStatusesBean, joins the
 * entry to shared metadata. It takes the sign-up status list from MetaDataManager and returns the
 * item whose id equals extra's sign_up_status_id, so extra must be set first. All three types are
 * Serializable, so an entry and its nested beans serialize as one graph.
 */
package com.melvoza.independence.mvp.bean;

import android.content.Context;

import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.io.Serializable;

public class MyMvpWorkBean implements Serializable {

	private int id;
	/**
	 * refresh_at and refreshed are public and also have getters and setters, so both paths read
	 * and write the same field.
	 */
	public int refresh_at;
	public int refreshed;
	private String title;
	private int type_id;
	private int salary;
	private int salary_unit_id;
	private int salary_period_id;
	private int gender_id;
	private int stick_id;
	private int start_at;
	private int end_at;
	/**
	 * Present on this bean but not on MvpWorkBean; it is stored and returned unchanged.
	 */
	private int job_status_id;
	/**
	 * Null until assigned, and getSignUpStatusesBean depends on it being set.
	 */
	private ExtraBean extra;
	private int type_id_v2;
	private int sub_type_id_v2;
	/**
	 * Written out with the rest of the bean on serialization because it is not transient, so a
	 * copy carries the selection state with it.
	 */
	public boolean isSelect;          // 是否被选中

	/**
	 * Searches the metadata list with Finder.findFromList and a Matcher that compares ids. For
	 * example, with extra.sign_up_status_id set to 3, only a list entry whose getId() returns 3
	 * passes. What comes back when no entry passes is decided by findFromList.
	 */
	public MetaBean.SignUpStatusesBean getSignUpStatusesBean(Context context) {
		return Finder.findFromList(MetaDataManager.getInstance(context).getSign_up_statuses(), new Matcher<MetaBean.SignUpStatusesBean>() {
			@Override
			public boolean match(MetaBean.SignUpStatusesBean signUpStatusesBean) {
				// Reads getExtra() for each element checked, so a null extra throws
				// NullPointerException on the first element compared.
				return signUpStatusesBean.getId() == getExtra().getSign_up_status_id();
			}
		});
	}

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

	public int getJob_status_id() {
		return job_status_id;
	}

	public void setJob_status_id(int job_status_id) {
		this.job_status_id = job_status_id;
	}

	public ExtraBean getExtra() {
		return extra;
	}

	public void setExtra(ExtraBean extra) {
		this.extra = extra;
	}

	/**
	 * Mixes private fields behind accessors with public ones, such as is_punchcard, remind_pay and
	 * batch_id, that have no accessors. It must stay Serializable for the outer bean to serialize.
	 */
	public static class ExtraBean implements Serializable {
		private String enterprise_name;
		private int enterprise_verification_id;
		private int enterprise_level_id;
		private String enterprise_avatar;
		private int sign_up_id;
		public int is_punchcard;
		public int is_evaluate;
		public int job_date_type;
		public int remind_pay;
		/**
		 * Matched against MetaBean.SignUpStatusesBean ids in getSignUpStatusesBean, so an id
		 * absent from the metadata list finds no entry.
		 */
		private int sign_up_status_id;
		private int working_days;
		/**
		 * Null until assigned; the address carries its own id, separate from the outer bean's id.
		 */
		private SignUpJobAddressBean sign_up_job_address;
		private int evaluate;
		public String batch_id;

		public String getEnterprise_name() {
			return enterprise_name;
		}

		public void setEnterprise_name(String enterprise_name) {
			this.enterprise_name = enterprise_name;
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

		public String getEnterprise_avatar() {
			return enterprise_avatar;
		}

		public void setEnterprise_avatar(String enterprise_avatar) {
			this.enterprise_avatar = enterprise_avatar;
		}

		public int getSign_up_id() {
			return sign_up_id;
		}

		public void setSign_up_id(int sign_up_id) {
			this.sign_up_id = sign_up_id;
		}

		public int getSign_up_status_id() {
			return sign_up_status_id;
		}

		public void setSign_up_status_id(int sign_up_status_id) {
			this.sign_up_status_id = sign_up_status_id;
		}

		public int getWorking_days() {
			return working_days;
		}

		public void setWorking_days(int working_days) {
			this.working_days = working_days;
		}

		public SignUpJobAddressBean getSign_up_job_address() {
			return sign_up_job_address;
		}

		public void setSign_up_job_address(SignUpJobAddressBean sign_up_job_address) {
			this.sign_up_job_address = sign_up_job_address;
		}

		public int getEvaluate() {
			return evaluate;
		}

		public void setEvaluate(int evaluate) {
			this.evaluate = evaluate;
		}

		/**
		 * Coordinates are doubles that stay 0.0 until set, so an unset address reads as 0.0, 0.0
		 * rather than as missing.
		 */
		public static class SignUpJobAddressBean implements Serializable {

			private int id;
			private String name;
			private double longitude;
			private double latitude;
			private int city_id;
			private int region_id;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public double getLongitude() {
				return longitude;
			}

			public void setLongitude(double longitude) {
				this.longitude = longitude;
			}

			public double getLatitude() {
				return latitude;
			}

			public void setLatitude(double latitude) {
				this.latitude = latitude;
			}

			public int getCity_id() {
				return city_id;
			}

			public void setCity_id(int city_id) {
				this.city_id = city_id;
			}

			public int getRegion_id() {
				return region_id;
			}

			public void setRegion_id(int region_id) {
				this.region_id = region_id;
			}
		}
	}

}
