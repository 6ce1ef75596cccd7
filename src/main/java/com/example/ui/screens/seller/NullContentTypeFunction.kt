/*
 * Returns null as the content type for any argument.
 */
package com.example.ui.screens.seller

object NullContentTypeFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
