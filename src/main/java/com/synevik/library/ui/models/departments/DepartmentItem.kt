/*
 * A department with its id and name; id mirrors departmentId.
 */
package com.synevik.library.ui.models.departments

class DepartmentItem(val departmentId: Int, val name: String) {
    val id: Int get() = departmentId
}
