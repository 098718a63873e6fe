// Stand-in for the ad service's AdError; the offline stand-in never fails, so none is made.
package com.facebook.ads;

/**
 * Holds no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
