/*
 * Function object that accepts any argument and always returns null.
 */
package com.example.ui.screens.admin

object UserItemsDefaultNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
