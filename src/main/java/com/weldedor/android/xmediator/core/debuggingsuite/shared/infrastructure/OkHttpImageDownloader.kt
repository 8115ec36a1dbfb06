/*
 * Takes an OkHttpClient and the images repository, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import okhttp3.OkHttpClient

class OkHttpImageDownloader(client: OkHttpClient, repository: InMemoryImagesRepository)
