// Stand-in for the ad service's Ad: the ad an InterstitialAdListener is told about.
package com.facebook.ads;

/**
 * Declares nothing, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
