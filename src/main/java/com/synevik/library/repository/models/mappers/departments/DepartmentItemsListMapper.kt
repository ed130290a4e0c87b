/*
 * Converts a list of remote departments into UI items by running each element through the
 * single-item mapper, keeping input order. An empty input gives an empty list.
 */
package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.utils.Mapper
import com.synevik.library.repository.models.remote.departments.NDepartment

internal class DepartmentItemsListMapper : Mapper<List<NDepartment>, List<DepartmentItem>> {

    override suspend fun map(oldObject: List<NDepartment>): List<DepartmentItem> {
        // Built once per call and reused for every element.
        val itemMapper = DepartmentItemMapper()
        val result = mutableListOf<DepartmentItem>()

        oldObject.forEach {
            result.add(itemMapper.map(it))
        }
        return result
    }
}
