package com.example.ui.screens.admin

object ReviewItemsDefaultKey : Function1<Any?, Void?> {
    /**
     * Always returns null, whatever the item, including a null item.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
