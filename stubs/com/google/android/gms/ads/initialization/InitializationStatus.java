/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus:
 * what MobileAds.initialize of the stand-in hands its listener; it carries no adapter status.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
