/*
 * Stand-in for the StartApp ad SDK (not served by any registry; ad services are not rebuilt).
 * Only the members the app calls; no ad is ever shown or received.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** Reports at once that no ad was displayed. */
    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
