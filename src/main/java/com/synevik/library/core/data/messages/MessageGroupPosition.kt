package com.synevik.library.core.data.messages

/** Where a message sits in a run of messages from the same sender on the same day. */
enum class MessageGroupPosition { SINGLE, FIRST, MIDDLE, LAST, NONE }
