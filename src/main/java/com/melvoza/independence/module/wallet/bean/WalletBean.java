/*
 * Holds a wallet's update time and balance, plus extra data: a password-empty flag and linked
 * cards.
 */
package com.melvoza.independence.module.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class WalletBean implements Serializable{
	public String update_at;
	public float value;
	public ExtraBean extra;

	public class ExtraBean{
		public boolean passwd_empty;
		public List<WalletCard> wallet_cards;

	}


}
