/*
 * Offers everyday calculators behind one screen: GadgetsScreen shows a two-column grid of
 * GadgetCard tiles, one per GadgetType, and replaces the grid with that type's calculator when a
 * tile is tapped. Each calculator keeps its inputs as remembered strings and parses them on every
 * recomposition. It then passes either result rows or null to ResultCard, which draws nothing for
 * null. NumberField, OptionChips and the money, decimals and plain formatters give every
 * calculator the same inputs and number formatting. Back, from the system or the arrow, first
 * returns from a calculator to the grid and only then calls onBack.
 */
package com.example.ui.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.components.NeumorphicCard
import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.pow

/**
 * Everyday calculators: a card for each GadgetType; tapping one opens its calculator. Each shows a
 * result only while all of its inputs are numbers.
 */
@Composable
fun GadgetsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // null means the grid is showing; a GadgetType means that calculator is open.
    var selectedGadget by remember { mutableStateOf<GadgetType?>(null) }
    // Back closes an open calculator first, then leaves the screen.
    val goBack = { if (selectedGadget != null) selectedGadget = null else onBack() }
    BackHandler(onBack = goBack)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = goBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = selectedGadget?.title ?: "Smart Gadgets",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }

        // Copied into a local val because selectedGadget is a delegated var, which Kotlin cannot
        // smart-cast; the local lets the else branch use it as a non-null GadgetType.
        val gadget = selectedGadget
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (gadget == null) {
                // chunked(2) yields rows of two; with an odd number of entries the last chunk
                // holds one.
                GadgetType.entries.chunked(2).forEach { pair ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        pair.forEach { type ->
                            GadgetCard(type, Modifier.weight(1f)) { selectedGadget = type }
                        }
                        // That lone card gets a weighted Spacer beside it, so it keeps half the
                        // row width instead of stretching across.
                        if (pair.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
            } else {
                Text(gadget.subtitle, fontSize = 13.sp, color = Color(0xFF64748B))
                // Each calculator holds its own remembered inputs. Going back to the grid removes
                // it from composition, so reopening a calculator starts from empty fields. A new
                // GadgetType entry needs its own branch here to show a calculator.
                when (gadget) {
                    GadgetType.SALES -> SalesCalculator(gadget.accentColor)
                    GadgetType.LAND -> LandCalculator(gadget.accentColor)
                    GadgetType.AGE -> AgeCalculator(gadget.accentColor)
                    GadgetType.UNIT -> UnitConverter(gadget.accentColor)
                    GadgetType.PROFIT_LOSS -> ProfitLossCalculator(gadget.accentColor)
                    GadgetType.DISCOUNT_GST -> DiscountGstCalculator(gadget.accentColor)
                    GadgetType.EMI -> EmiCalculator(gadget.accentColor)
                    GadgetType.BMI -> BmiCalculator(gadget.accentColor)
                }
            }
        }
    }
}

/**
 * Draws one grid tile from the enum entry alone: accentColor tints the icon, the faint circle
 * behind it and the tag label, and the whole card calls onClick.
 */
@Composable
private fun GadgetCard(type: GadgetType, modifier: Modifier, onClick: () -> Unit) {
    NeumorphicCard(modifier = modifier, onClick = onClick) {
        Column(Modifier.padding(14.dp)) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(type.accentColor.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(type.icon, contentDescription = null, tint = type.accentColor)
            }
            Spacer(Modifier.height(10.dp))
            Text(type.title, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
            Spacer(Modifier.height(4.dp))
            Text(type.subtitle, fontSize = 11.sp, color = Color(0xFF64748B), lineHeight = 14.sp)
            Spacer(Modifier.height(8.dp))
            Text(
                type.tag,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                color = type.accentColor,
                modifier = Modifier
                    .background(type.accentColor.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
    }
}

// ── Building blocks ──────────────────────────────────────────────────

@Composable
private fun NumberField(value: String, onValueChange: (String) -> Unit, label: String) {
    // The Decimal keyboard is only a hint. Text is kept exactly as typed and each calculator
    // decides validity by parsing it, so "1,5" or an empty field simply gives no result.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun OptionChips(options: List<String>, selected: String, accent: Color, onSelect: (String) -> Unit) {
    // Single-choice chips: selection is by string equality with selected, and onSelect only
    // reports the tapped option, leaving the caller to store it. The row scrolls sideways so long
    // option lists fit narrow screens.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        options.forEach { option ->
            FilterChip(
                selected = option == selected,
                onClick = { onSelect(option) },
                label = { Text(option) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = accent,
                    selectedLabelColor = Color.White
                )
            )
        }
    }
}

/** The result card; rows is null while an input is missing or not a number, and then nothing shows. */
@Composable
private fun ResultCard(accent: Color, rows: List<Pair<String, String>>?) {
    // Returning before the Card means a null list takes no space at all, so the result appears and
    // disappears as the inputs become valid or invalid.
    if (rows == null) return
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.5f)),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(Modifier.padding(14.dp)) {
            Text("Result", fontWeight = FontWeight.Bold, color = accent)
            Spacer(Modifier.height(6.dp))
            rows.forEach { (label, value) -> PriceRow(label, value) }
        }
    }
}

/**
 * Formats to exactly two decimals after the rupee sign. Locale.US keeps "." as the separator
 * whatever the device locale, so 60.0 gives "₹60.00" and 1234.5 gives "₹1234.50", with no digit
 * grouping.
 */
private fun money(value: Double) = "\u20b9" + String.format(Locale.US, "%.2f", value)

/**
 * Fixed places under Locale.US, rounded by the formatter; decimals(3.025, 4) gives "3.0250".
 */
private fun decimals(value: Double, places: Int) = String.format(Locale.US, "%.${places}f", value)

/** Up to four decimals with trailing zeros dropped, e.g. 2000.0 gives "2000" and 0.45359237 "0.4536". */
private fun plain(value: Double) = java.math.BigDecimal(value).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

// ── Calculators ──────────────────────────────────────────────────────

@Composable
private fun SalesCalculator(accent: Color) {
    // mode and unit are separate states, so switching to By Quantity and back keeps the kg/g
    // choice. rate and amount are shared by both modes, so typed numbers carry across a mode
    // switch.
    var mode by remember { mutableStateOf("By Weight") }
    var unit by remember { mutableStateOf("kg") }
    var rate by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }

    OptionChips(listOf("By Weight", "By Quantity"), mode, accent) { mode = it }
    if (mode == "By Weight") {
        NumberField(rate, { rate = it }, "Rate per kg (₹)")
        NumberField(amount, { amount = it }, "Weight")
        OptionChips(listOf("kg", "g"), unit, accent) { unit = it }
    } else {
        NumberField(rate, { rate = it }, "Rate per piece (₹)")
        NumberField(amount, { amount = it }, "Quantity")
    }
    val r = rate.toDoubleOrNull()
    val a = amount.toDoubleOrNull()
    // In By Quantity the kg/g choice is ignored, so 3 pieces at 25 give ₹75.00.
    ResultCard(accent, if (r == null || a == null) null else {
        // A weight in grams is priced at the per-kg rate, so 500 g at 120 is 60.
        val units = if (mode == "By Weight" && unit == "g") a / 1000 else a
        listOf("Total Price" to money(r * units))
    })
}

@Composable
private fun LandCalculator(accent: Color) {
    var squareFeet by remember { mutableStateOf("") }
    NumberField(squareFeet, { squareFeet = it }, "Area in Square Feet")
    val sqft = squareFeet.toDoubleOrNull()
    // 1 Satak (decimal) = 435.6 sq ft, 1 Katha = 720 sq ft, 1 Bigha = 20 Katha, 1 Acre = 43,560 sq ft.
    ResultCard(accent, sqft?.let {
        // Each value is the area in square feet divided by that unit's size; Bigha uses 14400,
        // which is 20 × 720. For 43560 sq ft the card shows Satak 100.0000, Katha 60.5000, Bigha
        // 3.0250 and Acre 1.0000.
        listOf(
            "Satak" to decimals(it / 435.6, 4),
            "Katha" to decimals(it / 720.0, 4),
            "Bigha" to decimals(it / 14400.0, 4),
            "Acre" to decimals(it / 43560.0, 4)
        )
    })
}

@Composable
private fun AgeCalculator(accent: Color) {
    var day by remember { mutableStateOf("") }
    var month by remember { mutableStateOf("") }
    var year by remember { mutableStateOf("") }
    NumberField(day, { day = it }, "Birth Day (1-31)")
    NumberField(month, { month = it }, "Birth Month (1-12)")
    NumberField(year, { year = it }, "Birth Year")

    // Read from the system clock on every recomposition, so the age and countdown follow the
    // device date. toInt throws on empty or non-integer text and LocalDate.of throws on an
    // out-of-range field; runCatching turns both into null.
    val today = LocalDate.now()
    // An impossible date (e.g. 31/02) or one after today gives no result.
    val birth = runCatching { LocalDate.of(year.toInt(), month.toInt(), day.toInt()) }.getOrNull()?.takeIf { !it.isAfter(today) }
    ResultCard(accent, birth?.let {
        val age = Period.between(it, today)
        // withYear moves the birthday into this year. A 29 February birthday becomes 28 February
        // in a non-leap year, because withYear clamps to the last valid day of the month.
        var next = it.withYear(today.year)
        // A birthday already past this year moves to next year. One falling today stays put, which
        // gives zero days and the "Today" label.
        if (next.isBefore(today)) next = next.plusYears(1)
        val daysLeft = ChronoUnit.DAYS.between(today, next)
        listOf(
            "Age" to "${age.years} Years, ${age.months} Months, ${age.days} Days",
            "Next Birthday" to if (daysLeft == 0L) "Today" else "in $daysLeft days"
        )
    })
}

/** Units of each kind with their size in the kind's base unit (kg, metre, square metre). */
private val unitFactors = linkedMapOf(
    "Weight" to linkedMapOf("Kilogram" to 1.0, "Gram" to 0.001, "Quintal" to 100.0, "Pound" to 0.45359237, "Ounce" to 0.028349523125),
    "Length" to linkedMapOf("Meter" to 1.0, "Centimeter" to 0.01, "Kilometer" to 1000.0, "Inch" to 0.0254, "Foot" to 0.3048),
    "Area" to linkedMapOf("Sq Meter" to 1.0, "Sq Feet" to 0.09290304, "Acre" to 4046.8564224, "Hectare" to 10000.0),
    "Temperature" to linkedMapOf("Celsius" to 1.0, "Fahrenheit" to 1.0, "Kelvin" to 1.0)
)

/**
 * Non-temperature kinds go through the base unit: multiply by the source factor, then divide by
 * the target's. For 2 Pound to Kilogram that is 2 × 0.45359237 / 1 = 0.90718474, which plain shows
 * as 0.9072. getValue throws NoSuchElementException for a kind or unit that is not in unitFactors.
 */
private fun convertUnit(kind: String, value: Double, from: String, to: String): Double {
    if (kind != "Temperature") {
        val factors = unitFactors.getValue(kind)
        return value * factors.getValue(from) / factors.getValue(to)
    }
    // Temperature scales are offset rather than proportional, so this branch converts by formula
    // through Celsius. For example, 212 Fahrenheit becomes 100 Celsius and then 373.15 Kelvin. Any
    // name other than Fahrenheit or Kelvin is treated as Celsius.
    val celsius = when (from) {
        "Fahrenheit" -> (value - 32) * 5 / 9
        "Kelvin" -> value - 273.15
        else -> value
    }
    return when (to) {
        "Fahrenheit" -> celsius * 9 / 5 + 32
        "Kelvin" -> celsius + 273.15
        else -> celsius
    }
}

@Composable
private fun UnitConverter(accent: Color) {
    var kind by remember { mutableStateOf("Weight") }
    // units follows the current kind on every recomposition. The map's insertion order decides the
    // chip order and the defaults, which are the first two units, so Weight opens as Kilogram to
    // Gram.
    val units = unitFactors.getValue(kind).keys.toList()
    var from by remember { mutableStateOf(units[0]) }
    var to by remember { mutableStateOf(units[1]) }
    var value by remember { mutableStateOf("") }

    // Switching kind has to reset from and to in the same handler. They are remembered without a
    // key, and a unit left over from the old kind would make convertUnit's getValue throw. Every
    // kind lists at least two units, so index 1 exists.
    OptionChips(unitFactors.keys.toList(), kind, accent) {
        kind = it
        val newUnits = unitFactors.getValue(it).keys.toList()
        from = newUnits[0]
        to = newUnits[1]
    }
    NumberField(value, { value = it }, "Value")
    Text("From", fontSize = 12.sp, color = Color(0xFF64748B))
    OptionChips(units, from, accent) { from = it }
    Text("To", fontSize = 12.sp, color = Color(0xFF64748B))
    OptionChips(units, to, accent) { to = it }

    val v = value.toDoubleOrNull()
    // from and to may be the same unit, which gives back the value up to rounding. plain keeps
    // large results out of exponent form, so 1000 Kilometer to Meter shows 1000000 rather than
    // 1E+6.
    ResultCard(accent, v?.let { listOf("${plain(it)} $from" to "${plain(convertUnit(kind, it, from, to))} $to") })
}

@Composable
private fun ProfitLossCalculator(accent: Color) {
    var costPrice by remember { mutableStateOf("") }
    var sellingPrice by remember { mutableStateOf("") }
    var quantity by remember { mutableStateOf("1") }
    NumberField(costPrice, { costPrice = it }, "Cost Price (₹)")
    NumberField(sellingPrice, { sellingPrice = it }, "Selling Price (₹)")
    NumberField(quantity, { quantity = it }, "Quantity")

    // Both prices must be above zero because cost price and selling price are divisors below.
    // Quantity only has to parse, and it starts as "1".
    val cp = costPrice.toDoubleOrNull()?.takeIf { it > 0 }
    val sp = sellingPrice.toDoubleOrNull()?.takeIf { it > 0 }
    val qty = quantity.toDoubleOrNull()
    ResultCard(accent, if (cp == null || sp == null || qty == null) null else {
        // perUnit is the gain on one unit, and zero counts as Profit. The Profit/Loss amount and
        // percent use its absolute value while Margin keeps the sign, so a loss shows a negative
        // margin.
        val perUnit = sp - cp
        val word = if (perUnit >= 0) "Profit" else "Loss"
        // Cost 80, selling 100 and quantity 3 give Profit ₹60.00, Profit % 25.00% of cost, Margin
        // 20.00% of selling price and Total Return ₹300.00.
        listOf(
            word to money(kotlin.math.abs(perUnit) * qty),
            "$word %" to decimals(kotlin.math.abs(perUnit) / cp * 100, 2) + "%",
            "Margin" to decimals(perUnit / sp * 100, 2) + "%",
            "Total Return" to money(sp * qty)
        )
    })
}

@Composable
private fun DiscountGstCalculator(accent: Color) {
    var price by remember { mutableStateOf("") }
    var discount by remember { mutableStateOf("") }
    var gst by remember { mutableStateOf("") }
    NumberField(price, { price = it }, "Product Price (₹)")
    NumberField(discount, { discount = it }, "Discount (%)")
    NumberField(gst, { gst = it }, "GST (%)")

    val p = price.toDoubleOrNull()
    val d = discount.toDoubleOrNull()
    val g = gst.toDoubleOrNull()
    ResultCard(accent, if (p == null || d == null || g == null) null else {
        // Price 1000, discount 10 and GST 18 give a discount of ₹100.00, ₹900.00 after discount,
        // GST of ₹162.00 and ₹1062.00 payable.
        val discountAmount = p * d / 100
        val afterDiscount = p - discountAmount
        // GST is charged on the discounted price.
        val tax = afterDiscount * g / 100
        listOf(
            "Discount" to money(discountAmount),
            "Price after Discount" to money(afterDiscount),
            "GST" to money(tax),
            "Final Payable" to money(afterDiscount + tax)
        )
    })
}

@Composable
private fun EmiCalculator(accent: Color) {
    var principal by remember { mutableStateOf("") }
    var annualRate by remember { mutableStateOf("") }
    var months by remember { mutableStateOf("") }
    NumberField(principal, { principal = it }, "Loan Amount (₹)")
    NumberField(annualRate, { annualRate = it }, "Interest Rate (% per year)")
    NumberField(months, { months = it }, "Tenure (months)")

    // Loan and tenure must be positive and the rate must not be negative. Tenure must be a whole
    // number because it is both the exponent and the loop count below.
    val p = principal.toDoubleOrNull()?.takeIf { it > 0 }
    val rate = annualRate.toDoubleOrNull()?.takeIf { it >= 0 }
    val n = months.toIntOrNull()?.takeIf { it > 0 }
    // Returning early skips both the result card and the schedule, so with invalid input neither
    // appears.
    if (p == null || rate == null || n == null) return

    // The yearly percentage becomes a monthly fraction: 12% a year gives r = 0.01. A loan of
    // 100000 over 12 months then gives an EMI of about ₹8884.88, with ₹106618.55 paid in all and
    // ₹6618.55 of interest.
    val r = rate / 12 / 100
    // EMI = P·r·(1+r)^n / ((1+r)^n − 1); with no interest the loan is simply split evenly.
    val emi = if (r == 0.0) p / n else p * r * (1 + r).pow(n) / ((1 + r).pow(n) - 1)
    ResultCard(
        accent,
        listOf(
            "Monthly EMI" to money(emi),
            "Total Interest" to money(emi * n - p),
            "Total Payment" to money(emi * n)
        )
    )

    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(Modifier.padding(12.dp)) {
            Text("Repayment Schedule", fontWeight = FontWeight.Bold, color = accent)
            Spacer(Modifier.height(6.dp))
            ScheduleRow("Month", "Principal", "Interest", "Balance", bold = true)
            HorizontalDivider()
            // Each month charges interest on the remaining balance, and the rest of the EMI repays
            // principal. In the example above, month 1 shows 7884.88 principal, 1000.00 interest
            // and a balance of 92115.12.
            var balance = p
            for (month in 1..n) {
                val interest = balance * r
                val principalPart = emi - interest
                balance -= principalPart
                // Floating-point rounding can leave the last balance as a tiny negative, and maxOf
                // shows it as 0.00. All n rows are composed at once inside the scrolling column.
                ScheduleRow(month.toString(), decimals(principalPart, 2), decimals(interest, 2), decimals(maxOf(balance, 0.0), 2))
            }
        }
    }
}

/**
 * Header and data rows share the column weights 0.6, 1, 1 and 1.2, so the columns line up; bold
 * changes only the font weight.
 */
@Composable
private fun ScheduleRow(month: String, principal: String, interest: String, balance: String, bold: Boolean = false) {
    val weight = if (bold) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(month, fontSize = 11.sp, fontWeight = weight, modifier = Modifier.weight(0.6f))
        Text(principal, fontSize = 11.sp, fontWeight = weight, modifier = Modifier.weight(1f))
        Text(interest, fontSize = 11.sp, fontWeight = weight, modifier = Modifier.weight(1f))
        Text(balance, fontSize = 11.sp, fontWeight = weight, modifier = Modifier.weight(1.2f))
    }
}

@Composable
private fun BmiCalculator(accent: Color) {
    var weight by remember { mutableStateOf("") }
    var height by remember { mutableStateOf("") }
    NumberField(weight, { weight = it }, "Weight (kg)")
    NumberField(height, { height = it }, "Height (cm)")

    val w = weight.toDoubleOrNull()?.takeIf { it > 0 }
    // Height is entered in centimetres and converted to metres here. Both values must be above
    // zero, so the divisor cannot be zero.
    val metres = height.toDoubleOrNull()?.takeIf { it > 0 }?.div(100)
    ResultCard(accent, if (w == null || metres == null) null else {
        val bmi = w / (metres * metres)
        // Bands are checked in order with strict less-than, so a BMI of exactly 18.5 is Normal, 25
        // is Overweight and 30 is Obese. For 70 kg at 175 cm, 70 / 1.75² ≈ 22.86 is Normal, and
        // the ideal range reads 56.7 - 76.3 kg.
        val (category, advice) = when {
            bmi < 18.5 -> "Underweight" to "Eat nutrient-rich meals and add strength training."
            bmi < 25 -> "Normal" to "Great! Keep up a balanced diet and regular exercise."
            bmi < 30 -> "Overweight" to "Walk daily and watch your portion sizes."
            else -> "Obese" to "Consult a doctor for a safe weight-loss plan."
        }
        // The ideal range is the weight that gives a BMI from 18.5 to 24.9 at this height.
        listOf(
            "BMI" to decimals(bmi, 2),
            "Category" to category,
            "Ideal Weight" to "${decimals(18.5 * metres * metres, 1)} - ${decimals(24.9 * metres * metres, 1)} kg",
            "Advice" to advice
        )
    })
}
