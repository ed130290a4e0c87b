/*
 * Gson models of departments and of the response that lists all departments and the online ones.
 */
package com.synevik.library.repository.models.remote.departments

import com.google.gson.annotations.SerializedName

/**
 * Fields stay private; id() and name() give read access.
 */
internal class NDepartment(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("name") private val name: String = ""
) {
    fun id() = id
    fun name() = name
}

internal class NDepartmentsResponse(@SerializedName("data") val data: Data = Data()) {
    /**
     * Either list stays empty when its key is absent.
     */
    class Data(
        @SerializedName("departments") val departments: List<NDepartment> = emptyList(),
        @SerializedName("onlineDepartments") val onlineDepartments: List<NDepartment> = emptyList()
    )
}
