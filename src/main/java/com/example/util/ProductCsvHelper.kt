/*
 * Converts between Product lists and CSV text, and saves or opens the resulting files on Android.
 * Export writes CSV_HEADER, then one row per product, or fixed sample rows when the list is empty.
 * Import splits the text into records and guesses comma or semicolon from the header. It then maps
 * columns by keyword matches on header names and builds one Product per row, with defaults for
 * missing cells. Records are split by splitCsvRecords before fields are split by parseCsvRow, so
 * line breaks inside quoted fields survive. Saving tries the shared Downloads location first, then
 * an app-specific directory.
 */
package com.example.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import com.example.data.model.Product
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal

object ProductCsvHelper {

    /**
     * Twelve columns. Export rows and the sample rows list their values in this order, while
     * import finds columns by keyword, so the order matters only for export.
     */
    const val CSV_HEADER = "Title,Brand,Category,SellingPrice,MRP,MemberPrice,Stock,Status,IsFeatured,IsAssured,ImageURL,Description"

    fun exportProductsToCsv(products: List<Product>): String {
        val csvBuilder = StringBuilder()
        csvBuilder.append(CSV_HEADER).append("\n")

        // An empty list yields the same text as getSampleTemplateCsv, with no newline after the
        // last sample row.
        if (products.isEmpty()) {
            // Provide sample rows when there are no products to export
            csvBuilder.append(getSampleRows())
            return csvBuilder.toString()
        }

        for (product in products) {
            // Brand falls back from brandName to brand to "SAMPLE PRESS", the same default the
            // import applies to a blank brand.
            val brand = product.brandName.ifBlank { product.brand }.ifBlank { "SAMPLE PRESS" }
            val cat = product.categoryName.ifBlank { "General" }
            
            // Only positive values count: a zero or negative discountPrice falls back to
            // effectivePrice, and a zero or negative originalPrice falls back to mrpPrice.
            val sellingPrice = if (product.discountPrice > 0) product.discountPrice else product.effectivePrice
            val mrpPrice = if (product.originalPrice > 0) product.originalPrice else product.mrpPrice
            val memberPriceVal = if (product.memberPrice > 0) product.memberPrice else 0.0
            
            // Prices go through BigDecimal so they print without ".0" or an exponent. For example,
            // 1499.0 gives "1499" and 12.50 gives "12.5", and 1500.0 gives "1500" where
            // stripTrailingZeros with toString would give "1.5E+3". Status and the two booleans
            // are written without escaping.
            val row = listOf(
                escapeCsv(product.title),
                escapeCsv(brand),
                escapeCsv(cat),
                BigDecimal.valueOf(sellingPrice).stripTrailingZeros().toPlainString(),
                BigDecimal.valueOf(mrpPrice).stripTrailingZeros().toPlainString(),
                if (memberPriceVal > 0) BigDecimal.valueOf(memberPriceVal).stripTrailingZeros().toPlainString() else "0",
                product.stockQuantity.toString(),
                product.status,
                product.isFeatured.toString(),
                product.isAssured.toString(),
                escapeCsv(product.primaryImage),
                escapeCsv(product.description)
            ).joinToString(",")
            
            csvBuilder.append(row).append("\n")
        }

        return csvBuilder.toString()
    }

    /**
     * Header plus the sample rows, the same text exportProductsToCsv returns for an empty list.
     */
    fun getSampleTemplateCsv(): String {
        return CSV_HEADER + "\n" + getSampleRows()
    }

    private fun getSampleRows(): String {
        // Each row already quotes its text fields and follows CSV_HEADER's column order, so
        // parseProductsFromCsv reads them back as four products.
        val rows = listOf(
            // Mobiles
            "\"Samsung Galaxy F14 5G\",\"Samsung\",\"Mobiles\",11990,14990,11490,25,\"in_stock\",true,true,\"https://images.unsplash.com/photo-1598327105666-5b89351aff97\",\"Powerful 5G Smartphone with 6000mAh Battery and FHD+ Display\"",
            
            // Books / School
            "\"Ganit Master Class II\",\"SAMPLE PRESS\",\"Books & School\",110,130,99,48,\"in_stock\",true,true,\"https://images.unsplash.com/photo-1544716278-ca5e3f4abd8c?w=600\",\"Ganit Master for class II standard school curriculum.\"",
            
            // Headphones / Audio
            "\"Boat Rockerz 450 Bluetooth Headphone\",\"boAt\",\"Electronics\",1499,3990,1399,40,\"in_stock\",true,true,\"https://images.unsplash.com/photo-1505740420928-5e560c06d30e\",\"Wireless On-Ear Headphone with 15H Playback and 40mm Drivers\"",
            
            // Fashion items
            "\"Men Regular Fit Striped Casual Shirt\",\"Highlander\",\"Fashion\",499,1499,449,50,\"in_stock\",false,true,\"https://images.unsplash.com/photo-1596755094514-f87e34085b2c\",\"100% Cotton breathable casual wear shirt with modern spread collar\""
        )
        return rows.joinToString("\n")
    }

    fun parseProductsFromCsv(csvText: String): List<Product> {
        val products = mutableListOf<Product>()
        
        // Strip BOM and keep only non-blank trimmed records; a quoted field may hold line breaks
        val normalizedText = csvText.removePrefix("\uFEFF").trim()
        // The blank filter also drops the empty record that a "\r\n" pair leaves between its two
        // break characters.
        val lines = splitCsvRecords(normalizedText).map { it.trim() }.filter { it.isNotBlank() }
        if (lines.isEmpty()) return products
        
        // Auto-detect separator (comma , vs semicolon ;)
        val headerLine = lines.first()
        // For example, "Title;Brand;Price" has two semicolons and no commas, so ';' is chosen. A
        // tie, including a header with neither character, keeps ','.
        val commaCount = headerLine.count { it == ',' }
        val semicolonCount = headerLine.count { it == ';' }
        val delimiter = if (semicolonCount > commaCount) ';' else ','

        // Read headers to create dynamic mapping
        val headers = parseCsvRow(headerLine, delimiter).map { it.lowercase().trim().removePrefix("\uFEFF") }
        // Matching is by substring on the lowercased names, and the first match wins. The exported
        // header maps Title 0, Brand 1, Category 2, SellingPrice 3, MRP 4, MemberPrice 5 and Stock
        // 6, so export output reads back column for column.
        val titleIdx = headers.indexOfFirst { it.contains("title") || it.contains("name") || it.contains("product") }
        val brandIdx = headers.indexOfFirst { it.contains("brand") || it.contains("publisher") || it.contains("company") || it.contains("author") }
        val catIdx = headers.indexOfFirst { it.contains("category") || it.contains("cat") }
        val memberPriceIdx = headers.indexOfFirst { it.contains("member") }
        val mrpIdx = headers.indexOfFirst { it.contains("mrp") || it.contains("orig") || it.contains("regular") || it.contains("list") }
        
        // Find selling price idx dynamically, skipping the memberPrice and mrp columns
        var sellIdx = headers.indexOfFirst { it.contains("sell") || it.contains("sale") || (it.contains("discount") && !it.contains("%") && !it.contains("pct")) }
        // Runs only when no sell, sale or discount column exists. It takes the first header
        // containing "price" that is neither the mrp nor the member column. For example, headers
        // "mrp price,price" give mrpIdx 0 and sellIdx 1.
        if (sellIdx == -1) {
            sellIdx = headers.indices.firstOrNull { 
                it != mrpIdx &&
                it != memberPriceIdx &&
                headers[it].contains("price")
            } ?: -1
        }
        
        val stockIdx = headers.indexOfFirst { it.contains("stock") || it.contains("qty") || it.contains("quantity") }
        val statusIdx = headers.indexOfFirst { it.contains("status") }
        val featIdx = headers.indexOfFirst { it.contains("feat") }
        val assurIdx = headers.indexOfFirst { it.contains("assur") }
        val imageIdx = headers.indexOfFirst { it.contains("image") || it.contains("photo") || it.contains("url") }
        val descIdx = headers.indexOfFirst { it.contains("desc") || it.contains("detail") }

        // Record 0 is the header, and each later record becomes at most one product.
        for (i in 1 until lines.size) {
            val row = parseCsvRow(lines[i], delimiter)
            if (row.isEmpty()) continue

            // Use the title column, or the first column if none matched
            val title = if (titleIdx != -1) {
                getVal(row, titleIdx)
            } else {
                row[0].removeSurrounding("\"").trim()
            }

            // A row with a blank title is skipped rather than given a default title.
            if (title.isBlank()) continue

            val brand = if (brandIdx != -1) getVal(row, brandIdx).ifBlank { "SAMPLE PRESS" } else "SAMPLE PRESS"
            val cat = if (catIdx != -1) getVal(row, catIdx).ifBlank { "General" } else "General"
            
            // cleanNumber returns null for blank or unparseable cells, and a null then takes the
            // defaults below.
            val rawSellingPrice = if (sellIdx != -1) cleanNumber(getVal(row, sellIdx)) else null
            val rawMrpPrice = if (mrpIdx != -1) cleanNumber(getVal(row, mrpIdx)) else null
            val rawMemberPrice = if (memberPriceIdx != -1) cleanNumber(getVal(row, memberPriceIdx)) else null
            
            // Default calculations if missing
            val sell = rawSellingPrice ?: 499.0
            // Without an MRP cell, the MRP is 25% above the selling price: 400 gives 500, and the
            // default 499 gives 623.75. A selling price of zero or below gives 599.
            val mrp = rawMrpPrice ?: if (sell > 0.0) sell * 1.25 else 599.0
            val member = rawMemberPrice ?: 0.0
            
            // Decimal stock truncates toward zero, so "12.7" becomes 12. Missing or unparseable
            // stock becomes 20.
            val stockQty = if (stockIdx != -1) cleanNumber(getVal(row, stockIdx))?.toInt() ?: 20 else 20
            val status = if (statusIdx != -1) getVal(row, statusIdx).ifBlank { "in_stock" } else "in_stock"
            // toBooleanStrictOrNull accepts only exact lowercase "true" or "false". Anything else,
            // such as "TRUE" or "yes", falls back to false for featured and to true for assured.
            val isFeatured = if (featIdx != -1) getVal(row, featIdx).toBooleanStrictOrNull() ?: false else false
            val isAssured = if (assurIdx != -1) getVal(row, assurIdx).toBooleanStrictOrNull() ?: true else true
            val imageUrl = if (imageIdx != -1) getVal(row, imageIdx) else ""
            val desc = if (descIdx != -1) getVal(row, descIdx).ifBlank { "High quality verified product available on NipKart." } else "High quality verified product available on NipKart."

            // parse images string separated by | or ;
            val itemImages = if (imageUrl.isNotBlank()) {
                // One cell can carry several images, e.g. "a.jpg | b.jpg" gives two entries, and
                // blank pieces are dropped. When ';' is the file delimiter, a cell holding ';'
                // must be quoted to reach this split.
                imageUrl.split('|', ';').map { it.trim().removeSurrounding("\"") }.filter { it.isNotBlank() }
            } else {
                emptyList<String>()
            }

            // Build Product instance
            val product = Product(
                title = title,
                description = desc,
                categoryId = categoryIdOf(cat),
                categoryName = cat,
                brand = brand,
                brandName = brand,
                discountPrice = sell,
                originalPrice = mrp,
                memberPrice = member,
                stockQuantity = stockQty,
                status = status,
                isFeatured = isFeatured,
                isAssured = isAssured,
                images = itemImages,
                createdAt = System.currentTimeMillis()
            )
            products.add(product)
        }

        return products
    }

    /** A category's id as products and categories both carry it: the name lowercased, spaces as "_". */
    fun categoryIdOf(categoryName: String): String = categoryName.lowercase().replace(Regex("\\s+"), "_")

    /**
     * Returns null for blank input or when what remains is not a number, e.g. "₹1,299/-" becomes
     * "1299" and then 1299.0. "Rs." is removed before "Rs" so that "Rs.50" gives 50 rather than
     * ".50", which would be 0.5. The Rs and Tk removals ignore case.
     */
    private fun cleanNumber(str: String): Double? {
        if (str.isBlank()) return null
        // Clean out symbols: ₹, rs, tk, $, /-, commas
        val cleaned = str.replace("₹", "")
            .replace("Rs.", "", true)
            .replace("Rs", "", true)
            .replace("Tk", "", true)
            .replace("$", "")
            .replace("/-", "")
            .replace(",", "")
            .trim()
        return cleaned.toDoubleOrNull()
    }

    /**
     * An out-of-range index gives "", so short rows get the per-column defaults instead of
     * failing. Any remaining pair of surrounding quotes is stripped.
     */
    private fun getVal(list: List<String>, idx: Int): String {
        if (idx < 0 || idx >= list.size) return ""
        return list[idx].trim().removeSurrounding("\"").trim()
    }

    /** Splits the text into records at line breaks outside quotes. */
    private fun splitCsvRecords(text: String): List<String> {
        val records = mutableListOf<String>()
        var insideQuote = false
        var start = 0
        for (i in text.indices) {
            val c = text[i]
            // A doubled quote toggles the state twice and leaves it unchanged, so an escaped quote
            // does not end a quoted section early.
            if (c == '\"') {
                insideQuote = !insideQuote
            } else if ((c == '\n' || c == '\r') && !insideQuote) {
                records.add(text.substring(start, i))
                start = i + 1
            }
        }
        // The text after the last break is always added, so text with no break yields one record.
        records.add(text.substring(start))
        return records
    }

    /**
     * Quote characters are dropped, except that "" inside a quoted field becomes one quote. For
     * example, "a ""b"", c" reads as the single field a "b", c. Each field is trimmed, and a
     * delimiter inside quotes stays part of the field.
     */
    private fun parseCsvRow(line: String, delimiter: Char = ','): List<String> {
        val result = mutableListOf<String>()
        var current = StringBuilder()
        var insideQuote = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            if (c == '\"') {
                if (insideQuote && i + 1 < line.length && line[i + 1] == '\"') {
                    current.append('\"')
                    i++
                } else {
                    insideQuote = !insideQuote
                }
            } else if (c == delimiter && !insideQuote) {
                result.add(current.toString().trim())
                current = StringBuilder()
            } else {
                current.append(c)
            }
            i++
        }
        result.add(current.toString().trim())
        return result
    }

    /**
     * Quotes are doubled first, and the field is then wrapped when it holds a comma, semicolon,
     * line break or quote. For example, 5" screen becomes "5"" screen". Wrapping on ';' keeps the
     * field whole when the file is read with ';' as its delimiter.
     */
    private fun escapeCsv(text: String): String {
        var str = text.replace("\"", "\"\"")
        if (str.contains(",") || str.contains(";") || str.contains("\n") || str.contains("\"")) {
            str = "\"$str\""
        }
        return str
    }

    /**
     * On success, filePath is a display path and uri can be passed to openCsvFile. On failure only
     * error is set, and it is null when the exception has no message.
     */
    data class DownloadResult(val success: Boolean, val filePath: String = "", val uri: Uri? = null, val error: String? = null)

    fun downloadCsvToDevice(context: Context, filename: String = "NipKart_Products_Catalog.csv", csvContent: String): DownloadResult {
        try {
            // From API 29 the file goes through MediaStore into the Downloads collection.
            // IS_PENDING 1 hides the entry from other apps until the update after writing sets it
            // back to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                
                val contentResolver = context.contentResolver
                val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                // A null uri from insert skips the return, so control drops to the fallback below.
                if (uri != null) {
                    contentResolver.openOutputStream(uri)?.use { outStream ->
                        outStream.write(csvContent.toByteArray(Charsets.UTF_8))
                        outStream.flush()
                    }
                    
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    contentResolver.update(uri, values, null, null)
                    
                    return DownloadResult(true, "Downloads/$filename", uri)
                }
            } else {
                // Before API 29 the file is written straight into the public Downloads directory,
                // replacing any file of the same name. It is then scanned so that it appears in
                // the media index.
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs()
                }
                
                val file = File(downloadsDir, filename)
                FileOutputStream(file).use { fos ->
                    fos.write(csvContent.toByteArray(Charsets.UTF_8))
                    fos.flush()
                }
                
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("text/csv"), null)
                
                return DownloadResult(true, file.absolutePath, Uri.fromFile(file))
            }
            
        } catch (e: Exception) {
            // Any failure in either branch is logged, and the fallback below runs.
            Log.e("ProductCsvHelper", "Failed writing to Downloads, trying fallback", e)
        }
        
        // Fallback to app-specific external storage or internal files dir
        return try {
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // internal filesDir is used in that case.
            val extDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            if (!extDir.exists()) {
                extDir.mkdirs()
            }
            val fallbackFile = File(extDir, filename)
            FileOutputStream(fallbackFile).use { fos ->
                fos.write(csvContent.toByteArray(Charsets.UTF_8))
                fos.flush()
            }
            DownloadResult(true, fallbackFile.absolutePath, Uri.fromFile(fallbackFile))
        } catch (e: Exception) {
            // Success is reported as false only when the fallback write fails too.
            DownloadResult(false, error = e.localizedMessage)
        }
    }

    /**
     * Writes the UTF-8 bytes to the stream the uri's provider opens. Any exception is logged and
     * returned as false.
     */
    fun writeCsvToUri(context: Context, uri: Uri, csvContent: String): Boolean {
        return try {
            context.contentResolver.openOutputStream(uri)?.use { outStream ->
                outStream.write(csvContent.toByteArray(Charsets.UTF_8))
                outStream.flush()
            }
            true
        } catch (e: Exception) {
            Log.e("ProductCsvHelper", "Failed writing CSV to URI", e)
            false
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read a content uri.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity. Any failure,
     * such as no app able to handle CSV, shows a short toast instead.
     */
    fun openCsvFile(context: Context, uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "text/csv")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(Intent.createChooser(intent, "Open CSV File with"))
        } catch (e: Exception) {
            Toast.makeText(context, "No app available to open CSV directly: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
