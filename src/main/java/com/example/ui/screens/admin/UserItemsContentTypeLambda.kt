/*
 * Adapts a per-user content-type function to an index-based one by reading items at that index.
 */
package com.example.ui.screens.admin

import com.example.data.model.UserProfile

class UserItemsContentTypeLambda(private val contentType: (UserProfile) -> Any?, private val items: List<UserProfile>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
