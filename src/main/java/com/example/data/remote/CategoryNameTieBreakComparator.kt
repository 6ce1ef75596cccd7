/*
 * Wraps another category comparator and breaks its ties by name. Categories that are equal under
 * the primary order therefore get an alphabetical order.
 */
package com.example.data.remote

import com.example.data.model.Category

internal class CategoryNameTieBreakComparator(
            private val primary: Comparator<Category>
        ) : Comparator<Category> {
            override fun compare(a: Category, b: Category): Int {
                val primaryCompare = primary.compare(a, b)
                return if (primaryCompare != 0) primaryCompare else compareValues(a.name, b.name)
            }
        }
