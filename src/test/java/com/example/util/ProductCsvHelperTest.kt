/*
 * Tests for ProductCsvHelper. Exported products should parse back with their fields, including a
 * comma in a title and quotes in a description. A loose file with a byte-order mark, semicolons,
 * other header names and formatted numbers should parse, with defaults filling the gaps. An empty
 * export should parse into the same rows as the sample template.
 */
package com.example.util

import com.example.data.model.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductCsvHelperTest {
    @Test
    fun exportedProductsParseBackWithTheirFields() {
        // The comma in the title and the quotes in the description survive only if export quotes
        // and escapes those fields.
        val products = listOf(
            Product(title = "Rice, 5 kg", brandName = "Farm", categoryName = "Grocery", originalPrice = 500.0,
                discountPrice = 450.0, memberPrice = 430.0, stockQuantity = 12, images = listOf("https://x/rice.png"),
                description = "Long \"basmati\" grains"),
            Product(title = "Pen", brand = "Ink", originalPrice = 20.0, stockQuantity = 3, isFeatured = true)
        )
        val csv = ProductCsvHelper.exportProductsToCsv(products)
        assertTrue(csv.startsWith(ProductCsvHelper.CSV_HEADER + "\n"))

        val parsed = ProductCsvHelper.parseProductsFromCsv(csv)
        assertEquals(2, parsed.size)
        with(parsed[0]) {
            assertEquals("Rice, 5 kg", title)
            assertEquals("Farm", brandName)
            assertEquals("Grocery", categoryName)
            // categoryId is expected to be the lower-cased category name.
            assertEquals("grocery", categoryId)
            assertEquals(450.0, discountPrice, 0.0)
            assertEquals(500.0, originalPrice, 0.0)
            assertEquals(430.0, memberPrice, 0.0)
            assertEquals(12, stockQuantity)
            assertEquals(listOf("https://x/rice.png"), images)
            assertEquals("Long \"basmati\" grains", description)
        }
        // Pen set brand rather than brandName and had no category or discount. The test expects
        // brandName "Ink", category "General", and a discount price equal to the 20 original
        // price.
        with(parsed[1]) {
            assertEquals("Ink", brandName)
            assertEquals("General", categoryName)
            assertEquals(20.0, discountPrice, 0.0)
            assertTrue(isFeatured)
        }
    }

    @Test
    fun semicolonFilesAndLooseHeadersParseWithDefaults() {
        // BOM, ';' as delimiter and header names unlike CSV_HEADER. The row with an empty name is
        // expected to be dropped, leaving Soap and Towel.
        val csv = "\uFEFFProduct Name;Sale Price;Qty;Photo\n" +
            "Soap;Rs. 1,299/-;12.9;\"a.png|b.png\"\n" +
            ";10;1;\n" +
            "Towel;;;\n"
        val parsed = ProductCsvHelper.parseProductsFromCsv(csv)
        assertEquals(listOf("Soap", "Towel"), parsed.map { it.title })
        with(parsed[0]) {
            // "Rs. 1,299/-" reads as 1299. With no original-price column, the original price
            // becomes 1299 × 1.25 = 1623.75.
            assertEquals(1299.0, discountPrice, 0.0)
            assertEquals(1299.0 * 1.25, originalPrice, 1e-9)
            // The quantity 12.9 is cut to 12, not rounded to 13.
            assertEquals(12, stockQuantity)
            // Pipe-separated photos become two images.
            assertEquals(listOf("a.png", "b.png"), images)
            // With no brand column, brandName defaults to "SAMPLE PRESS".
            assertEquals("SAMPLE PRESS", brandName)
        }
        with(parsed[1]) {
            // Towel's blank price and quantity fall back to 499 and 20, with status in_stock and
            // isAssured set.
            assertEquals(499.0, discountPrice, 0.0)
            assertEquals(20, stockQuantity)
            assertEquals("in_stock", status)
            assertTrue(isAssured)
        }
    }

    @Test
    fun anEmptyExportGivesTheSampleRows() {
        val parsed = ProductCsvHelper.parseProductsFromCsv(ProductCsvHelper.exportProductsToCsv(emptyList()))
        // An export of no products is expected to hold the four sample rows, with the same titles
        // as getSampleTemplateCsv.
        assertEquals(4, parsed.size)
        val template = ProductCsvHelper.parseProductsFromCsv(ProductCsvHelper.getSampleTemplateCsv())
        assertEquals(template.map { it.title }, parsed.map { it.title })
    }
}
