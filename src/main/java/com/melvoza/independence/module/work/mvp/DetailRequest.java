package com.melvoza.independence.module.work.mvp;

/**
 * Identifies a job detail by id, city and batch. Field names match the JSON keys.
 */
public class DetailRequest {

	/**
	 * id : 0
	 * city_id : 0
	 * batch_id : string
	 */

	public int id;
	public int city_id;
	public String batch_id;
}
