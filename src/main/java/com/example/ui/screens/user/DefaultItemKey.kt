/*
 * A key function that returns null for every item and ignores its argument.
 */
package com.example.ui.screens.user

internal object DefaultItemKey : (Any) -> Any? {
    override fun invoke(it: Any) = null
}
