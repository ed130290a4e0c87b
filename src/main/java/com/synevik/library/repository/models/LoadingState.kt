/*
 * Wraps one of three loading outcomes: running, succeeded or failed.
 */
package com.synevik.library.repository.models

class LoadingState(val status: Status) {
    enum class Status { RUNNING, SUCCESS, FAILED }
}
