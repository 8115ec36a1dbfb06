/*
 * Takes the mediation gateway and a segmentation repository, storing neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class PlacementStore(gateway: MediationGateway, segmentationRepository: SegmentationRepository)
