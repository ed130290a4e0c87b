/*
 * Lets a picker fragment tell its host that picking was cancelled.
 */
package com.synevik.library.features.attachments.picker.fragments

interface PickerCallbacks {
    fun onCancel()
}
