/*
 * Holds fixed composable lambdas for the admin orders screen: the contents of its action buttons,
 * dialog titles and buttons, search-bar icons and placeholder, the seller WhatsApp field, and the
 * loading and error slots of its async images. Because they live in an object, each lambda is
 * built once when the object first loads, and the same instance is handed out on every
 * recomposition. None of them reads outside state, so they always draw the same thing. The
 * RowScope ones fill Row-based slots, the plain ones fill unscoped slots, and the image ones match
 * the typed loading and error slots of a SubcomposeAsyncImage.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

/** Shared composable lambdas used by the admin orders screen. */
internal object `ComposableSingletons$AdminOrdersScreenKt` {
  /**
   * The icon has a null contentDescription because the text beside it already names the action, so
   * accessibility services read the label once; the 4.dp spacer keeps the two apart.
   */
  internal val printOrdersButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.Print,
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = Color(0xFF1E293B)
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(
          "Print Orders",
          color = Color(0xFF1E293B),
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Error slot for an order item thumbnail: it ignores the error state it gets and shows a 26.dp
   * bag icon in place of the failed image.
   */
  internal val itemThumbnailErrorIcon: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
      Icon(
          imageVector = Icons.Default.ShoppingBag,
          contentDescription = null,
          modifier = Modifier.size(26.dp),
          tint = NipKartBluePrimary
      )
  }

  /**
   * Label and icon share one tint so the button reads as one unit; unlike the print button, the
   * icon here has its own description.
   */
  internal val detailsButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Outlined.ReceiptLong,
          contentDescription = "Details",
          modifier = Modifier.size(14.dp),
          tint = Color(0xFF10B981)
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(
          "Details",
          color = Color(0xFF10B981),
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Follows the same icon, 4.dp spacer, 11.5.sp bold text layout as the other row buttons, tinted
   * with the theme's primary blue.
   */
  internal val invoiceButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.Receipt,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = NipKartBluePrimary
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(
          "Invoice",
          color = NipKartBluePrimary,
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Loading slot for an item thumbnail; the state it receives is not used.
   */
  internal val itemThumbnailLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
      Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center
      ) {
          // The Box fills the image bounds and centres this small 16.dp spinner, so the spinner
          // sits in the middle of the thumbnail whatever its size.
          CircularProgressIndicator(
              modifier = Modifier.size(16.dp),
              color = NipKartBluePrimary,
              strokeWidth = 2.dp
          )
      }
  }

  /**
   * White icon and text; the button that hosts this content has to give it a contrasting
   * background.
   */
  internal val updateStatusButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.Edit,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = Color.White
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(
          "Status",
          color = Color.White,
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Uses a 3.dp gap instead of the 4.dp of the other row buttons, and the theme's red marks it as
   * a destructive action.
   */
  internal val deleteOrderButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.DeleteOutline,
          contentDescription = "Delete Order",
          modifier = Modifier.size(14.dp),
          tint = NipKartRed
      )
      Spacer(modifier = Modifier.width(3.dp))
      Text(
          "Delete",
          color = NipKartRed,
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Unscoped title slot for the status dialog.
   */
  internal val updateStatusDialogTitle: @Composable () -> Unit = {
      Text(
          "Update Order Status",
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * White text, so it depends on the confirm button's filled background for contrast.
   */
  internal val saveStatusButtonText: @Composable RowScope.() -> Unit = {
      Text("Save Status", color = Color.White)
  }

  /**
   * Kept as a separate lambda from the delete dialog's cancel text, though the two draw the same
   * thing.
   */
  internal val updateStatusCancelButtonText: @Composable RowScope.() -> Unit = {
      Text("Cancel")
  }

  /**
   * Title slot for the delete confirmation dialog.
   */
  internal val deleteOrderDialogTitle: @Composable () -> Unit = {
      Text(
          "Delete Order",
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Bold white text for the confirm action of the delete dialog.
   */
  internal val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
      Text("Delete", color = Color.White, fontWeight = FontWeight.Bold)
  }

  /**
   * Same content as the status dialog's cancel text.
   */
  internal val deleteOrderCancelButtonText: @Composable RowScope.() -> Unit = {
      Text("Cancel")
  }

  /**
   * Loading slot for the larger image preview; it mirrors the thumbnail spinner, but at 24.dp.
   */
  internal val previewImageLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
      Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center
      ) {
          // The stroke stays 2.dp while the diameter grows, so this ring looks thinner than the
          // thumbnail one.
          CircularProgressIndicator(
              modifier = Modifier.size(24.dp),
              color = NipKartBluePrimary,
              strokeWidth = 2.dp
          )
      }
  }

  /**
   * The preview's error fallback uses a 48.dp bag icon in a muted grey rather than the primary
   * blue of the thumbnail fallback.
   */
  internal val previewImageErrorIcon: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
      Icon(
          imageVector = Icons.Default.ShoppingBag,
          contentDescription = null,
          modifier = Modifier.size(48.dp),
          tint = Color(0xFF94A3B8)
      )
  }

  /**
   * White bold label for the button that closes the preview.
   */
  internal val closePreviewButtonText: @Composable RowScope.() -> Unit = {
      Text("Close", color = Color.White, fontWeight = FontWeight.Bold)
  }

  /**
   * Label slot for the seller number field; the small 11.sp size matches its placeholder.
   */
  internal val sellerWhatsAppLabel: @Composable () -> Unit = {
      Text("Seller WhatsApp Number", fontSize = 11.sp)
  }

  /**
   * Leading icon for the same field; it is decorative, so it has no description.
   */
  internal val sellerWhatsAppPhoneIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Phone,
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = Color(0xFF16A34A)
      )
  }

  /**
   * Hint text only; it is not a value the field holds or checks.
   */
  internal val sellerWhatsAppPlaceholder: @Composable () -> Unit = {
      Text("e.g. 9876543210", fontSize = 11.sp)
  }

  /**
   * Mixed-language label kept as written; the icon carries its own description, and the 8.dp gap
   * is wider than in the smaller buttons.
   */
  internal val shareWithSellerButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.Share,
          contentDescription = "Share on WhatsApp",
          modifier = Modifier.size(18.dp),
          tint = Color.White
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
          "Seller-কে WhatsApp এ Share করুন",
          color = Color.White,
          fontSize = 13.sp,
          fontWeight = FontWeight.Bold
      )
  }

  /**
   * Decorative leading search icon in the shared grey tint.
   */
  internal val searchIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Search,
          contentDescription = null,
          tint = Color(0xFF64748B)
      )
  }

  /**
   * Clear icon with a description, since it stands alone with no text label.
   */
  internal val clearSearchIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Clear,
          contentDescription = "Clear",
          tint = Color(0xFF64748B)
      )
  }

  /**
   * Uses the auto-mirrored arrow so it points the right way in right-to-left layouts; it is white
   * for a dark top bar.
   */
  internal val backIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = "Back",
          tint = Color.White
      )
  }

  /**
   * Lists the fields the search is meant to match against; it is display text only.
   */
  internal val searchPlaceholder: @Composable () -> Unit = {
      Text("Search by Order #, Customer, Phone, City, Product...")
  }

  /**
   * Close icon for the details view; it has the same content as closePreviewIcon.
   */
  internal val closeDetailsIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Close,
          contentDescription = "Close",
          tint = Color(0xFF64748B)
      )
  }

  /**
   * Close icon for the image preview, with the same description and tint as the details close
   * icon.
   */
  internal val closePreviewIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Close,
          contentDescription = "Close",
          tint = Color(0xFF64748B)
      )
  }
}
