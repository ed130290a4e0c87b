/*
 * Converts one remote department into a UI department item by copying its id and name through the
 * accessor methods; it keeps no state between calls.
 */
package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.utils.Mapper
import com.synevik.library.repository.models.remote.departments.NDepartment

internal class DepartmentItemMapper : Mapper<NDepartment, DepartmentItem> {

    override suspend fun map(oldObject: NDepartment): DepartmentItem =
            DepartmentItem(
                    departmentId = oldObject.id(),
                    name = oldObject.name()
            )
}
