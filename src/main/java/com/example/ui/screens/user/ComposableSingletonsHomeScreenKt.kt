/*
 * Holds reusable composable lambdas for the user home screen: three 22dp white icons for wishlist,
 * orders and cart, and an empty-state card for when there are no products. Each is a val on a
 * singleton object, so every caller gets the same lambda instance. noProductsEmptyState draws the
 * white rounded Card and fills it by passing noProductsCardContent as the card's content, so the
 * card's shape and its inner layout are edited in separate places.
 */
package com.example.ui.screens.user

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsHomeScreenKt {
  /**
   * With no receiver type it fits any plain composable slot; its label doubles as the
   * accessibility description.
   */
  internal val wishlistIcon: @Composable() () -> Unit = @Composable { ->
    Icon(
      Icons.Default.FavoriteBorder,
      "Wishlist", Modifier.size(
        22.dp
      ), Color.White
    )
  }

  internal val ordersIcon: @Composable() () -> Unit = @Composable { ->
    Icon(
      Icons.Default.LocalShipping,
      "Orders", Modifier.size(
        22.dp
      ), Color.White
    )
  }

  /**
   * Unlike the wishlist and orders icons it takes a BoxScope receiver, so it can only be passed
   * where a BoxScope content lambda is expected.
   */
  internal val cartIcon: @Composable() BoxScope.() -> Unit = @Composable { ->
    Icon(
      Icons.Default.ShoppingCart,
      "Cart", Modifier.size(
        22.dp
      ), Color.White
    )
  }

  internal val noProductsCardContent: @Composable() ColumnScope.() -> Unit = @Composable { ->
    Column(
      modifier = Modifier.fillMaxWidth().padding(24.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A null content description keeps this icon out of accessibility announcements, and the two
      // texts below carry the message.
      Icon(
        Icons.Default.ShoppingBag, null,
        Modifier.size(
          48.dp
        ), Color(4290624957)
      )
      Spacer(
        Modifier.height(8.dp)
      )
      Text(
        "No products found",
        color = Color(4282532418), fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
      )
      Spacer(
        Modifier.height(4.dp)
      )
      Text(
        "Products added by sellers or admin will appear here.",
        color = Color(4285887861), fontSize = 12.sp
      )
    }
  }

  /**
   * The LazyItemScope receiver lets it be used as the content of a lazy list item; padding(12.dp,
   * 12.dp) sets horizontal then vertical padding.
   */
  internal val noProductsEmptyState: @Composable() LazyItemScope.() -> Unit = @Composable { ->
    Card(
      modifier = Modifier.fillMaxWidth().padding(
        12.dp, 12.dp
      ), shape = RoundedCornerShape(
        12.dp
      ),
      colors = CardDefaults.cardColors(containerColor = Color.White),
      content = noProductsCardContent
    )
  }
}
