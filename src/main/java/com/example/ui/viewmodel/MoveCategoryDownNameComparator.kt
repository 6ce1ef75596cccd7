/*
 * Sorts by the injected display order comparator and falls back to name only on a zero result, so
 * two categories at order 3 sort alphabetically.
 */
package com.example.ui.viewmodel

import com.example.data.model.Category

internal class MoveCategoryDownNameComparator(private val displayOrderComparator: Comparator<Category>) : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int {
        val displayOrderCmp = displayOrderComparator.compare(a, b)
        if (displayOrderCmp != 0) return displayOrderCmp
        return compareValues(a.name, b.name)
    }
}
