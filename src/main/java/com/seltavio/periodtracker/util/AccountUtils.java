/*
 * Returns the name of the first device account whose lower-cased name contains "@gmail", or an
 * empty string when none matches or reading accounts is denied; a SecurityException is reported
 * through CrashReporter2.
 */
package com.seltavio.periodtracker.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(5)
public class AccountUtils {

	public static String getGmailAccount(Context context) {
		try {
			AccountManager accountManager = AccountManager.get(context);
			Account accounts[] = accountManager.getAccounts();
			for (Account account : accounts) {
				if (account.name.toLowerCase().contains("@gmail")) {
					return account.name;
				}
			}
		} catch (SecurityException e) {
			CrashReporter2.getInstance().logException(context, e);
		}
		return "";
	}

}
