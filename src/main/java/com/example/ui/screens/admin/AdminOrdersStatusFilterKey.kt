/*
 * Looks up the key for a status filter entry by its list index.
 */
package com.example.ui.screens.admin

class AdminOrdersStatusFilterKey(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
