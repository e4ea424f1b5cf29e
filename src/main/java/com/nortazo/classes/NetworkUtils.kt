/*
 * Builds a Retrofit client for one base URL, with Gson turning JSON bodies into model objects.
 */
package com.nortazo.classes

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkUtils {
    /**
     * Callbacks are posted to the main looper, as Retrofit does on a phone, so they may touch views.
     */
    fun initRetrofit(baseUrl: String): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, which URL's default
        // meets.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
    }
}
