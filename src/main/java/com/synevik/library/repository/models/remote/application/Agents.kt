/*
 * Gson model of the agents block, holding a meta object and a map of agents keyed by integer.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class Agents {
    @SerializedName("meta")
    @Expose
    private val meta: Meta? = null

    @SerializedName("data")
    @Expose
    val agentsData: Map<Int, NApplicationAgent>? = null
}
