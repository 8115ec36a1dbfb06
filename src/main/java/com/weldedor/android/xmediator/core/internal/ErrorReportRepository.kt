package com.weldedor.android.xmediator.core.internal

class ErrorReportRepository(reporter: DefaultErrorReporter)
