/*
 * Takes an AdExpirationSource and a nullable Api30Component, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.internal

class BannerLoader(expirationSource: AdExpirationSource, apiComponent: Api30Component?)
