/*
 * Renders one category row of a lazy list as a full-width white card with 14 dp rounded corners,
 * whose content comes from CategoryCardContent. The caller supplies the row data, observable
 * product and category lists, the view model and three mutable states. The mutable states are
 * handed on unchanged to CategoryCardContent, together with the product count and the first/last
 * flags worked out here.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.Category
import com.example.data.model.Product
import com.example.ui.components.NeumorphicCard
import com.example.ui.viewmodel.NipKartViewModel

internal class CategoryItem(
    private val items: List<com.example.data.model.Category>,
    private val productsState: State<List<Product>>,
    private val categoriesState: State<List<Category>>,
    private val viewModel: NipKartViewModel,
    private val categoryToEditState: MutableState<com.example.data.model.Category?>,
    private val showDialogState: MutableState<Boolean>,
    private val categoryToDeleteState: MutableState<com.example.data.model.Category?>
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // The index must be within items, or the lookup throws.
        val category = items[index]
        val products = productsState.value
        // Reading productsState here ties the count to the current product list. A product counts
        // when either its categoryId or its case-insensitive categoryName matches, and each
        // product is counted at most once. For example, a product with another id but name
        // "fruits" still counts for category "Fruits".
        val categoryProductsCount = products.count {
            it.categoryId == category.id ||
                it.categoryName.equals(category.name, ignoreCase = true)
        }
        val isFirst = index == 0
        // Last is measured against categoriesState rather than items. With 5 categories, only
        // index 4 gives true.
        val isLast = index == categoriesState.value.size - 1

        NeumorphicCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            backgroundColor = Color.White,
            content = CategoryCardContent(
                category = category,
                isFirst = isFirst,
                viewModel = viewModel,
                index = index,
                isLast = isLast,
                categoryToEditState = categoryToEditState,
                showDialogState = showDialogState,
                categoryProductsCount = categoryProductsCount,
                categoryToDeleteState = categoryToDeleteState
            )
        )
    }
}
