package com.synevik.library.utils

internal interface Mapper<I, O> {
    suspend fun map(oldObject: I): O
}
