/*
 * Orders categories by ascending display order only, so equal orders compare as zero and stay
 * tied.
 */
package com.example.ui.viewmodel

import com.example.data.model.Category

internal class MoveCategoryUpDisplayOrderComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int {
        return compareValues(a.displayOrder, b.displayOrder)
    }
}
