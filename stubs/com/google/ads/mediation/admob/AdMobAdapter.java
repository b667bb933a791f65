/*
 * Stand-in for Google Mobile Ads' com.google.ads.mediation.admob.AdMobAdapter: only its class is
 * used, as the key of an ad request's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
