// Plain stand-in for Firebase sign-in: signs in the device's Google account (AccountManager); no account, no event.
package anywheresoftware.b4a.objects;

import android.accounts.Account;
import android.accounts.AccountManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.UUID;

public class FirebaseAuthWrapper {
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void SignInWithGoogle(BA ba) {
		Account[] accounts = AccountManager.get(ba.context).getAccountsByType("com.google");
		if (accounts.length == 0)
			return;
		FirebaseUserWrapper user = new FirebaseUserWrapper();
		user.setObject(accounts[0]);
		this.ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_signedin", false, new Object[] {user});
	}

	public static class FirebaseUserWrapper extends AbsObjectWrapper<Account> {
		/**
		 * The uid here is a name-based UUID of the account name, so it is stable for each account;
		 * Firebase assigns its own uid.
		 */
		public String getUid() {
			return UUID.nameUUIDFromBytes(getObject().name.getBytes()).toString();
		}

		public String getDisplayName() {
			return getObject().name.split("@")[0];
		}
	}
}
