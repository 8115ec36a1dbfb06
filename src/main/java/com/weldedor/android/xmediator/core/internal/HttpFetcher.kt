package com.weldedor.android.xmediator.core.internal

class HttpFetcher(counter: DefaultCounter)
