/*
 * Shows a pre-chat form in a RecyclerView, collects the values entered into it and hands them to
 * the parent fragment as an HCUser once every form item passes validation. Field values arrive
 * through the adapter callbacks and build up in formValues. The department picker also writes its
 * choice there. Departments are fetched through the view model and copied into a local list by the
 * LiveData observer, so the picker has nothing to offer until that load has delivered. The
 * listener is set in onAttach only when the parent fragment implements PreChatListener, and it is
 * cleared in onDetach.
 */
package com.synevik.library.prechat.form

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.R
import com.synevik.library.ui.BaseFragment
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.dialogs.PickerDialogs
import com.synevik.library.helpers.extensions.dpToPx
import com.synevik.library.helpers.extensions.initAnalytics
import com.synevik.library.helpers.extensions.logEvent
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.showError
import com.synevik.library.utils.logging.Logger as AppLogger
import com.synevik.library.helpers.picker.PickerItem
import com.synevik.library.helpers.picker.dialog.PickerListener
import com.synevik.library.helpers.picker.dialog.PickerOptions
import com.synevik.library.ui.models.departments.DepartmentItem as Department
import com.synevik.library.ui.screens.chat.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem
import com.synevik.library.utils.views.decoration.SpacingDecoration
import kotlinx.android.synthetic.main.fragment_hc_pre_chat.*
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PreChatFragment : BaseFragment(R.layout.fragment_hc_pre_chat), PreChatFormAdapter.Listener {

    interface PreChatListener {

        fun onSubmit(user: HCUser)

    }

    companion object {

        fun create(): PreChatFragment {
            return PreChatFragment()
        }

    }

    private val viewModel by viewModel<PreChatViewModel>()
    /**
     * Null when the parent fragment doesn't implement PreChatListener; submit then still validates
     * but passes the result to no one.
     */
    private var listener: PreChatListener? = null

    /**
     * Keyed by form item key; a key that is absent or mapped to null counts as blank in
     * validateField.
     */
    private val formValues = HashMap<String, String?>()
    /**
     * Replaced in initData by the view model's theme; until then, error colors come from this
     * default theme.
     */
    private var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    private val departments = mutableListOf<Department>()

    override fun initExtras() {
        super.initExtras()
        // Bound to the view lifecycle, so a re-created view registers again and receives the
        // latest list.
        viewModel.departments.observe(viewLifecycleOwner, Observer {
            replaceDepartments(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view creation starts a new fetch; its result reaches the local list only through
        // the observer registered in initExtras.
        viewModel.loadDepartments()
    }

    override fun initViews() {
        val rv = pre_chat_form
        rv.setHasFixedSize(true)

        val adapter = PreChatFormAdapter(this)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(rv.context)
        // Puts 10 dp above every row and nothing below, so neighbouring rows sit 10 dp apart.
        rv.addItemDecoration(SpacingDecoration(object : SpacingDecoration.OffsetProvider {

            override fun getTopOffset(index: Int): Int {
                return rv.context.dpToPx(10)
            }

            override fun getBottomOffset(index: Int): Int {
                return 0
            }
        }))

        // submit asks the view model for the items again, so validation covers whatever list
        // getFormItems returns at submit time.
        bindFormItems(viewModel.getFormItems())
    }

    override fun submit() {
        val items = viewModel.getFormItems()
        items.forEach {
            // Leaves submit at the first invalid field, so only one error shows and onSubmit is
            // not called.
            if (!validateField(it, formValues[it.key])) return
        }

        // Every entry in formValues goes to HCUser.from, including keys that match no current form
        // item.
        listener?.onSubmit(HCUser.from(formValues))
    }

    override fun onFieldChanged(key: String, value: String?) {
        formValues[key] = value
    }

    // Shows an error and returns false when a required value is missing or doesn't match the item's pattern
    private fun validateField(item: FormItem?, value: String?): Boolean {
        // Without a context no error can be shown, and the field counts as invalid.
        val context = this.context ?: return false
        if (item == null) return false
        val pattern = item.pattern
        // A title resource takes precedence over the plain title.
        val label = item.titleRes?.let { context.getString(it) } ?: item.title

        if (value.isNullOrBlank()) {
            if (item.required) {
                // Blank covers null, empty and whitespace-only values, so "  " fails on a required
                // item.
                context.showError(context.getString(R.string.hc_pre_chat_error_required, label), textColor = theme.preChatTheme.backgroundColor?.let { context.resolveColor(it) })
            } else {
                return true
            }
        } else {
            // Regex.matches needs the whole value to match.
            if (pattern != null && !Regex(pattern).matches(value)) {
                context.showError(context.getString(R.string.hc_pre_chat_error_pattern, label), textColor = theme.preChatTheme.backgroundColor?.let { context.resolveColor(it) })
            } else {
                return true
            }
        }

        // Reached only after one of the two errors above was shown.
        return false
    }


    override fun onPickerRequested(type: FormItem.Type?) {
        val context = this.context ?: return

        // Covers both a load that hasn't delivered yet and one that returned no departments.
        if (departments.isEmpty()) {
            AppLogger.log("HCLog", "Departments list is empty")
            return
        }

        val items = ArrayList<PickerItem>(departments.size)
        departments.forEach {
            // Each picker item carries the department id, which comes back as itemId when it is
            // selected.
            items.add(PickerItem.create(it.name, id = it.id))
        }

        val builder = PickerOptions.PickerBuilder()
        builder.setTitle(context.getString(R.string.hc_department_picker_hint))
        builder.setItems(items)

        PickerDialogs.show(context, builder.build(), theme, object : PickerListener {

            override fun onItemSelected(itemId: Int, action: PickerItem.Action) {
                // Stores the id as text. This bypasses onFieldChanged.
                formValues["department"] = itemId.toString()
            }

        })

    }

    override fun initData() {
        // The adapter cast below needs initViews to have already set a PreChatFormAdapter;
        // otherwise it throws.
        theme = viewModel.options.theme
        // The background color is applied only when the theme defines one and a context is
        // attached.
        theme.preChatTheme.backgroundColor?.let {
            context?.resolveColor(it)?.let { color -> pre_chat_form.setBackgroundColor(color) }
        }

        (pre_chat_form.adapter as PreChatFormAdapter).theme = theme
    }

    private fun bindFormItems(items: List<FormItem>) {
        val adapter = pre_chat_form.adapter as PreChatFormAdapter
        adapter.items = items
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment
        if (parent is PreChatListener) {
            listener = parent
        }

        context.initAnalytics()
        context.logEvent(SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.PRE_CHAT_FORM)
    }

    override fun onDetach() {
        // Logged before super.onDetach, while the fragment still has a context.
        context.logEvent(SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.PRE_CHAT_FORM)
        super.onDetach()
        listener = null
    }

    private fun replaceDepartments(list: List<Department>) {
        // Clearing first makes the list match only the latest delivery, with no leftovers from
        // earlier loads.
        departments.clear()
        departments.addAll(list)
    }

}
