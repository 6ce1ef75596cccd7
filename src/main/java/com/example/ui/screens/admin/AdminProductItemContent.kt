package com.example.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ProductVariation
import com.example.ui.theme.NipKartSuccess

// وسم يعرض اسم التنويعة وكمية المخزون مع تمييز حالة النفاد
@Composable
private fun StockLevelTag(variation: ProductVariation) {
    // Zero and negative stock both count as out of stock, switching every colour and the count
    // label together.
    val isOutOfStock = variation.stock <= 0
    val bgColor = if (isOutOfStock) Color(0xFFFEE2E2) else Color.White
    val borderColor = if (isOutOfStock) Color(0xFFFCA5A5) else Color(0xFFCBD5E1)
    val textColor = if (isOutOfStock) Color(0xFF991B1B) else Color(0xFF334155)
    val countColor = if (isOutOfStock) Color(0xFFDC2626) else NipKartSuccess

    // The border reuses the 6dp rounded shape of the clip so the outline follows the clipped
    // corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(bgColor)
            .border(1.dp, borderColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank name falls back to "Var" so the tag never shows an empty label.
            Text(
                text = variation.name.ifBlank { "Var" },
                color = textColor,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(4.dp))
            // When out of stock the quantity is replaced, so zero or negative counts are never
            // displayed.
            Text(
                text = if (isOutOfStock) "OUT OF STOCK" else "Qty: ${variation.stock}",
                color = countColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
