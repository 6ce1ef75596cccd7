/*
 * A unit test that renders one two-line cash-on-delivery order to invoice HTML and checks
 * fragments of it: the invoice and SKU numbers, the variation lines, line and grand totals in
 * figures and in words, escaping of the customer name and a single total-quantity cell.
 */
package com.example.util

import com.example.data.model.Order
import com.example.data.model.OrderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InvoiceGeneratorTest {
    @Test
    fun invoiceHtmlListsBothItemsWithTheirTotals() {
        val order = Order(
            id = "abcdef123456",
            customerName = "Rina <Das>",
            items = listOf(
                OrderItem(productId = "p-000111", title = "Kurta", price = 590.0, quantity = 2, selectedColor = "Red", selectedSize = "M"),
                OrderItem(productId = "p-000222", title = "Mug", price = 118.0, quantity = 1, variationName = "Pack of 2")
            ),
            totalAmount = 1298.0,
            paymentMethod = Order.PAYMENT_COD
        )
        val html = InvoiceGenerator.generateInvoiceHtml(order)

        // NK-123456 keeps the last six characters of the order id abcdef123456.
        assertTrue(html.contains("Invoice - NK-123456"))
        assertTrue(html.contains("<strong>Kurta</strong>"))
        assertTrue(html.contains("Variation: Color: Red | Size: M"))
        assertTrue(html.contains("Variation: Pack of 2"))
        // NK-000111 likewise matches the last six characters of the product id p-000111.
        assertTrue(html.contains("SKU: NK-000111"))
        // 1180.00 is the Kurta line: 590 × 2.
        assertTrue(html.contains("₹1180.00"))
        assertTrue(html.contains("₹1000.00"))
        assertTrue(html.contains("Cash on Delivery"))
        // The totalAmount of 1298, written in words.
        assertTrue(html.contains("One Thousand Two Hundred Ninety Eight Rupees Only"))
        // The angle brackets in the name are expected escaped, and the raw form absent.
        assertTrue(html.contains("Rina &lt;Das&gt;"))
        assertTrue(!html.contains("Rina <Das>"))
        // The total quantity 2 + 1 = 3 should appear in exactly one bold cell.
        val totalQuantityCell = Regex("font-weight: bold;\">3</td>")
        assertEquals(1, totalQuantityCell.findAll(html).count())
    }
}
