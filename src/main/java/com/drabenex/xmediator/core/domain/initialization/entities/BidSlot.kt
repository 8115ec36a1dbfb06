/*
 * BidSlot declares no fields or members, so instances carry only their type.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

class BidSlot
