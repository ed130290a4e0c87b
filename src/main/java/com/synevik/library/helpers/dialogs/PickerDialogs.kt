/*
 * Builds and shows a list dialog from PickerOptions and reports the chosen item's id and action to
 * a PickerListener. When the theme sets a pre-chat background colour, the list is tinted with it.
 */
package com.synevik.library.helpers.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.picker.dialog.PickerListener
import com.synevik.library.helpers.picker.dialog.PickerOptions

object PickerDialogs {

    /** A list dialog of the options' items; a tap reports the item and closes the dialog. */
    fun show(context: Context, options: PickerOptions, theme: HCTheme, listener: PickerListener): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(options.title)
            .setItems(options.items.map { it.name }.toTypedArray()) { dialog, which ->
                val item = options.items[which]
                // which indexes options.items directly, because the labels were mapped from that
                // list in the same order.
                listener.onItemSelected(item.id, item.action)
                dialog.dismiss()
            }
            .create()
        // Applied only when the theme sets a colour, and only once the dialog shows; resolveColor
        // accepts either a resource id or a colour.
        theme.preChatTheme.backgroundColor?.let { color ->
            dialog.setOnShowListener { dialog.listView?.setBackgroundColor(context.resolveColor(color)) }
        }
        // Already shown on return; the caller gets the dialog so it can dismiss it.
        dialog.show()
        return dialog
    }
}
