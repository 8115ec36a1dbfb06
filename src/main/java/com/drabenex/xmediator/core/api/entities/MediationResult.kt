/*
 * MediationResult declares no fields or members; only its type is passed.
 */
package com.drabenex.xmediator.core.api.entities

class MediationResult
