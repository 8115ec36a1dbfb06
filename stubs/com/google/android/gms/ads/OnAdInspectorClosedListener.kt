// Stand-in for Google Mobile Ads' OnAdInspectorClosedListener (not the real SDK): the callback
// MobileAds.openAdInspector makes when its Ad Inspector screen closes.
package com.google.android.gms.ads

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed()
}
