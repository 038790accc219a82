// Stand-in for the auth proxy client (zzaj) that zza builds; not in the served play-services-auth-base.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class zzaj extends GmsClient<IInterface> {
	private static final String DESCRIPTOR = "com.google.android.gms.auth.api.internal.IAuthService";

	public zzaj(Context context, Looper looper, ClientSettings settings, AuthProxyOptions options,
			ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(context, looper, 16, settings, callbacks, failedListener);
	}

	@Override
	protected IInterface createServiceInterface(IBinder binder) {
		return binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	protected String getServiceDescriptor() {
		return DESCRIPTOR;
	}

	@Override
	protected String getStartServiceAction() {
		return "com.google.android.gms.auth.service.START";
	}
}
