package com.synevik.library.debug

object LoggingConfig {
    /** Adds the HTTP profiler and body logging to every client built afterwards. */
    var enabled: Boolean = false

    /** Shows the department picker first in the pre-chat form. */
    var departmentsEnabled: Boolean = true

    fun isDepartmentsEnabled(): Boolean = departmentsEnabled
}
