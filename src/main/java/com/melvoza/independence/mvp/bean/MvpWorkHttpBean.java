/*
 * Holds a page number, a plan address id, an ordering string and a list of type ids as plain
 * fields with accessors.
 */
package com.melvoza.independence.mvp.bean;

import java.util.List;

public class MvpWorkHttpBean {

	private int page;
	private int plan_address_id;
	private String order_by;
	private List<Integer> types;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}


	public int getPlan_address_id() {
		return plan_address_id;
	}

	public void setPlan_address_id(int plan_address_id) {
		this.plan_address_id = plan_address_id;
	}

	public String getOrder_by() {
		return order_by;
	}

	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}

	public List<Integer> getTypes() {
		return types;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getTypes.
	 */
	public void setTypes(List<Integer> types) {
		this.types = types;
	}
}
