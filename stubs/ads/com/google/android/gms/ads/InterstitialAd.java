/*
 * Stand-in for Google Mobile Ads (ad services are not rebuilt): the app only declares fields of
 * this type and never uses them.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
