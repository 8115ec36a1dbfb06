/*
 * Takes a Context and the suite repository, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context

class OneShakeDetector(context: Context, repository: DebuggingSuiteRepositoryDefault)
