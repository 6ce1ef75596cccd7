/*
 * Tests GadgetsScreen, a set of standalone calculators, with no view model or TestShop data. Each
 * test opens a calculator from the list, types known inputs and looks for the expected results.
 * The screen is rendered fresh for each test, and each calculator is closed with Back before the
 * next one opens.
 */
package com.example.ui.screens.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.time.LocalDate
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GadgetsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        rule.setContent { GadgetsScreen(onBack = {}) }
    }

    /**
     * The open, type and click helpers scroll first so the target is in view; shows matches by
     * substring, so each expected figure only has to appear inside some text.
     */
    private fun open(title: String) = rule.onNodeWithText(title).performScrollTo().performClick()
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextInput(text)
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun shows(vararg texts: String) = texts.forEach { rule.onNodeWithText(it, substring = true).assertExists() }
    private fun close() = rule.onNodeWithContentDescription("Back").performClick()

    @Test
    fun eachCalculatorOnAKnownInput() {
        // Selecting g makes 500 a weight in grams: 0.5 kg x ₹120 = ₹60.00.
        open("Sales Calculator"); type("Rate per kg (₹)", "120"); type("Weight", "500"); click("g"); shows("₹60.00"); close()

        open("Land Calculator"); type("Area in Square Feet", "43560")
        // 43560 square feet is one acre, hence 1.0000.
        shows("100.0000", "60.5000", "3.0250", "1.0000"); close()

        // Born 28 years ago, ten days from now: 27 years old, birthday in 10 days.
        val birth = LocalDate.now().plusDays(10).minusYears(28)
        open("Age Calculator"); type("Birth Day (1-31)", "${birth.dayOfMonth}"); type("Birth Month (1-12)", "${birth.monthValue}")
        type("Birth Year", "${birth.year}"); shows("27 Years, 11 Months", "in 10 days"); close()

        // 2 in the default unit shows as 2000 Gram; under Temperature, 2 Celsius is 2 x 1.8 + 32 =
        // 35.6 Fahrenheit.
        open("Unit Converter"); type("Value", "2"); shows("2000 Gram")
        click("Temperature"); shows("2 Celsius", "35.6 Fahrenheit"); close()

        open("Profit & Loss"); type("Cost Price (₹)", "1000"); type("Selling Price (₹)", "1200")
        // A profit of ₹200 is 20% of the cost and 16.67% of the ₹1200 selling price.
        shows("₹200.00", "20.00%", "16.67%", "₹1200.00"); close()

        open("Discount & GST"); type("Product Price (₹)", "1000"); type("Discount (%)", "10"); type("GST (%)", "18")
        // 10% off ₹1000 leaves ₹900; 18% GST on that is ₹162, for ₹1062 in total.
        shows("₹100.00", "₹900.00", "₹162.00", "₹1062.00"); close()

        open("EMI Calculator"); type("Loan Amount (₹)", "100000"); type("Interest Rate (% per year)", "12"); type("Tenure (months)", "12")
        // At 1% a month over 12 months the EMI is ₹8884.88, and the 12 payments exceed the loan by
        // ₹6618.55.
        shows("₹8884.88", "₹6618.55", "Repayment Schedule"); close()

        open("BMI Calculator"); type("Weight (kg)", "70"); type("Height (cm)", "175")
        // BMI is 70 / 1.75² = 22.86; 56.7 - 76.3 kg is BMI 18.5 to 24.9 at 1.75 m.
        shows("22.86", "Normal", "56.7 - 76.3 kg")
    }

    @Test
    fun emptyOrNonNumericInputShowsNoResult() {
        open("EMI Calculator")
        rule.onNodeWithText("Result").assertDoesNotExist()
        type("Loan Amount (₹)", "abc"); type("Interest Rate (% per year)", "12"); type("Tenure (months)", "12")
        // "abc" is not a number, so no Result appears even with the other two fields filled.
        rule.onNodeWithText("Result").assertDoesNotExist()
    }
}
