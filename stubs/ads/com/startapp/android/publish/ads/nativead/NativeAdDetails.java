/*
 * Stand-in for the StartApp ad SDK (not served by any registry; ad services are not rebuilt).
 * Only the members the app calls; no ad is ever shown or received.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

/** One received native ad; the stand-in never receives one. */
public interface NativeAdDetails {
    void sendImpression(Context context);
}
