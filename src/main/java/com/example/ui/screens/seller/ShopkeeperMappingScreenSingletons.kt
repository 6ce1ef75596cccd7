/*
 * Holds fixed composable lambdas (icons, labels, placeholders and button contents) as vals of one
 * object, so each lambda is built once and the same instance is reused wherever it is passed,
 * instead of a new lambda being created on every recomposition. None of them reads state or takes
 * parameters, so each always draws the same content.
 */
package com.example.ui.screens.seller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.example.ui.theme.NipKartBluePrimary
import unnamed.bm7
import unnamed.dp7
import unnamed.gp7
import unnamed.jj0
import unnamed.kn7
import unnamed.nu1
import unnamed.qk7
import unnamed.vf7
import unnamed.xp7
import unnamed.zn7

/**
 * The object is initialized on first access, and every property is created at that point.
 */
internal object ShopkeeperMappingScreenSingletons {
  internal val backIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(imageVector = vf7.a(), contentDescription = "Back", tint = jj0.e)
  }

  internal val searchPlaceholder: @Composable () -> Unit = {
    androidx.compose.material3.Text("Search product name or category...")
  }

  /**
   * A null contentDescription marks this icon as decorative, so accessibility services skip it,
   * unlike the back, edit and delete icons.
   */
  internal val searchIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(imageVector = qk7.b(), contentDescription = null, tint =
        bm7.c(4284773515))
  }

  internal val editIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(imageVector = dp7.b(), contentDescription = "Edit", tint =
        NipKartBluePrimary)
  }

  internal val deleteIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(imageVector = zn7.a(), contentDescription = "Delete", tint =
        bm7.c(4293870660))
  }

  /**
   * The RowScope receiver means this lambda can only be invoked from a row-based slot such as a
   * button's content, where children are laid out left to right in call order: icon, then the kn7
   * call, then the label.
   */
  internal val mapItemButtonContent: @Composable RowScope.() -> Unit = {
    val imageVector = gp7.b()
    androidx.compose.material3.Icon(imageVector = imageVector, contentDescription = null,
        modifier = d.l(androidx.compose.ui.Modifier, 14.0f))
    kn7.a(currentComposer, d.p(androidx.compose.ui.Modifier, 4.0f))
    androidx.compose.material3.Text(text = "Map Item", fontSize = xp7.d(11), fontWeight = nu1.f)
  }

  /**
   * This also needs a RowScope caller, so it fits the same button content slots as the map and
   * cancel lambdas.
   */
  internal val saveToShopButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "Save to Shop", color = jj0.e, fontWeight = nu1.f)
  }

  internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text("Cancel")
  }

  internal val sellingPriceLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Your Local Selling Price (₹)")
  }

  internal val availableStockLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Available Stock in Your Shop")
  }

  internal val deliveryTimeLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Estimated Delivery Time")
  }

  internal val deliveryTimePlaceholder: @Composable () -> Unit = {
    androidx.compose.material3.Text("e.g. 30-45 mins / Within 2 hrs")
  }

  internal val pinCodesLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Serviceable PIN Codes (Comma separated)")
  }

  internal val pinCodesPlaceholder: @Composable () -> Unit = {
    androidx.compose.material3.Text("742148, 742122")
  }
}
