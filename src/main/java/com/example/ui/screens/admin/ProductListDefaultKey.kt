/*
 * Returns null as the key for any item it is given.
 */
package com.example.ui.screens.admin

object ProductListDefaultKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?) = null
}
