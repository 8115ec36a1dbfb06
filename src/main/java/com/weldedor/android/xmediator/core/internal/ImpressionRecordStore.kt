package com.weldedor.android.xmediator.core.internal

class ImpressionRecordStore(dao: SessionStatsStore)
