/*
 * Plain data class mapped field by field from the job detail JSON. Top-level numbers use
 * primitives, except the age bounds and the start and end times, which are boxed so a missing
 * value stays null. ExtraBean's organization, job time, label, requirement and template fields use
 * the nested types of DetailsBean, so the shape of those entries follows that class.
 */
package com.melvoza.independence.module.work.mvp;

import com.teldezo.dlrbase.bean.response.DetailsBean;

import java.util.List;

public class DetailResponse {

	/**
	 * id : 0
	 * accept : 0
	 * need : 0
	 * interview : 0
	 * sign_up : 0
	 * enterprise_id : 0
	 * type_id : 0
	 * type_id_v2 : 0
	 * sub_type_id_v2 : 0
	 * detail : string
	 * age_max : 10
	 * age_min : 0
	 * start_at : 1510562651
	 * end_at : 1510735451
	 * salary : 10.25
	 * job_status_id : 0
	 * gender_id : 0
	 * experience_id : 0
	 * education_id : 0
	 * store_id : 0
	 * salary_period_id : 0
	 * salary_unit_id : 0
	 * extra : {"verification_id":0,"organization":{"hidden":0,"id":0,"name":"string"},"job_times":[{"id":0,"start_at":1511096847,"end_at":1511221160,"selected":true}],"labels":[{"id":0,"name":"string","icon":"string","update_at":0}],"enterprise_level_id":0,"enterprise_name":"string","enterprise_avatar":"string","enterprise_star":0,"requirements":[{"id":0,"name":"string","explain":"string"}]}
	 * title : string
	 */

	public int id;
	public int accept;
	public int need;
	public int interview;
	public int sign_up;
	public int enterprise_id;
	public int type_id;
	public int type_id_v2;
	public int sub_type_id_v2;
	public String detail;
	/**
	 * Null when absent; unboxing into an int without a check throws a NullPointerException.
	 */
	public Integer age_max;
	public Integer age_min;
	/**
	 * Same null rule as the age bounds; unbox only after a check.
	 */
	public Long start_at;
	public Long end_at;
	/**
	 * A float holds 10.25 exactly, but most decimal amounts such as 10.1 are stored only
	 * approximately.
	 */
	public float salary;
	public int job_status_id;
	public int gender_id;
	public int experience_id;
	public int education_id;
	public int store_id;
	public int salary_period_id;
	public int salary_unit_id;
	public DetailResponse.ExtraBean extra;
	public String title;

	public static class OrganizationBean {
		/**
		 * hidden : 0
		 * id : 0
		 * name : string
		 */

		public int hidden;
		public int id;
		public String name;
	}

	public static class JobTimesBean {
		/**
		 * id : 0
		 * start_at : 1511096847
		 * end_at : 1511221160
		 * selected : true
		 */

		public int id;
		public Long start_at;
		public Long end_at;
		/**
		 * A missing field leaves the Java default false.
		 */
		public boolean selected;
	}

	public static class JobDateTemplatesBean {
		public int id;
		public String name;

	}

	public static class ExtraBean {
		/**
		 * verification_id : 0
		 * organization : {"hidden":0,"id":0,"name":"string"}
		 * job_times : [{"id":0,"start_at":1511096847,"end_at":1511221160,"selected":true}]
		 * labels : [{"id":0,"name":"string","icon":"string","update_at":0}]
		 * enterprise_level_id : 0
		 * enterprise_name : string
		 * enterprise_avatar : string
		 * enterprise_star : 0
		 * requirements : [{"id":0,"name":"string","explain":"string"}]
		 */

		public int verification_id;
		public DetailsBean.OrganizationBean organization;
		public int enterprise_level_id;
		public String enterprise_name;
		public String enterprise_avatar;
		/**
		 * Float, so fractional star values are kept.
		 */
		public float enterprise_star;
		public List<DetailsBean.JobTimesBean> job_times;
		public List<DetailsBean.ExtraBean.LabelsBean> labels;
		public List<DetailsBean.ExtraBean.RequirementsBean> requirements;
		public String sub_title;
		public int job_date_type;
		public int job_time_type;
		public int insurance_type;
		/**
		 * A list of long values; an absent field leaves it null, not empty.
		 */
		public List<Long> job_dates;
		public List<DetailsBean.JobDateTemplatesBean> job_date_templates;
		public String batch_id;

		public static class LabelsBean {
			/**
			 * id : 0
			 * name : string
			 * icon : string
			 * update_at : 0
			 */

			public int id;
			public String name;
			public int update_at;
		}

		public static class RequirementsBean {
			/**
			 * id : 0
			 * name : string
			 * explain : string
			 */

			public int id;
			public String name;
			/**
			 * Declared as Object, so it accepts whatever JSON value arrives, string or nested
			 * object, and callers must check its type before use.
			 */
			public Object explain;
		}
	}
}
