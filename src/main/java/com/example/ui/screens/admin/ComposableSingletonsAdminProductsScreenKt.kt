/*
 * Holds fixed pieces of UI for managing products (icons, field labels, placeholders, dialog titles
 * and button bodies) as composable lambdas stored in vals. No lambda takes parameters or reads
 * changing state. Text, sizes and tints are literals or theme constants, so each lambda draws the
 * same thing every time it runs. Three receiver shapes appear: plain `() -> Unit` for icon, label
 * and title slots, `RowScope.() -> Unit` for button content, and `LazyItemScope.() -> Unit` for a
 * lazy-list item.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

/**
 * Each val is created once with the object and then reused, so a caller receives the same lambda
 * reference on every recomposition rather than a new one each time.
 */
internal object `ComposableSingletons$AdminProductsScreenKt` {

    /**
     * No size modifier, so this icon takes Icon's default size, unlike the 20.dp action icons that
     * follow.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
    }

    /**
     * Sized 20.dp like printIcon, so the two icons render at matching size.
     */
    internal val securityKeyIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.VpnKey,
            contentDescription = "Security Key",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    internal val printIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Print,
            contentDescription = "Print",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * The hint uses a literal grey at 13.sp instead of a theme colour.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search by name, brand, SKU or ID...", color = Color(0xFF64748B), fontSize = 13.sp)
    }

    /**
     * contentDescription is null, which marks the icon as decorative so accessibility services do
     * not announce it.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null, tint = NipKartBluePrimary)
    }

    /**
     * Unlike searchIcon it carries the description "Clear", so screen readers announce it. At
     * 18.dp it is slightly smaller than the 20.dp icons.
     */
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Clear",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF94A3B8)
        )
    }

    // Bottom padding at the end of the product list
    internal val listBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(84.dp))
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so the icon, the 4.dp
     * gap and the label are laid out in the button's row. The icon has no description because the
     * label already names the action.
     */
    internal val importCsvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.UploadFile, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Import CSV", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Same layout as importCsvButtonContent with the Download icon. Keep the two in step if the
     * button sizes should match.
     */
    internal val exportCsvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Export CSV", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Icon and text are tinted white explicitly rather than taking the button's content colour.
     * The gap is 6.dp here against 4.dp in the CSV buttons.
     */
    internal val addProductButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
        Spacer(Modifier.width(6.dp))
        Text(
            "+ Add Product with Variation",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Colour comes from a literal red rather than the NipKartRed constant used by
     * deleteReviewIcon, so changing the theme red does not change this text.
     */
    internal val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
        Text("Delete", color = Color(0xFFD32F2F), fontWeight = FontWeight.Bold)
    }

    /**
     * Same body as quickStockCancelButtonText, productEditorCancelButtonText and
     * csvDialogCancelButtonText. Each is a separate val, so editing one Cancel label leaves the
     * others unchanged.
     */
    internal val deleteProductCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * A plain `() -> Unit` rather than RowScope, which fits a dialog title slot.
     */
    internal val deleteProductDialogTitle: @Composable () -> Unit = {
        Text("Confirm Delete Product", fontWeight = FontWeight.Bold)
    }

    internal val quickStockCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Unstyled Text, so it picks up whatever style the enclosing text field applies to its label.
     */
    internal val quickStockQtyLabel: @Composable () -> Unit = {
        Text("Stock Qty")
    }

    internal val reviewsCloseButtonText: @Composable RowScope.() -> Unit = {
        Text("Close", fontWeight = FontWeight.Bold)
    }

    /**
     * Tinted with the theme's NipKartRed. Its 16.dp size is smaller than the toolbar icons.
     */
    internal val deleteReviewIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Delete Review",
            modifier = Modifier.size(16.dp),
            tint = NipKartRed
        )
    }

    internal val productEditorCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * This label and the ones after it, through imageUrlLabel, are unstyled Text and inherit the
     * text field's label style.
     */
    internal val productTitleLabel: @Composable () -> Unit = {
        Text("Product Title")
    }

    internal val brandLabel: @Composable () -> Unit = {
        Text("Publisher / Brand (e.g. BRIGHTLEAF PRESS)")
    }

    internal val descriptionLabel: @Composable () -> Unit = {
        Text("Description")
    }

    internal val categoryLabel: @Composable () -> Unit = {
        Text("Category")
    }

    internal val mrpPriceLabel: @Composable () -> Unit = {
        Text("MRP (\u20b9)")
    }

    internal val sellingPriceLabel: @Composable () -> Unit = {
        Text("Selling (\u20b9)")
    }

    internal val memberPriceLabel: @Composable () -> Unit = {
        Text("Member (\u20b9)")
    }

    internal val stockQuantityLabel: @Composable () -> Unit = {
        Text("Stock Quantity")
    }

    internal val imageUrlLabel: @Composable () -> Unit = {
        Text("HTTPS Image URL")
    }

    /**
     * Despite the val name, the button reads "Done", in primary blue and bold.
     */
    internal val addImageUrlButtonText: @Composable RowScope.() -> Unit = {
        Text("Done", color = NipKartBluePrimary, fontWeight = FontWeight.Bold)
    }

    /**
     * The title slot has no row receiver, so an explicit Row is needed to place the icon beside
     * the text. Vertical centring lines the icon up with the 17.sp title.
     */
    internal val exportDialogTitle: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Download, contentDescription = null, tint = NipKartBluePrimary)
            Spacer(Modifier.width(8.dp))
            Text("Export Products (CSV)", fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
    }

    /**
     * The export buttons here use 11.5.sp text with 15.dp icons. The copy and share buttons below
     * use 14.dp icons.
     */
    internal val directDownloadButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Direct Download", fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Both icon and text are tinted white explicitly.
     */
    internal val openFileButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(4.dp))
        Text("Open File", color = Color.White, fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Both icon and text use NipKartBluePrimary explicitly instead of the button's content colour.
     */
    internal val saveAsFolderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Download,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = NipKartBluePrimary
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "Save As (Folder)",
            color = NipKartBluePrimary,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * No colours are set, so both the icon and the text take the enclosing content colour.
     */
    internal val copyCsvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ContentCopy, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text("Copy CSV", fontSize = 11.5.sp)
    }

    /**
     * The text is set to white explicitly; the icon has no tint and takes the content colour.
     */
    internal val shareCsvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Share, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text("Share CSV", color = Color.White, fontSize = 11.5.sp)
    }

    internal val csvDialogCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Same Row layout as exportDialogTitle, but with the UploadFile icon and a literal green tint
     * in place of NipKartBluePrimary.
     */
    internal val importDialogTitle: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.UploadFile, contentDescription = null, tint = Color(0xFF2E7D32))
            Spacer(Modifier.width(8.dp))
            Text("Import Products (CSV)", fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
    }

    /**
     * Smallest button text in this object at 11.sp, bold and primary blue.
     */
    internal val loadSampleTemplateButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "Load Sample Template",
            color = NipKartBluePrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The \n splits the hint into two lines. The first line lists column names in comma-separated
     * form and the second describes what fills the field.
     */
    internal val importCsvPlaceholder: @Composable () -> Unit = {
        Text(
            "Title,Brand,Category,SellingPrice,MRP,Stock...\nUploaded file contents will appear here.",
            color = Color(0xFF94A3B8),
            fontSize = 11.sp
        )
    }
}
