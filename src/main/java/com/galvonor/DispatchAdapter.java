/*
 * Bundles several single-method callback interfaces into one class, so one instance can stand in
 * wherever any of them is expected. The int given to the constructor is stored in mode and read
 * only by apply and by the ContentResolver lookup to pick a branch. The other callbacks ignore
 * mode and always forward to one fixed target. A mode value only has meaning for the method whose
 * switch lists it, so each call site must pair the right mode with the right use.
 */
package com.galvonor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.applovin.impl.h5_2;
import com.applovin.impl.k3_2;
import com.applovin.impl.s3;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.u3_2;
import com.applovin.impl.y2_2;
import com.google.android.datatransport.runtime.scheduling.persistence.r_2;
import com.google.android.datatransport.runtime.scheduling.persistence.s_2;
import com.google.android.datatransport.runtime.v_2;

/** Shared callback whose {@code mode} selects the target each instance forwards to. */
public final class DispatchAdapter implements com.android.billingclient.api.ConsumeResponseListener,
        i.a_2, com.applovin.impl.sdk.l_2.d_2, s3.b_2, V1.c_2, Q1.m_2, r_2 {
    /**
     * Never changes after construction. Modes 1–7, 11, 13–17 and 20–28 pick apply branches, 8 and
     * 9 pick settings tables, and any other value falls to each switch's default.
     */
    public final int mode;

    public DispatchAdapter(int i) {
        this.mode = i;
    }

    @Override
    public Object a(Object obj) {
        // Ignores mode; obj must be a Long or the cast throws ClassCastException.
        return u3_2.b((Long) obj);
    }

    @Override
    public Object apply(Object obj) {
        // Each case casts obj to the type its target takes, so a mode paired with the wrong
        // argument fails with ClassCastException. Unlisted modes such as 0, 8 or 12 reach the
        // default, which casts obj to Throwable.
        switch (this.mode) {
            case 1:
                return k3_2.h((h5_2) obj);
            case 2:
                return com.applovin.impl.sdk.ad.b_2.J((h5_2) obj);
            case 3:
                return com.applovin.impl.sdk.ad.b_2.t((h5_2) obj);
            case 4:
                return com.applovin.impl.sdk.ad.b_2.z((h5_2) obj);
            case 5:
                return com.applovin.impl.sdk.ad.b_2.N((h5_2) obj);
            case 6:
                return com.applovin.impl.sdk.ad.b_2.D((h5_2) obj);
            case 7:
                return com.applovin.impl.sdk.ad.b_2.u((h5_2) obj);
            case 11:
                return AppLovinNativeAdImpl.t((h5_2) obj);
            case 13:
                return y2_2.t((h5_2) obj);
            case 14:
                return y2_2.u((h5_2) obj);
            case 15:
                return y2_2.y((h5_2) obj);
            case 16:
                return y2_2.v((h5_2) obj);
            case 17:
                return y2_2.x((h5_2) obj);
            case 20:
                return s_2.q((Cursor) obj);
            case 21:
                return s_2.m((Cursor) obj);
            case 22:
                return s_2.c((Cursor) obj);
            case 23:
                return s_2.j((Cursor) obj);
            case 24:
                return s_2.k((SQLiteDatabase) obj);
            case 25:
                return s_2.y((Cursor) obj);
            case 26:
                return s_2.r((Throwable) obj);
            case 27:
                // Advances the cursor itself and returns the autoboxed result, which is false once
                // it moves past the last row.
                return ((Cursor) obj).moveToNext();
            case 28:
                return s_2.n((SQLiteDatabase) obj);
            default:
                return s_2.e((Throwable) obj);
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        // Ignores mode and passes both values straight through.
        BillingManager.logConsumeResult(billingResult, str);
    }

    @Override
    public void onSchedule(Exception exc) {
        v_2.a(exc);
    }

    @Override
    public Object shouldRetry(Object obj, Object obj2) {
        // Ignores mode; both arguments are cast, so wrong types throw ClassCastException.
        return com.google.android.datatransport.cct.b_2.b((com.google.android.datatransport.cct.b_2.a_2) obj,
                (com.google.android.datatransport.cct.b_2.b_3) obj2);
    }

    @Override
    public String a(ContentResolver resolver, String name) {
        // Mode 8 reads Settings.System and 9 reads Settings.Secure; every other mode, including
        // those meant for apply, reads Settings.Global. Each returns null when the name has no
        // stored value.
        switch (this.mode) {
            case 8:
                return Settings.System.getString(resolver, name);
            case 9:
                return Settings.Secure.getString(resolver, name);
            default:
                return Settings.Global.getString(resolver, name);
        }
    }
}
