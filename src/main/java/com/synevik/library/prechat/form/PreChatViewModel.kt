/*
 * Supplies the pre-chat screen with its form items and, through LiveData, with the departments
 * fetched from the repository. loadDepartments runs the fetch in a coroutine and publishes the
 * result, while getFormItems builds a new list from the repository options on every call.
 */
package com.synevik.library.prechat.form

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.synevik.library.R
import com.synevik.library.ui.BaseViewModel
import com.synevik.library.data.SyneVikRepository
import com.synevik.library.debug.LoggingConfig
import com.synevik.library.ui.models.departments.DepartmentItem as Department
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem
import kotlinx.coroutines.launch

internal class PreChatViewModel(
    context: Context,
    private val repository: SyneVikRepository
) : BaseViewModel(context, repository) {

    val departments = MutableLiveData<List<Department>>()

    fun loadDepartments() {
        launch {
            try {
                // A failed fetch is swallowed, so departments keeps its earlier value or stays
                // unset, and the fragment's picker has nothing to show.
                departments.value = repository.getDepartments()

            } catch (ignored: Exception) {
            }
        }
    }

    fun getFormItems(): List<FormItem> {
        // Read on every call, so the department entry follows the current flag.
        val displayDepartments = LoggingConfig.isDepartmentsEnabled()

        val list = mutableListOf<FormItem>()
        list.addAll(repository.options.preChatData)

        // The department picker always goes first in the form
        if (displayDepartments) {
            // For example, with two configured items the result has three, with the department at
            // index 0.
            list.add(0, FormItem(FormItem.Type.DEPARTMENT, R.string.hc_department_picker_hint))
        }

        return list
    }

}
