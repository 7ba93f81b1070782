/*
 * Job state response holding an out flag, the sign-up record, insurance details and whether the
 * job is collected.
 */
package com.melvoza.independence.module.work.mvp;

public class DetailStateResponse {

	/**
	 * is_out : 0
	 * sign_up : {"id":0,"sign_up_status_id":0,"update_at":0,"job_address_id":0}
	 * insurance_info : {"job_id":0,"name":"","id_card":"","phone":"","id_card_v2":""}
	 * collected : true
	 */

	public int is_out;
	/**
	 * An object here, unlike the integer sign_up count in the job detail beans.
	 */
	public SignBean sign_up;
	public InsuranceBean insurance_info;
	public boolean collected;


	public static class SignBean {
		/**
		 * id : 0
		 * sign_up_status_id : 0
		 * update_at : 0
		 * job_address_id : 0
		 */

		public int id;
		public int sign_up_status_id;
		public int update_at;
		public int job_address_id;
	}

}
