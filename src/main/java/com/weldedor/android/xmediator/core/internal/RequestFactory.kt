/*
 * Declares RequestFactory, a class with no members; SessionRequester takes one as a parameter.
 */
package com.weldedor.android.xmediator.core.internal

class RequestFactory
