package com.example.ui.screens.admin

/**
 * Returns null for every item.
 */
object NullItemKey : Function1<Any?, Any?> {
  /**
   * Taking Any? lets this serve where a (String) -> Any? is expected.
   */
  override fun invoke(item: Any?): Any? = null
}
