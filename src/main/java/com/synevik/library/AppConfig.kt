package com.synevik.library

/**
 * Library settings a host sets before SyneVik.init. apiUrl and kbUrl replace the built-in base URLs
 * (for example with a local server); a null value keeps the built-in one.
 */
object AppConfig {
    var debug: Boolean = false
    var apiUrl: String? = null
    var kbUrl: String? = null
}
