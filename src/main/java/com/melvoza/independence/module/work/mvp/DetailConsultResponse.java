package com.melvoza.independence.module.work.mvp;

import java.util.List;

public class DetailConsultResponse {

	/**
	 * id : 0
	 * owner : {"id":0,"name":"string","avatar":"string","type_id":0}
	 * content : string
	 * update_at : string
	 * delete_at : string
	 * follows : []
	 */

	public int id;
	/**
	 * ConsultAdapter dereferences owner and calls follows.size() without checks, so both must be
	 * non-null.
	 */
	public OwnerBean owner;
	public String content;
	public String update_at;
	public String delete_at;
	public List<FollowsBean> follows;
	public long create_at;


	public static class OwnerBean {
		/**
		 * id : 0
		 * name : string
		 * avatar : string
		 * type_id : 0
		 */

		public int id;
		public String name;
		public String avatar;
		public int type_id;

	}

	public static class FollowsBean {
		public String content;
	}
}
