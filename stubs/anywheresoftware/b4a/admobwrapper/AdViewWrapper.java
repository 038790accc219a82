// Plain stand-in for AdMob's rewarded video: no ad is served (FailedToReceiveAd), unless a test's own call loads one.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public static class RewardedVideoAdWrapper {
		/** Set only by a test: the next load gets an ad, whose showing rewards. */
		public static boolean testAdAvailable;
		private BA ba;
		private String eventName;
		private boolean loaded;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void LoadAdWithBuilder(String adUnitId, AdRequestBuilderWrapper builder) {
			loaded = testAdAvailable;
			if (loaded)
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_receivead", false, new Object[0]);
			else
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_failedtoreceivead", false,
						new Object[] {"No fill"});
		}

		public void Show() {
			// The Rewarded event always carries null here, unlike AdMob, which reports the
			// reward's type and amount.
			if (loaded)
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_rewarded", false, new Object[] {null});
			loaded = false;
		}
	}

	public static class AdRequestBuilderWrapper {
		/** No ad is requested from a network, so the request has nothing to hold. */
		public void Initialize() {
		}

		public void NonPersonalizedAds() {
		}
	}
}
