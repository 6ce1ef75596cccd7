/*
 * Sorts categories by ascending `displayOrder`, so a smaller value comes earlier.
 */
package com.example.data.remote

import com.example.data.model.Category

internal class CategoryDisplayOrderComparator : Comparator<Category> {
            override fun compare(a: Category, b: Category) = compareValues(a.displayOrder, b.displayOrder)
        }
