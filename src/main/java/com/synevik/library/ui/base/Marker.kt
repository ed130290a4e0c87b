/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package com.synevik.library.ui.base

interface Marker
