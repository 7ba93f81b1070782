package com.melvoza.independence.module.work.mvp;

/**
 * Field names are snake_case so they serialize as the JSON keys listed below.
 */
public class DetailAddressRequest {

	/**
	 * city_id : 0
	 * job_id : 0
	 * batch_id : string
	 * resume_id : 0
	 * latitude : 0
	 * longitude : 0
	 */

	public int city_id;
	public long job_id;
	public String batch_id;
	public int resume_id;
	public double latitude;
	public double longitude;
}
