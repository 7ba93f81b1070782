package com.melvoza.independence.module.work.mvp;

/**
 * Field names mirror the JSON keys. seletect is not part of the response and starts false.
 */
public class DetailAddressResponse {

	/**
	 * sign_up : 0
	 * need : 0
	 * name :
	 * id : 0
	 * interview : 0
	 * accept : 0
	 * region_id : 0
	 * city_id : 0
	 * job_id : 0
	 * job_status : 0
	 * latitude : 0
	 * longitude : 0
	 * distance : 0
	 */

	public int sign_up;
	public int need;
	public String name;
	public int id;
	public int interview;
	public int accept;
	public int region_id;
	public int city_id;
	public long job_id;
	public int job_status;
	public double latitude;
	public double longitude;
	public double distance;
	public boolean seletect = false;//用于本地选择 该位置


}
