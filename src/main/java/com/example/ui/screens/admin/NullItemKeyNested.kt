/*
 * One shared function that ignores its argument and always returns null.
 */
package com.example.ui.screens.admin

object NullItemKeyNested : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
