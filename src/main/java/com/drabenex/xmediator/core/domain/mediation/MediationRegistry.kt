/*
 * MediationRegistry is declared empty, with no state or members.
 */
package com.drabenex.xmediator.core.domain.mediation

class MediationRegistry
