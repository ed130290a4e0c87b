package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

internal class ApplicationData(@SerializedName("attributes") val attributes: AppAttributes? = null)

internal class Meta(@SerializedName("count") val count: Int = 0)

/** Who the widget is shown to; an empty list means everyone. */
internal class ShowWidgetFor(@SerializedName("countries") val countries: List<String> = emptyList())
