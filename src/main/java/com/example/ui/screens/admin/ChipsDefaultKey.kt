/*
 * Key function that returns null for every item, whatever its value.
 */
package com.example.ui.screens.admin

object ChipsDefaultKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
