/*
 * Declares an empty class with no members or state.
 */
package com.drabenex.xmediator.core.utils.logging.service

class LoggersFactory
