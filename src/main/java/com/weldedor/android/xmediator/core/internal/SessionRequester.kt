/*
 * Takes a RequestFactory and a NetworkClient, keeping neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class SessionRequester(requestFactory: RequestFactory, client: NetworkClient)
