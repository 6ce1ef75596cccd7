package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.Category
import com.example.data.model.Product
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import kotlinx.coroutines.launch
import com.example.ui.screens.admin.ComposableSingletonsAdminCategoriesScreen as Singletons

/**
 * The fixed categories, from the category names the app's code names (the user side's category
 * icons and fallback list, and the CSV import's default), with the emoji and image the user side
 * shows for them.
 */
internal val presetCategoryIcons = listOf(
    PresetCategoryIcon("Grocery", "মুদি ও নিত্যপ্রয়োজনীয়", "🛒", "https://images.unsplash.com/photo-1542838132-92c53300491e?w=300"),
    PresetCategoryIcon("Books", "", "📚", ""),
    PresetCategoryIcon("Mobiles", "", "📱", ""),
    PresetCategoryIcon("Fashion", "ফ্যাশন ও পোশাক", "👕", "https://images.unsplash.com/photo-1489987707025-afc232f7ea0f?w=300"),
    PresetCategoryIcon("Electronics", "ইলেকট্রনিক্স", "📷", "https://images.unsplash.com/photo-1498049794561-7780e7231661?w=300"),
    PresetCategoryIcon("Home", "", "🏠", ""),
    PresetCategoryIcon("Sports", "", "⚽", ""),
    PresetCategoryIcon("Beauty", "", "✨", ""),
    PresetCategoryIcon("Appliances", "", "📦", ""),
    PresetCategoryIcon("Sandals & Shoes", "", "📦", ""),
    PresetCategoryIcon("Kitchen & Dining", "", "🏠", ""),
    PresetCategoryIcon("Mobile & Accessories", "মোবাইল ও অ্যাকসেসরিজ", "📱", "https://images.unsplash.com/photo-1511707171634-5f897ff02aa9?w=300"),
    PresetCategoryIcon("Sports & Fitness", "", "⚽", ""),
    PresetCategoryIcon("Beauty & Personal Care", "", "✨", ""),
    PresetCategoryIcon("Home & Living", "", "🏠", ""),
    PresetCategoryIcon("Books & School", "বই ও স্কুল সামগ্রী", "📚", "https://images.unsplash.com/photo-1497633762265-9d179a990aa6?w=300"),
    PresetCategoryIcon("Home & Kitchen", "", "🏠", ""),
    PresetCategoryIcon("General", "", "📦", "")
)

private fun fixedCategories(): List<Category> = presetCategoryIcons.mapIndexed { index, preset ->
    Category(name = preset.label, banglaName = preset.banglaName, imageUrl = preset.imageUrl, displayOrder = index)
}

/**
 * The admin category list with product counts: add, edit, delete after confirming, move up and
 * down, and setting the fixed categories.
 */
@Composable
fun AdminCategoriesScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    BackHandler(onBack = onBack)

    val categoriesState: State<List<Category>> = viewModel.categories.collectAsState()
    val productsState: State<List<Product>> = viewModel.products.collectAsState()
    val categoryToEdit = remember { mutableStateOf<Category?>(null) }
    val showDialog = remember { mutableStateOf(false) }
    val categoryToDelete = remember { mutableStateOf<Category?>(null) }
    var showPresetDialog by remember { mutableStateOf(false) }
    val categories = categoriesState.value

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        // The title has a line of its own, so the two buttons below it never squeeze it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = Singletons.backIcon)
                Text(
                    text = "Categories (${categories.size})",
                    modifier = Modifier.weight(1f),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1E293B),
                    maxLines = 1
                )
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                OutlinedButton(
                    onClick = { showPresetDialog = true },
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    content = Singletons.setPresetButtonContent
                )
                Spacer(modifier = Modifier.width(6.dp))
                Button(
                    onClick = {
                        categoryToEdit.value = null
                        showDialog.value = true
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    content = Singletons.addNewButtonContent
                )
            }
        }

        Box(modifier = Modifier.weight(1f)) {
            if (categories.isEmpty()) {
                Button(
                    onClick = { viewModel.setFixedCategories(fixedCategories()) },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                    content = Singletons.loadPresetCategoriesButtonContent
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    item { Spacer(modifier = Modifier.height(6.dp)) }
                    val categoryItem = CategoryItem(
                        categories,
                        productsState,
                        categoriesState,
                        viewModel,
                        categoryToEdit,
                        showDialog,
                        categoryToDelete
                    )
                    items(
                        count = categories.size,
                        key = ItemKey({ _, category -> category.id }, categories),
                        contentType = ItemContentType(categories)
                    ) { index -> categoryItem(this, index) }
                    item(content = Singletons.listBottomSpacer)
                }
            }

            FloatingActionButton(
                onClick = {
                    categoryToEdit.value = null
                    showDialog.value = true
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                shape = CircleShape,
                containerColor = NipKartBluePrimary,
                contentColor = Color.White,
                content = Singletons.addCategoryFabIcon
            )
        }
    }

    if (showPresetDialog) {
        AlertDialog(
            onDismissRequest = { showPresetDialog = false },
            title = Singletons.presetDialogTitle,
            text = Singletons.presetDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.setFixedCategories(fixedCategories())
                        showPresetDialog = false
                    },
                    content = Singletons.presetDialogConfirmButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showPresetDialog = false }, content = Singletons.presetDialogCancelButtonText)
            }
        )
    }

    categoryToDelete.value?.let { category ->
        AlertDialog(
            onDismissRequest = { categoryToDelete.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteCategory(category.id)
                        categoryToDelete.value = null
                    },
                    content = Singletons.deleteButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { categoryToDelete.value = null }, content = Singletons.deleteDialogCancelButtonText)
            },
            title = Singletons.deleteDialogTitle,
            text = { Text(category.banglaName.ifBlank { category.name }) }
        )
    }

    if (showDialog.value) {
        CategoryEditorDialog(
            category = categoryToEdit.value,
            nextDisplayOrder = categories.size,
            viewModel = viewModel,
            onDismiss = {
                showDialog.value = false
                categoryToEdit.value = null
            }
        )
    }
}

/** A category row: image or position, names, product count, move, edit and delete. */
internal fun CategoryCardContent(
    category: Category,
    isFirst: Boolean,
    viewModel: NipKartViewModel,
    index: Int,
    isLast: Boolean,
    categoryToEditState: MutableState<Category?>,
    showDialogState: MutableState<Boolean>,
    categoryProductsCount: Int,
    categoryToDeleteState: MutableState<Category?>
): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(Color(0xFFEFF6FF)),
            contentAlignment = Alignment.Center
        ) {
            if (category.imageUrl.isNotBlank()) {
                AsyncImage(
                    model = category.imageUrl,
                    contentDescription = category.name,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(44.dp)
                )
            } else {
                Text("${index + 1}", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = remember(category) { EditCategoryMenuAction(category, categoryToEditState, showDialogState) })
        ) {
            Text(
                category.banglaName.ifBlank { category.name },
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1E293B)
            )
            if (category.banglaName.isNotBlank()) {
                Text(category.name, fontSize = 11.5.sp, color = Color(0xFF64748B))
            }
            Text("$categoryProductsCount products", fontSize = 11.sp, color = Color(0xFF94A3B8))
        }
        Column {
            IconButton(
                onClick = remember(category) { MoveCategoryUpAction(viewModel, category) },
                enabled = !isFirst,
                modifier = Modifier.size(30.dp)
            ) {
                // Called, not passed on: a class that implements a composable function type is
                // not a composable lambda the Compose runtime can invoke.
                MoveUpIcon(isFirst)()
            }
            IconButton(
                onClick = remember(category) { MoveCategoryDownAction(viewModel, category) },
                enabled = !isLast,
                modifier = Modifier.size(30.dp)
            ) {
                MoveDownIcon(isLast)()
            }
        }
        IconButton(
            onClick = remember(category) { EditCategoryAction(category, categoryToEditState, showDialogState) },
            content = Singletons.editCategoryIcon
        )
        IconButton(
            onClick = remember(category) { DeleteCategoryAction(category, categoryToDeleteState) },
            content = Singletons.deleteCategoryIcon
        )
    }
}

@Composable
private fun CategoryEditorDialog(
    category: Category?,
    nextDisplayOrder: Int,
    viewModel: NipKartViewModel,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var banglaName by remember { mutableStateOf(category?.banglaName ?: "") }
    var name by remember { mutableStateOf(category?.name ?: "") }
    var displayOrder by remember { mutableStateOf((category?.displayOrder ?: nextDisplayOrder).toString()) }
    val imageUrl = remember { mutableStateOf(category?.imageUrl ?: "") }
    val isUploadingIcon = remember { mutableStateOf(false) }
    val iconPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadCategoryIcon(viewModel, context, uri, isUploadingIcon, imageUrl) }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (category == null) "Add Category" else "Edit Category", fontWeight = FontWeight.Bold) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(presetCategoryIcons) { preset ->
                        Text(
                            text = "${preset.iconEmoji} ${preset.label}",
                            fontSize = 11.5.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .border(1.dp, Color(0xFFCBD5E1), RoundedCornerShape(16.dp))
                                .clickable {
                                    name = preset.label
                                    if (preset.banglaName.isNotBlank()) banglaName = preset.banglaName
                                    if (preset.imageUrl.isNotBlank()) imageUrl.value = preset.imageUrl
                                }
                                .padding(horizontal = 10.dp, vertical = 6.dp)
                        )
                    }
                }
                OutlinedTextField(banglaName, { banglaName = it }, label = Singletons.banglaNameLabel, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(name, { name = it }, label = Singletons.englishNameLabel, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(
                    displayOrder,
                    { displayOrder = it.filter(Char::isDigit) },
                    label = Singletons.displayOrderLabel,
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                OutlinedTextField(
                    imageUrl.value,
                    { imageUrl.value = it },
                    label = Singletons.imageUrlLabel,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedButton(onClick = { iconPicker.launch("image/*") }, enabled = !isUploadingIcon.value) {
                        Icon(Icons.Default.CloudUpload, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text("Upload Icon", fontSize = 12.sp)
                    }
                    if (isUploadingIcon.value) {
                        Spacer(modifier = Modifier.width(8.dp))
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    }
                    if (imageUrl.value.isNotBlank()) {
                        Spacer(modifier = Modifier.width(8.dp))
                        AsyncImage(
                            model = imageUrl.value,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(36.dp).clip(CircleShape)
                        )
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val order = displayOrder.toIntOrNull() ?: nextDisplayOrder
                    val saved = category?.copy(
                        name = name.trim(),
                        banglaName = banglaName.trim(),
                        imageUrl = imageUrl.value.trim(),
                        displayOrder = order
                    ) ?: Category(
                        name = name.trim(),
                        banglaName = banglaName.trim(),
                        imageUrl = imageUrl.value.trim(),
                        displayOrder = order
                    )
                    viewModel.saveCategory(saved)
                    onDismiss()
                },
                enabled = name.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                content = Singletons.saveButtonContent
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = Singletons.editorDialogCancelButtonText)
        }
    )
}
