/*
 * Turns a per-user key function into an index-based one by applying it to items[index].
 */
package com.example.ui.screens.admin

import com.example.data.model.UserProfile

class UserItemsKeyLambda(private val key: (UserProfile) -> Any, private val items: List<UserProfile>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
