package com.melvoza.independence.module.work.mvp;

import java.io.Serializable;

/**
 * Serializable, so every field must stay a serializable type; today they are Strings and an int.
 */
public class InsuranceBean implements Serializable{

	/**
	 * id_card_v2 : string
	 * phone : string
	 * id_card : string
	 * name : string
	 * job_id : 0
	 */

	public String id_card_v2;
	public String phone;
	public String id_card;
	public String name;
	public int job_id;
}
