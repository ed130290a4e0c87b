package com.synevik.library.repository.models.local

/** What SyneVik.init was called with; the organization is the domain the requests go to. */
data class InitModel(val organization: String, val appId: Int, val secret: String) {
    val id: Int get() = appId
    val appToken: Int get() = appId
    val domain: String? get() = organization
}
