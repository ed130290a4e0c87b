/*
 * Turns a system chat message into display text. formatMessage reads the message's event type and
 * actor, and chooses a displayed name through pickActorName. It passes that name, the rating and
 * the status to formatStatusText, which picks a localized template by event name and fills it
 * through SpannedFormatter. Each inserted value is wrapped by applyTypeface so it shows in the
 * medium font. Only request_rating, set_rating and chat_status_changed produce text; any other
 * event, or a missing event type, yields null.
 */
package com.synevik.library.chat.systemmessage

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.synevik.library.R
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.ui.text.SpannedFormatter
import io.noties.markwon.core.spans.CustomTypefaceSpan

internal object SystemMessageFormatter {

    @JvmStatic
    fun formatMessage(
        context: Context,
        message: ChatMessage,
        currentUserId: Int?,
        item: ChatItem?
    ): CharSequence? {
        // A message with no event type returns null before any resource is read.
        val eventType = message.eventType ?: return null
        val actor = message.actor
        val youPlaceholder = context.getString(R.string.hc_you)

        return formatStatusText(
            context = context,
            eventType = eventType,
            actorName = pickActorName(
                currentUserId = currentUserId,
                actorId = actor?.actorId,
                youNamePlaceholder = youPlaceholder,
                actorName = actor?.actorName,
                assigneeName = item?.assigneeName
            ),
            rating = actor?.rating,
            status = actor?.status
        )
    }

    private fun formatStatusText(
        context: Context,
        eventType: String,
        actorName: String?,
        rating: Int?,
        status: Int?
    ): CharSequence? {
        // The font may be null, and applyTypeface then returns the text without a span.
        val avenirMediumRegular = ResourcesCompat.getFont(context, R.font.avenir_medium)

        // Events are compared as raw strings, the same spellings as the ChatEventType serialized
        // names.
        return when (eventType) {
            "request_rating" -> {
                SpannedFormatter.format(context, R.string.hc_tech_chat_rating_sent)
            }

            "set_rating" -> {
                // Ratings 1 to 3 map to localized labels; any other value, including null, shows
                // the literal "Unknown".
                val ratingStr = when (rating) {
                    1 -> context.getString(R.string.hc_tech_chat_rated_poor)
                    2 -> context.getString(R.string.hc_tech_chat_rated_average)
                    3 -> context.getString(R.string.hc_tech_chat_rated_great)
                    else -> "Unknown"
                }
                SpannedFormatter.format(
                    context, R.string.hc_tech_chat_rated, applyTypeface(ratingStr, avenirMediumRegular)
                )
            }

            "chat_status_changed" -> {
                // With an actor name, a status in 1..4 gives the marked-by text, e.g. status 2
                // names the second hc_chat_statuses entry; any other or null status uses the
                // closed-by text with only the name.
                when {
                    actorName != null -> {
                        if (status != null && status in 1..4) {
                            SpannedFormatter.format(
                                context,
                                R.string.hc_tech_chat_marked_by,
                                applyTypeface(getChatStatusName(context, status), avenirMediumRegular),
                                applyTypeface(actorName, avenirMediumRegular)
                            )
                        } else {
                            SpannedFormatter.format(
                                context,
                                R.string.hc_tech_someone_closed_chat,
                                applyTypeface(actorName, avenirMediumRegular)
                            )
                        }
                    }

                    // Reached only without an actor name; the status is not range-checked here, so
                    // an out-of-range value fills the template with an empty status name.
                    status != null -> {
                        SpannedFormatter.format(
                            context,
                            R.string.hc_tech_chat_marked_as,
                            applyTypeface(getChatStatusName(context, status), avenirMediumRegular)
                        )
                    }

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * The currentUserId null check keeps a null user id from matching a null actorId. With both
     * ids 7 the result is the you text even when actorName is set.
     */
    @JvmStatic
    fun pickActorName(
        currentUserId: Int?,
        actorId: Int?,
        youNamePlaceholder: String,
        actorName: String?,
        assigneeName: String?
    ): String? {
        // The "you" text is used only when a known current user id matches the actor id. Otherwise the
        // actor name is preferred over the assignee name.
        return if (currentUserId != null && currentUserId == actorId) youNamePlaceholder
        else actorName ?: assigneeName
    }

    private fun getChatStatusName(context: Context, chatState: Int): String {
        val chatStatuses = context.resources.getStringArray(R.array.hc_chat_statuses)
        // Status values are 1-based; out-of-range values give an empty
        // string instead of throwing.
        return chatStatuses.getOrNull(chatState - 1) ?: ""
    }

    @JvmStatic
    fun applyTypeface(string: String, typeface: Typeface?): SpannableString {
        val result = SpannableString(string)
        if (typeface != null) {
            // The span covers the whole string, and SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at
            // its end keep the same font.
            result.setSpan(CustomTypefaceSpan(typeface), 0, result.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return result
    }

}
