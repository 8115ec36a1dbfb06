/*
 * Takes a CampaignApi as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.internal

class AdCapStore(api: CampaignApi)
