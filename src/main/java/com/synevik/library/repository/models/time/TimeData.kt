package com.synevik.library.repository.models.time

/** A server time, in milliseconds since the epoch. */
internal class TimeData(val millis: Long)
