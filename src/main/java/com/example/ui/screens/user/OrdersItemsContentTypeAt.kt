/*
 * Looks up the item at an index and returns its contentType result.
 */
package com.example.ui.screens.user

public class OrdersItemsContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
