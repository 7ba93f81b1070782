/*
 * Holds one cached state object parsed from JSON, with nested interview and milestone data, and
 * keeps the raw JSON in shared preferences under a single key. On first use, getInstance parses
 * the stored string into a static instance. setInstance replaces that instance from new JSON,
 * while save and delete rewrite only the stored string.
 */
package com.melvoza.independence.mvp.bean;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.melvoza.independence.util.MySharedPreferences;

public class MvpStateBean {
	private static final String TAG = "MvpStateBean";
	public int new_status_id = -1;
	public InterviewInform interview_inform;
	public MilestoneBean milestone;
	private String image_key;
	private String notify_me;

	// Lazily restores the cached state from shared preferences
	public static MvpStateBean getInstance(Context context){
		// Storage is read only while the static instance is null; after that, every call returns
		// the same object, even after save or delete.
		if(mvpStateBean == null)
			setInstance(MySharedPreferences.Read(TAG, TAG));
		return mvpStateBean;
	}

	private static MvpStateBean mvpStateBean;
	public static MvpStateBean setInstance(String json){
		mvpStateBean = new HttpJsonBean<>(json,MvpStateBean.class).getBean();
		return mvpStateBean;
	}

	/**
	 * Stores the given json, not this object's fields, and leaves the cached instance unchanged
	 * until setInstance is called.
	 */
	public void save(String json, Context context){
		MySharedPreferences.Writ(TAG, TAG, json);
	}

	public void delete(Context context){
		MySharedPreferences.Writ(TAG, TAG, "");
	}

	public static class InterviewInform{
		public String interview_address;
		public String link_man;
		public String link_phone;
		public String remark;
		public long interview_time;
	}

	public static class MilestoneBean{
		public String title;
		public String url;
		public String image_key;
	}

	private boolean first_signup;

	public String getImage_key() {
		return image_key;
	}

	public void setImage_key(String image_key) {
		this.image_key = image_key;
	}

	public String getNotify_me() {
		return notify_me;
	}

	public void setNotify_me(String notify_me) {
		this.notify_me = notify_me;
	}

	public boolean isFirst_signup() {
		return first_signup;
	}

	public void setFirst_signup(boolean first_signup) {
		this.first_signup = first_signup;
	}
}
