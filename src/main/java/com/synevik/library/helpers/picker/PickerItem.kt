/*
 * A named, numbered picker entry whose only action is SELECT.
 */
package com.synevik.library.helpers.picker

class PickerItem private constructor(val name: String, val id: Int, val action: Action) {

    enum class Action { SELECT }

    companion object {
        fun create(name: String, id: Int) = PickerItem(name, id, Action.SELECT)
    }
}
