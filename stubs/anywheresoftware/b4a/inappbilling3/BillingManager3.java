// Plain stand-in for Play billing: billing is supported, nothing is owned and no purchase completes, unless a
// test's own call sets an owned product or a completed purchase.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class BillingManager3 {
	/** Set only by tests. */
	public static final Map.MyMap testOwnedProducts = new Map.MyMap();
	public static boolean testPurchaseCompletes;
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName, String licenseKey) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		raise("billingsupported", true, "");
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_" + event, false, params);
	}

	public void GetOwnedProducts(BA ba) {
		Map owned = new Map();
		owned.setObject(testOwnedProducts);
		raise("ownedproducts", true, owned);
	}

	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
		Prchase p = new Prchase(productId, developerPayload);
		if (testPurchaseCompletes)
			testOwnedProducts.put(productId, p);
		raise("purchasecompleted", testPurchaseCompletes, testPurchaseCompletes ? p : null);
	}

	public void ConsumeProduct(BA ba, Prchase product) {
		testOwnedProducts.remove(product.productId);
	}

	public static class Prchase {
		final String productId, developerPayload;

		Prchase(String productId, String developerPayload) {
			this.productId = productId;
			this.developerPayload = developerPayload;
		}

		public String getDeveloperPayload() {
			return developerPayload;
		}
	}
}
