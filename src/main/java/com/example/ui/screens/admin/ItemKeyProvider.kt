/*
 * Turns a per-item key function into a lookup by index into items.
 */
package com.example.ui.screens.admin

class ItemKeyProvider(private val key: Function1<String, Any?>, private val items: List<String>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
