/*
 * RecyclerView adapter for the pre-chat form. Each FormItem becomes an editable field or, for the
 * department, a tappable row, and one submit button follows the last item. Typed values are kept
 * in fieldValues by item key, so rebinding a recycled row restores what the user entered. Each
 * change is also reported to the Listener, and replacing items or theme rebinds the whole list.
 */
package com.synevik.library.ui.screens.chat.pre_chat_form.adapters

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem

/** The pre-chat form: one row per field (the department as a picker row) and a submit button last. */
internal class PreChatFormAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<FormItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts as a DEFAULT-type theme until the host sets one.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val fieldValues = mutableMapOf<String, String?>()

    /**
     * One extra row for the submit button; with no items, the list is only the button.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = when {
        // Checked first, since items[items.size] would be out of range.
        position == items.size -> TYPE_SUBMIT
        items[position].type == FormItem.Type.DEPARTMENT -> TYPE_PICKER
        else -> TYPE_FIELD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            TYPE_SUBMIT -> Button(context).apply { setText(R.string.hc_pre_chat_submit) }
            TYPE_PICKER -> TextView(context)
            else -> EditText(context)
        }
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        // An anonymous holder with no fields; binding tells the row's role from its position and
        // view class.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == items.size) {
            view.setBackgroundColor(view.context.resolveColor(theme.chatArea.progressViewsColor))
            (view as TextView).setTextColor(contrastColor(view.context.resolveColor(theme.chatArea.progressViewsColor)))
            view.setOnClickListener { listener.submit() }
            return
        }
        val item = items[position]
        val label = item.titleRes?.let { view.context.getString(it) } ?: item.title
        // EditText extends TextView, so the EditText branch must come first, or fields would be
        // bound as picker rows.
        when (view) {
            is EditText -> {
                (view.tag as? TextWatcher)?.let(view::removeTextChangedListener)
                view.setText(fieldValues[item.key])
                view.hint = label
                view.inputType = when (item.type) {
                    FormItem.Type.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    FormItem.Type.PHONE -> InputType.TYPE_CLASS_PHONE
                    else -> InputType.TYPE_CLASS_TEXT
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        fieldValues[item.key] = s?.toString()
                        listener.onFieldChanged(item.key, s?.toString())
                    }
                }
                view.addTextChangedListener(watcher)
                // The watcher is kept in the tag so the next bind can remove it.
                view.tag = watcher
            }
            is TextView -> {
                view.text = label
                view.setOnClickListener { listener.onPickerRequested(item.type) }
            }
        }
    }

    interface Listener {
        fun submit()
        fun onFieldChanged(key: String, value: String?)
        fun onPickerRequested(type: FormItem.Type?)
    }

    private companion object {
        const val TYPE_FIELD = 0
        const val TYPE_PICKER = 1
        const val TYPE_SUBMIT = 2
    }
}
