/*
 * Holds a nullable domain string; organization simply reads the domain back.
 */
package com.synevik.library.data.domain

interface DomainStorage {

    var domain: String?

    val organization: String? get() = domain
}
