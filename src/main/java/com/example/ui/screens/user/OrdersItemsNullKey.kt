/*
 * Key function that ignores its argument and always returns null.
 */
package com.example.ui.screens.user

public object OrdersItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
