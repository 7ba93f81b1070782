/*
 * Paged request for a job's consultation list, sent by the repository.
 */
package com.melvoza.independence.module.work.mvp;

public class DetailConsultRequest {

	public int page;
	public int job_id;
}
