package com.example.ui.screens.seller

import unnamed.pv2
import unnamed.uy1

/**
 * Content-type lookup that returns null for every item, whatever the argument.
 */
object NullContentTypeFunction : pv2(1), uy1 {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
