package com.melvoza.independence.module.work.mvp;

/**
 * One contact entry for a job. hidden is an int flag as sent.
 */
public class DetailContactsResponse {

	/**
	 * id : 0
	 * value : string
	 * hidden : 0
	 * contact_type_id : 0
	 */

	public int id;
	public String value;
	public int hidden;
	public int contact_type_id;
}
