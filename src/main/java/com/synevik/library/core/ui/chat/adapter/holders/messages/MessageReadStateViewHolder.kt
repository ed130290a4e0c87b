package com.synevik.library.core.ui.chat.adapter.holders.messages

/** A holder told when it enters and leaves the window, for example to mark what the user saw. */
internal interface MessageReadStateViewHolder {
    fun onAttach()
    fun onDetach()
}
