/*
 * Gives API base URLs, reading the system property on every call, so a value set later still takes
 * effect.
 */
package com.nortazo.constants

/**
 * Base URLs; the system property "nortazo.home.url" overrides the home API's.
 */
enum class URL(private val property: String, private val defaultUrl: String) {
    BASEURL_HOME("nortazo.home.url", "http://localhost:8080/");

    fun getUrl(): String = System.getProperty(property, defaultUrl)
}
