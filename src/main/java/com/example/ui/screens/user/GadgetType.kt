/*
 * Defines the fixed set of calculator tools. Each constant carries the title, subtitle, category
 * tag, icon and accent colour needed to present it, so a screen can draw a tool from its constant
 * alone. values() returns the constants in declaration order, from SALES to BMI.
 */
package com.example.ui.screens.user

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Percent
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.example.ui.theme.NipKartPurplePrimary

/**
 * All five properties are non-null and set once per constant, so adding a tool means supplying
 * every one of them.
 */
enum class GadgetType(
    val title: String,
    val subtitle: String,
    val tag: String,
    val icon: ImageVector,
    val accentColor: Color
) {
    /**
     * The subtitle promises pricing either by weight in kg or g or by item count.
     */
    SALES(
        title = "Sales Calculator",
        subtitle = "Rate by weight (kg/g) or quantity & instant price",
        tag = "Business",
        icon = Icons.Filled.Calculate,
        accentColor = Color(0xFF2563EB)
    ),
    /**
     * The subtitle lists the land-area units that square feet are converted into.
     */
    LAND(
        title = "Land Calculator",
        subtitle = "Square feet to Satak, Katha, Bigha & Acre",
        tag = "Property",
        icon = Icons.Filled.CropSquare,
        accentColor = Color(0xFF059669)
    ),
    AGE(
        title = "Age Calculator",
        subtitle = "Exact age in years, months, days & next birthday",
        tag = "Utility",
        icon = Icons.Filled.CalendarMonth,
        accentColor = Color(0xFFD97706)
    ),
    /**
     * This is the only constant whose accent comes from the app theme rather than a literal colour
     * value, so it matches the theme's primary purple.
     */
    UNIT(
        title = "Unit Converter",
        subtitle = "Weight, Length, Area & Temperature conversion",
        tag = "Conversion",
        icon = Icons.Filled.SwapHoriz,
        accentColor = NipKartPurplePrimary
    ),
    PROFIT_LOSS(
        title = "Profit & Loss",
        subtitle = "Calculate profit/loss %, margin & total returns",
        tag = "Finance",
        icon = Icons.Filled.TrendingUp,
        accentColor = Color(0xFF0284C7)
    ),
    DISCOUNT_GST(
        title = "Discount & GST",
        subtitle = "Product discount, tax & final payable summary",
        tag = "Shopping",
        icon = Icons.Filled.Percent,
        accentColor = Color(0xFFE11D48)
    ),
    EMI(
        title = "EMI Calculator",
        subtitle = "Monthly loan installment, total interest & schedule",
        tag = "Loans",
        icon = Icons.Filled.Speed,
        accentColor = Color(0xFF4F46E5)
    ),
    /**
     * BMI is the last constant, so it comes last wherever the entries are listed in order.
     */
    BMI(
        title = "BMI Calculator",
        subtitle = "Body Mass Index, ideal weight & fitness advice",
        tag = "Health",
        icon = Icons.Filled.Favorite,
        accentColor = Color(0xFF10B981)
    )
}
