/*
 * Builds the admin product catalogue screen and its five dialogs, all driven by state remembered
 * inside AdminProductsScreen. Target products for reviews, editing, deletion and quick stock sit
 * in MutableState holders handed to ProductListItem; a non-null holder opens its dialog after the
 * list, and each dialog clears its own holder to close. Changes reach the view model through
 * deleteProduct, updateProductStock, saveProduct, importProducts and the review delete action,
 * while ProductCsvHelper builds, writes, opens and parses the CSV text. Fixed texts and icons come
 * from members of the aliased Singletons object.
 */
package com.example.ui.screens.admin

// This file is not named AdminProductsScreen.kt: the class the Compose compiler would generate
// for that file has the JVM name of the hand-written `ComposableSingletons$AdminProductsScreenKt`.

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.Product
import com.example.data.model.ProductReview
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import com.example.util.ProductCsvHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.example.ui.screens.admin.`ComposableSingletons$AdminProductsScreenKt` as Singletons
import com.example.ui.theme.NipKartRed

/**
 * The admin product list: search, edit, delete, quick stock, a product's reviews, CSV export and
 * import, and "+ Add Product with Variation", which calls [onAddProduct].
 */
@Composable
fun AdminProductsScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit,
    onAddProduct: () -> Unit,
    modifier: Modifier = Modifier
) {
    // System back calls onBack, exactly like the arrow in the header.
    BackHandler(onBack = onBack)

    // Both flows are collected here, at the top, so the dialogs below always read current data;
    // reviews are narrowed to one product only while its dialog is open.
    val products by viewModel.products.collectAsState()
    val allReviews by viewModel.allReviews.collectAsState()
    var searchQuery by remember { mutableStateOf("") }

    // Kept as MutableState holders rather than delegated vars so they can be passed to
    // ProductListItem; a non-null value opens the matching dialog after the list.
    val productForReviews = remember { mutableStateOf<Product?>(null) }
    val productToEdit = remember { mutableStateOf<Product?>(null) }
    // The editor opens only when this flag is true and productToEdit is also non-null; the
    // editor's dismiss resets both.
    val showProductDialog = remember { mutableStateOf(false) }
    val productToDelete = remember { mutableStateOf<Product?>(null) }
    val productForQuickStock = remember { mutableStateOf<Product?>(null) }
    var showExportDialog by remember { mutableStateOf(false) }
    var showImportDialog by remember { mutableStateOf(false) }

    // Search by name, brand, SKU (the product id) or id.
    val query = searchQuery.trim()
    // The trimmed query must appear, ignoring case, in the title, either brand field or the id; an
    // empty or all-space query keeps the whole list. For example, the query " sol " matches a
    // title "Solar Lamp".
    val filteredProducts = if (query.isEmpty()) products else products.filter {
        it.title.contains(query, ignoreCase = true) ||
            it.brandName.contains(query, ignoreCase = true) ||
            it.brand.contains(query, ignoreCase = true) ||
            it.id.contains(query, ignoreCase = true)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, content = Singletons.backIcon)
            Spacer(modifier = Modifier.width(8.dp))
            // Shows the full count, not the filtered one, so a search matching 3 of 40 products
            // still reads Products (40).
            Text(
                text = "Products (${products.size})",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            // The clear button appears only while the field holds text, and tapping it empties the
            // query.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = Singletons.searchPlaceholder,
                leadingIcon = Singletons.searchIcon,
                trailingIcon = if (searchQuery.isNotEmpty()) {
                    { IconButton(onClick = { searchQuery = "" }, content = Singletons.clearSearchIcon) }
                } else null,
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = { showImportDialog = true },
                    modifier = Modifier.weight(1f),
                    content = Singletons.importCsvButtonContent
                )
                OutlinedButton(
                    onClick = { showExportDialog = true },
                    modifier = Modifier.weight(1f),
                    content = Singletons.exportCsvButtonContent
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Adding a product leaves this screen through onAddProduct; no dialog here creates
            // products.
            Button(
                onClick = onAddProduct,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                content = Singletons.addProductButtonContent
            )
        }

        // weight(1f) gives the list whatever height is left below the header and controls, so it
        // scrolls inside that space.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Rebuilt on every recomposition with the current filtered list, so each index always
            // refers to filteredProducts.
            val productListItem = ProductListItem(
                filteredProducts,
                productForReviews,
                productToEdit,
                showProductDialog,
                productToDelete,
                productForQuickStock
            )
            // Keys must be non-null and unique: the !! below throws on a null key, and the lazy
            // list rejects two products that share an id.
            val productKey = ProductListKey({ it.id }, filteredProducts)
            items(
                count = filteredProducts.size,
                key = { index -> productKey(index)!! },
                contentType = ProductListContentType(ProductListDefaultKey, filteredProducts)
            ) { index -> productListItem(this, index) }
            // One extra trailing item after the products, outside the keyed range.
            item(content = Singletons.listBottomSpacer)
        }
    }

    // Confirm deletes by id and closes; dismissing or Cancel only closes. The product shown and
    // deleted is the one stored when the dialog opened.
    productToDelete.value?.let { product ->
        AlertDialog(
            onDismissRequest = { productToDelete.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteProduct(product.id)
                        productToDelete.value = null
                    },
                    content = Singletons.confirmDeleteButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { productToDelete.value = null }, content = Singletons.deleteProductCancelButtonText)
            },
            title = Singletons.deleteProductDialogTitle,
            text = { Text(product.title) }
        )
    }

    productForQuickStock.value?.let { product ->
        var stockText by remember(product) { mutableStateOf(product.stockQuantity.toString()) }
        AlertDialog(
            onDismissRequest = { productForQuickStock.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        stockText.toIntOrNull()?.let { viewModel.updateProductStock(product.id, it) }
                        productForQuickStock.value = null
                    }
                ) {
                    Text("Update", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { productForQuickStock.value = null }, content = Singletons.quickStockCancelButtonText)
            },
            title = { Text(product.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            text = {
                OutlinedTextField(
                    value = stockText,
                    onValueChange = { stockText = it.filter(Char::isDigit) },
                    label = Singletons.quickStockQtyLabel,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        )
    }

    // Filtered from allReviews on each recomposition, so both the count in the title and the list
    // follow that flow.
    productForReviews.value?.let { product ->
        val reviews = allReviews.filter { it.productId == product.id }
        AlertDialog(
            onDismissRequest = { productForReviews.value = null },
            confirmButton = {
                TextButton(onClick = { productForReviews.value = null }, content = Singletons.reviewsCloseButtonText)
            },
            title = { Text("${product.title} (${reviews.size})", maxLines = 1, overflow = TextOverflow.Ellipsis) },
            text = {
                val reviewItemContent = ReviewItemContent(reviews, viewModel, product)
                LazyColumn(
                    modifier = Modifier.heightIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The cast expects every element to be a ProductReview, and the !! below needs
                    // each id to be non-null; duplicate ids would make the lazy list throw.
                    val reviewKey = ReviewItemsKeyAt({ (it as ProductReview).id }, reviews)
                    items(
                        count = reviews.size,
                        key = { index -> reviewKey(index)!! },
                        contentType = ReviewItemsContentTypeAt(ReviewItemsDefaultKey, reviews)
                    ) { index -> reviewItemContent(this, index) }
                }
            }
        )
    }

    if (showProductDialog.value) {
        productToEdit.value?.let { product ->
            ProductEditorDialog(
                product = product,
                viewModel = viewModel,
                onDismiss = {
                    showProductDialog.value = false
                    productToEdit.value = null
                }
            )
        }
    }

    if (showExportDialog) {
        // Export receives the full product list, not the search result.
        ExportProductsDialog(products = products, viewModel = viewModel, onDismiss = { showExportDialog = false })
    }

    // On dismiss the dialog leaves composition, so its pasted text is gone when it is opened
    // again.
    if (showImportDialog) {
        ImportProductsDialog(viewModel = viewModel, onDismiss = { showImportDialog = false })
    }
}

/** One review in a product's reviews dialog, with its delete button. */
@Composable
fun AdminProductReviewContent(review: ProductReview, viewModel: NipKartViewModel, product: Product) {
    // Remembered once per item; the pattern gives day, short month name and four-digit year, with
    // month names taken from the device locale.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(review.userName, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                Spacer(modifier = Modifier.width(6.dp))
                Icon(Icons.Default.Star, contentDescription = null, tint = Color(0xFFF59E0B), modifier = Modifier.size(14.dp))
                Text(review.rating.toString(), fontSize = 12.sp, color = Color(0xFF475569))
            }
            // The title line is skipped when blank, while the comment text is always drawn, even
            // when empty.
            if (review.title.isNotBlank()) {
                Text(review.title, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
            }
            Text(review.comment, fontSize = 12.sp, color = Color(0xFF334155))
            // createdAt is read by Date(Long) as milliseconds since the epoch.
            Text(dateFormat.format(Date(review.createdAt)), fontSize = 10.sp, color = Color(0xFF94A3B8))
        }
        // The handler is rebuilt only when the review or the product changes.
        IconButton(
            onClick = remember(review, product) { DeleteReviewAction(viewModel, review, product) },
            modifier = Modifier.size(32.dp),
            content = Singletons.deleteReviewIcon
        )
    }
}

/**
 * Edits a copy of product in local text fields and saves it in one saveProduct call on Save;
 * Cancel or tapping outside discards every edit. Each field is keyed on product, so opening
 * another product reloads them all.
 */
@Composable
private fun ProductEditorDialog(product: Product, viewModel: NipKartViewModel, onDismiss: () -> Unit) {
    val categories by viewModel.categories.collectAsState()
    var title by remember(product) { mutableStateOf(product.title) }
    // Starts from brandName and falls back to brand when that is blank; on save the trimmed text
    // is written to both fields.
    var brand by remember(product) { mutableStateOf(product.brandName.ifBlank { product.brand }) }
    var description by remember(product) { mutableStateOf(product.description) }
    var category by remember(product) { mutableStateOf(product.categoryName) }
    // Prices are shown cut down to whole numbers, so 499.99 appears as 499.
    var mrp by remember(product) { mutableStateOf(product.originalPrice.toInt().toString()) }
    var selling by remember(product) { mutableStateOf(product.discountPrice.toInt().toString()) }
    var member by remember(product) { mutableStateOf(product.memberPrice.toInt().toString()) }
    var stock by remember(product) { mutableStateOf(product.stockQuantity.toString()) }
    // A holder of a read-only list that is replaced as a whole on each add, and handed to
    // RemoveImageUrlAction for removals.
    val imageUrls: MutableState<List<String>> = remember(product) { mutableStateOf(product.images) }
    var newImageUrl by remember(product) { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val stockQty = stock.toIntOrNull() ?: product.stockQuantity
                    viewModel.saveProduct(
                        product.copy(
                            title = title.trim(),
                            brandName = brand.trim(),
                            brand = brand.trim(),
                            description = description.trim(),
                            categoryName = category.trim(),
                            categoryId = categories.find { it.name.equals(category.trim(), ignoreCase = true) }?.id
                                ?: product.categoryId,
                            originalPrice = mrp.toDoubleOrNull() ?: product.originalPrice,
                            discountPrice = selling.toDoubleOrNull() ?: product.discountPrice,
                            memberPrice = member.toDoubleOrNull() ?: product.memberPrice,
                            stockQuantity = stockQty,
                            status = if (stockQty > 0) Product.STATUS_IN_STOCK else Product.STATUS_OUT_OF_STOCK,
                            images = imageUrls.value
                        )
                    )
                    onDismiss()
                }
            ) {
                Text("Save", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = Singletons.productEditorCancelButtonText)
        },
        title = { Text(product.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Title, brand, description and category are free text and are trimmed only when
                // saved.
                OutlinedTextField(title, { title = it }, label = Singletons.productTitleLabel, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(brand, { brand = it }, label = Singletons.brandLabel, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(description, { description = it }, label = Singletons.descriptionLabel, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(category, { category = it }, label = Singletons.categoryLabel, modifier = Modifier.fillMaxWidth())
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    OutlinedTextField(mrp, { mrp = it }, label = Singletons.mrpPriceLabel, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    OutlinedTextField(selling, { selling = it }, label = Singletons.sellingPriceLabel, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    OutlinedTextField(member, { member = it }, label = Singletons.memberPriceLabel, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                }
                // Only digits are kept, so typing "1a2" leaves "12".
                OutlinedTextField(stock, { stock = it.filter(Char::isDigit) }, label = Singletons.stockQuantityLabel,
                    modifier = Modifier.fillMaxWidth(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))

                // One row per URL with a remove button; the handler is remembered per url, so each
                // row stays tied to its own address.
                imageUrls.value.forEach { url ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(url, fontSize = 11.sp, color = Color(0xFF475569), maxLines = 1, overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f))
                        IconButton(onClick = remember(url) { RemoveImageUrlAction(imageUrls, url) }, modifier = Modifier.size(28.dp)) {
                            Icon(Icons.Default.Close, contentDescription = "Remove", tint = NipKartRed, modifier = Modifier.size(16.dp))
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(newImageUrl, { newImageUrl = it }, label = Singletons.imageUrlLabel,
                        singleLine = true, modifier = Modifier.weight(1f))
                    // Blank input is ignored; otherwise the trimmed URL is appended, duplicates
                    // included, and the field is cleared in both cases.
                    TextButton(
                        onClick = {
                            if (newImageUrl.isNotBlank()) imageUrls.value = imageUrls.value + newImageUrl.trim()
                            newImageUrl = ""
                        },
                        content = Singletons.addImageUrlButtonText
                    )
                }
            }
        }
    )
}

@Composable
private fun ExportProductsDialog(products: List<Product>, viewModel: NipKartViewModel, onDismiss: () -> Unit) {
    // The context is needed to write files, open them and start the share chooser.
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Built once per products list and reused by every export action below.
    val csv = remember(products) { ProductCsvHelper.exportProductsToCsv(products) }
    val fileName = "NipKart_Products_Catalog.csv"
    // The system picker suggests fileName; a null uri means it was cancelled, and then nothing
    // happens.
    val saveAsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) {
            // writeCsvToUri reports success as a Boolean, which selects the toast text.
            val saved = ProductCsvHelper.writeCsvToUri(context, uri, csv)
            viewModel.showToast(if (saved) "CSV saved" else "Failed to save CSV")
        }
    }

    // The only dialog button closes it; every export action below runs without closing the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = Singletons.csvDialogCancelButtonText)
        },
        title = Singletons.exportDialogTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("${products.size} products", fontSize = 13.sp, color = Color(0xFF475569))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Writes the file to the device and reports the saved path or the error in a
                    // toast.
                    OutlinedButton(
                        onClick = {
                            val result = ProductCsvHelper.downloadCsvToDevice(context, fileName, csv)
                            viewModel.showToast(if (result.success) "CSV saved to ${result.filePath}" else "Download failed: ${result.error}")
                        },
                        modifier = Modifier.weight(1f),
                        content = Singletons.directDownloadButtonContent
                    )
                    // Writes the same file again and opens it only when the write succeeded and
                    // returned a uri; otherwise the error goes to a toast.
                    Button(
                        onClick = {
                            val result = ProductCsvHelper.downloadCsvToDevice(context, fileName, csv)
                            val uri = result.uri
                            if (result.success && uri != null) ProductCsvHelper.openCsvFile(context, uri)
                            else viewModel.showToast("Download failed: ${result.error}")
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = NipKartBluePrimary),
                        content = Singletons.openFileButtonContent
                    )
                }
                OutlinedButton(
                    onClick = { saveAsLauncher.launch(fileName) },
                    modifier = Modifier.fillMaxWidth(),
                    content = Singletons.saveAsFolderButtonContent
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Copies the full CSV text to the clipboard and confirms with a toast.
                    OutlinedButton(
                        onClick = {
                            clipboard.setText(AnnotatedString(csv))
                            viewModel.showToast("CSV copied")
                        },
                        modifier = Modifier.weight(1f),
                        content = Singletons.copyCsvButtonContent
                    )
                    // Shares the CSV as plain text in EXTRA_TEXT, with the file name as subject,
                    // through the system chooser, so no file is attached.
                    Button(
                        onClick = {
                            val send = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_SUBJECT, fileName)
                                putExtra(Intent.EXTRA_TEXT, csv)
                            }
                            context.startActivity(Intent.createChooser(send, "Share CSV"))
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16A34A)),
                        content = Singletons.shareCsvButtonContent
                    )
                }
            }
        }
    )
}

@Composable
private fun ImportProductsDialog(viewModel: NipKartViewModel, onDismiss: () -> Unit) {
    val context = LocalContext.current
    var csvText by remember { mutableStateOf("") }
    val fileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            csvText = context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() } ?: ""
        }
    }

    // Import parses whatever text the field holds, whether pasted, loaded from a file or taken
    // from the template.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val parsed = ProductCsvHelper.parseProductsFromCsv(csvText)
                    if (parsed.isEmpty()) {
                        viewModel.showToast("No products found in the CSV")
                    } else {
                        // An empty parse result keeps the dialog open with a toast. Otherwise
                        // onDismiss runs right after importProducts is called, and the count toast
                        // comes only from a successful callback.
                        viewModel.importProducts(parsed) { success ->
                            if (success) viewModel.showToast("${parsed.size} products imported")
                        }
                        onDismiss()
                    }
                }
            ) {
                Text("Import", color = Color(0xFF2E7D32), fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = Singletons.csvDialogCancelButtonText)
        },
        title = Singletons.importDialogTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Loading the sample template replaces any text already in the field.
                    TextButton(
                        onClick = { csvText = ProductCsvHelper.getSampleTemplateCsv() },
                        content = Singletons.loadSampleTemplateButtonText
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    TextButton(onClick = { fileLauncher.launch("*/*") }) {
                        Icon(Icons.Default.UploadFile, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text("Choose File", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
                OutlinedTextField(
                    value = csvText,
                    onValueChange = { csvText = it },
                    placeholder = Singletons.importCsvPlaceholder,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    textStyle = TextStyle(fontSize = 11.sp)
                )
            }
        }
    )
}
