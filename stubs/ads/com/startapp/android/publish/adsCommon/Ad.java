/*
 * Stand-in for the StartApp ad SDK (not served by any registry; ad services are not rebuilt).
 * Only the members the app calls; no ad is ever shown or received.
 */
package com.startapp.android.publish.adsCommon;

/** An ad; the stand-in never has one to show. */
public class Ad {
}
