/*
 * Carries one push notification's payload. It can be built from a Firebase message's data map,
 * with a fallback for every missing key, or from JSON through the Gson key names. It travels
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must keep
 * the same field order, and CREATOR is what Android uses to rebuild instances.
 */
package com.synevik.library.repository.models.push

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.annotations.SerializedName
import com.synevik.library.utils.avatar.AvatarUtils
import com.synevik.library.utils.text.TextProcessor

internal data class HCPushDataModel(
        @SerializedName("app") private val app: String = "",
        @SerializedName("type") private val type: String = "",
        @SerializedName("color") val color: String = "#ffea6069",
        @SerializedName("authorName") val authorName: String = "",
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("chatId") val chatId: Int = 0,
        @SerializedName("isNewChat") private val isNewChat: Boolean = false,
        @SerializedName("isBroadcast") val isBroadcast: Boolean = false,
        @SerializedName("sender") private val from: String = "",
        @SerializedName("fileType") val fileType: String? = null,
        @SerializedName("organization") private val organization: String? = null,
        @SerializedName("badge") val badge: Int = 0
) : Parcelable {

    /**
     * A missing key or an unparsable number falls back to a value that can differ from the primary
     * defaults: a chatId of "abc", or no chatId, gives -1, and a missing badge gives 1. toBoolean
     * gives true only for "true" in any letter case, so "1" gives false. The avatar is expanded to
     * a full URL only when present.
     */
    constructor(message: RemoteMessage) : this(
            app = message.data["app"] ?: "agent",
            type = message.data["type"] ?: "message",
            color = message.data["color"] ?: "#ffea6069",
            authorName = message.data["authorName"] ?: "Agent",
            avatar = message.data["avatar"]?.let { AvatarUtils.getFullAvatarUrl(it) },
            text = TextProcessor.instance.process(message.data["text"]),
            chatId = message.data["chatId"]?.toIntOrNull() ?: -1,
            isNewChat = message.data["isNewChat"]?.toBoolean() ?: false,
            isBroadcast = message.data["isBroadcast"]?.toBoolean() ?: false,
            from = message.data["sender"] ?: "agent",
            fileType = message.data["fileType"],
            organization = message.data["organization"],
            badge = message.data["badge"]?.toIntOrNull() ?: 1
    )

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * later field. A null string read for a non-null field becomes an empty string, and that
     * includes color.
     */
    constructor(parcel: Parcel) : this(
            app = parcel.readString() ?: "",
            type = parcel.readString() ?: "",
            color = parcel.readString() ?: "",
            authorName = parcel.readString() ?: "",
            avatar = parcel.readString(),
            text = parcel.readString(),
            chatId = parcel.readInt(),
            isNewChat = parcel.readByte() != 0.toByte(),
            isBroadcast = parcel.readByte() != 0.toByte(),
            from = parcel.readString() ?: "",
            fileType = parcel.readString(),
            organization = parcel.readString(),
            badge = parcel.readInt()
    )

    /**
     * Each boolean goes out as one byte, 1 or 0, which matches the != 0 check on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app)
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeString(authorName)
        parcel.writeString(avatar)
        parcel.writeString(text)
        parcel.writeInt(chatId)
        parcel.writeByte(if (isNewChat) 1 else 0)
        parcel.writeByte(if (isBroadcast) 1 else 0)
        parcel.writeString(from)
        parcel.writeString(fileType)
        parcel.writeString(organization)
        parcel.writeInt(badge)
    }

    override fun describeContents(): Int = 0

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<HCPushDataModel> {
        override fun createFromParcel(parcel: Parcel) = HCPushDataModel(parcel)

        override fun newArray(size: Int): Array<HCPushDataModel?> = arrayOfNulls(size)
    }
}
