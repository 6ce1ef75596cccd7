/*
 * Click handler that forwards its bound category to viewModel.moveCategoryDown each time it is
 * invoked.
 */
package com.example.ui.screens.admin

import com.example.ui.viewmodel.NipKartViewModel

internal class MoveCategoryDownAction(
    private val viewModel: NipKartViewModel,
    private val category: com.example.data.model.Category
) : () -> Unit {
    override fun invoke() {
        viewModel.moveCategoryDown(category)
    }
}
