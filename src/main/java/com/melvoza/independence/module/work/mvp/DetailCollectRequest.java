/*
 * Request body for adding or removing a job from collections.
 */
package com.melvoza.independence.module.work.mvp;

public class DetailCollectRequest {

	/**
	 * job_id : 0
	 * batch_id : string
	 * city_id : 0
	 */

	public int job_id;
	public String batch_id;
	public Integer city_id;
}
