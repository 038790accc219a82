/*
 * Builds the auth proxy client. buildClient casts the options object to AuthProxyOptions and hands
 * it, with the context, looper, settings and both connection listeners, to a new zzaj.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzaj;

final class zza extends Api.AbstractClientBuilder {
    zza() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // A non-AuthProxyOptions obj throws ClassCastException here, while a null obj passes the
        // cast and reaches zzaj as null.
        AuthProxyOptions authProxyOptions = (AuthProxyOptions) obj;
        return new zzaj(context, looper, clientSettings, authProxyOptions, connectionCallbacks, onConnectionFailedListener);
    }
}
