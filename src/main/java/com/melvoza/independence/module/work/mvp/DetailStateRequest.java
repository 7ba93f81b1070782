/*
 * Identifies the job, batch and city when fetching a job's state.
 */
package com.melvoza.independence.module.work.mvp;

public class DetailStateRequest {
	public int job_id;
	public String batch_id;
	public int city_id;
}
