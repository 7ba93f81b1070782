/*
 * Models one wallet card with its type id, number, owner and default flag. It also provides
 * display helpers: getXXcard masks and groups the number, and getIconId maps the type id to an
 * icon from parallel tables.
 */
package com.melvoza.independence.module.wallet.bean;

import com.melvoza.independence.R;

import java.io.Serializable;

public class WalletCard implements Serializable{
	private int id;
	private int card_type_id;
	private String card_number;
	private String card_owner;
	private String update_at;

	public int default_id;



	// masks all but the last four characters with '*'
	public String checkString(String tempString) {
		// Examples: "1234567890" becomes "******7890". A string shorter than four characters makes
		// substring throw, so the original is returned unchanged, and a null input also comes back
		// as null.
		String newString = "";
		try {
			newString = tempString.substring(tempString.length() - 4);
			String newString1 = "";
			for (int i = 0; i < tempString.length() - 4; i++) {
				newString1 += "*";
			}
			newString1 += newString;
			return newString1;
		} catch (Exception e) {
		}

		return tempString;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCard_type_id() {
		return card_type_id;
	}

	public void setCard_type_id(int card_type_id) {
		this.card_type_id = card_type_id;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getCard_owner() {
		return card_owner;
	}

	public void setCard_owner(String card_owner) {
		this.card_owner = card_owner;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getXXcard(){
		// After masking, a space is inserted after every four characters except at the end. For
		// example, 16 digits become "**** **** **** 5678", and 10 become "**** **78 90".
		String a = checkString(card_number).replaceAll(".{4}(?!$)", "$0 ");
		return a;
	}

	/**
	 * names and iconIds are parallel tables, with 17 entries each; the same index gives a bank's
	 * name and its drawable.
	 */
	public static final String[] names = new String[]{
			"支付宝",
			"建设银行",
			"工商银行",
			"招商银行",
			"中国银行",
			"农业银行",
			"交通银行",
			"平安银行",
			"民生银行",
			"中国邮政",
			"光大银行",
			"华夏银行",
			"中信银行",
			"兴业银行",
			"上海银行",
			"浦发银行",
			"其他",
	};

	public static final int[] iconIds = new int[]{
			R.drawable.zhifubao,
			R.drawable.jianhang,
			R.drawable.gongshang,
			R.drawable.zhaoshang,
			R.drawable.zhongguo,
			R.drawable.nongye,
			R.drawable.jiaotong,
			R.drawable.pingan,
			R.drawable.minsheng,
			R.drawable.youzheng,
			R.drawable.guangda,
			R.drawable.huaxia,
			R.drawable.zhongxin,
			R.drawable.xingye,
			R.drawable.shanghaiyinhang,
			R.drawable.pufa,
			R.drawable.qita,
	};

	public int getIconId(){
		try {
			// card_type_id is used directly as an index into iconIds. An id outside 0 to 16 throws
			// and falls back to the zhifubao drawable.
			return iconIds[card_type_id];
		}catch (Exception e){
			return R.drawable.zhifubao;
		}
	}

	public String getYhName(){
		try {
			// Returns the card owner, which the account list shows as the row name; this plain
			// field read cannot throw, so the "其他" fallback is not reached.
			return card_owner;
		}catch (Exception e){
			return "其他";
		}

	}
}
