/*
 * Builds printable HTML pages from order and seller data and sends them to the Android print
 * system through an off-screen WebView. The three print functions follow the same path. Each one
 * calls its matching generate function, creates a WebView and stores it in the shared
 * printingWebView field, then loads the HTML. Only when onPageFinished fires does it ask
 * PrintManager to print an adapter made from that WebView. The generate functions only build
 * strings and can be called on their own: they gather table rows in a StringBuilder, then splice
 * the rows with totals into a full page template. Item titles, names, addresses and variation text
 * pass through escapeHtml, and the invoice total is spelled out by convertNumberToWords in the
 * Indian numbering system.
 */
package com.example.util

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.data.model.Order
import com.example.data.model.Seller
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This is a singleton, so printingWebView is shared by every print call. Starting a new print
 * replaces the stored WebView with the new one.
 */
object InvoiceGenerator {

    /** The WebView being printed, held so that it is not collected before its page has loaded. */
    private var printingWebView: WebView? = null

    /**
     * Renders the invoice for one order and starts the system print flow for it. The work is
     * asynchronous: this function returns right after loadDataWithBaseURL, and the print dialog
     * appears later, once the page has finished loading. WebView objects are meant to be created
     * and used on the main thread, so callers should invoke this from there.
     */
    fun printFlipkartInvoice(context: Context, order: Order) {
        val htmlString = generateInvoiceHtml(order)
        val webView = WebView(context)
        // The field is assigned before the load begins, so the reference is already held while the
        // page renders.
        printingWebView = webView
        // The client's only job is to wait for the page to finish and then hand it to the print
        // system.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // If the print service is not available, the safe cast yields null and the
                // callback returns. The call then ends with no print dialog and no error.
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
                // The job name appears in the system print queue and is also passed to the
                // adapter.
                val jobName = "ShopNest_Invoice_${order.getDisplayOrderNumber()}"
                // The adapter comes from the WebView whose page just finished loading, so it
                // prints exactly the rendered invoice HTML.
                val printAdapter = webView.createPrintDocumentAdapter(jobName)
                
                // Set up A4 size standard
                val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
                
                // Hands off to the system print UI with A4, colour and zero minimum margins as the
                // starting settings. Spacing on the page comes from the @page margin and body
                // padding rules in the HTML.
                printManager.print(jobName, printAdapter, attributes)
            }
        }
        // The HTML is passed in as a string. The base URL gives the page an https origin, and the
        // final null means no history URL. The onPageFinished callback above runs after this load
        // completes.
        webView.loadDataWithBaseURL("https://shopnest.example", htmlString, "text/html", "UTF-8", null)
    }

    /**
     * Builds the complete invoice page for one order as a single string. Item rows are built
     * first, then the order total, included tax and amount in words are computed, and everything
     * is interpolated into one template. Prices are treated as including GST at 18 percent, so the
     * tax is split back out of each row and out of the grand total rather than added on.
     */
    fun generateInvoiceHtml(order: Order): String {
        // Locale.US gives English month names and an AM/PM marker whatever the device locale is.
        // The same formatted value fills both the invoice date and the order date.
        val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
        // Date(Long) reads orderDate as milliseconds since the epoch, and SimpleDateFormat formats
        // it in the device's default time zone.
        val orderDateFormatted = sdf.format(Date(order.orderDate))

        // Collects one table row per item; the result is inserted into the tbody of the items
        // table.
        val itemsRowsBuilder = StringBuilder()

        // index is zero-based, so the row number shown is index + 1, starting at 1.
        order.items.forEachIndexed { index, item ->
            val unitPrice = item.price
            val qty = item.quantity
            // rowTotal is the unit price times the quantity. Example: price 590 and quantity 2
            // give 1180.
            val rowTotal = unitPrice * qty
            
            // Calculate GST (18%) for each item assuming price includes GST
            val taxableValue = rowTotal / 1.18
            // The tax part, 1180 - 1000 = 180, is halved into CGST and SGST, giving 90 each.
            val cgst = (rowTotal - taxableValue) / 2.0
            val sgst = cgst

            // Colour and size each add an entry when they are not blank. variationName is used
            // only when both are blank, so it never repeats them. Example: Red and M give "Color:
            // Red | Size: M". Both blank with variationName 128GB gives "128GB". All three blank
            // gives an empty string.
            val variationDetails = listOf(
                if (item.selectedColor.isNotBlank()) "Color: ${item.selectedColor}" else null,
                if (item.selectedSize.isNotBlank()) "Size: ${item.selectedSize}" else null,
                if (item.selectedColor.isBlank() && item.selectedSize.isBlank() && item.variationName.isNotBlank()) item.variationName else null
            ).filterNotNull().joinToString(" | ")

            // The joined text is escaped as one string. When it is empty, no variation line is
            // added to the row.
            val variationHtml = if (variationDetails.isNotBlank()) {
                "<br/><span style=\"font-size: 10.5px; color: #2874F0; font-weight: bold;\">Variation: ${escapeHtml(variationDetails)}</span>"
            } else {
                ""
            }

            // trimIndent strips the shared leading indentation from the row before it is appended.
            // The SKU uses the last six characters of productId in upper case, or the whole id if
            // it is shorter. Money cells use two decimals with Locale.US, so the separator is
            // always a dot, and the discount cell is fixed at zero.
            itemsRowsBuilder.append("""
          <tr>
            <td style="text-align: center;">${index + 1}</td>
            <td>
              <strong>${escapeHtml(item.title)}</strong>$variationHtml<br/>
              <span style="font-size: 10px; color: #666;">SKU: NK-${item.productId.takeLast(6).uppercase()} | HSN: 85171300</span>
            </td>
            <td style="text-align: center;">${item.quantity}</td>
            <td style="text-align: right;">₹${String.format(Locale.US, "%.2f", unitPrice)}</td>
            <td style="text-align: right;">₹0.00</td>
            <td style="text-align: right;">₹${String.format(Locale.US, "%.2f", taxableValue)}</td>
            <td style="text-align: right;">₹${String.format(Locale.US, "%.2f", sgst)} (9%)<br/><span style="font-size: 9px; color: #888;">SGST: ₹${String.format(Locale.US, "%.2f", sgst)}</span></td>
            <td style="text-align: right; font-weight: bold;">₹${String.format(Locale.US, "%.2f", rowTotal)}</td>
          </tr>
          """.trimIndent())
        }

        // All item rows are now joined into one HTML fragment for the table body.
        val itemsRowsHtml = itemsRowsBuilder.toString()

        // grandTotal is read from order.totalAmount rather than summed from rowTotal, so the
        // summary shows whatever total the order stores.
        val grandTotal = order.totalAmount
        // Tax is backed out of the inclusive total the same way as for each row. Example: 2360
        // gives 2360 - 2360 / 1.18 = 2360 - 2000 = 360.
        val igstTotal = grandTotal - (grandTotal / 1.18)
        // toInt truncates toward zero, so paise are dropped from the words. Example: 1499.75 is
        // written as One Thousand Four Hundred Ninety Nine Rupees Only.
        val totalInWords = convertNumberToWords(grandTotal.toInt())

        // Page template with CSS for an A4 portrait page, into which the rows, dates, totals and
        // words are spliced. A blank customer name, address or phone falls back to fixed text
        // through ifBlank before escaping. The invoice number uses the last six characters of
        // order.id in upper case. The same grandTotal fills both the gross subtotal line and the
        // grand total line, and the unit count sums quantity over all items.
        return """
      <!DOCTYPE html>
      <html>
      <head>
        <meta charset="utf-8"/>
        <title>Invoice - ${order.getDisplayOrderNumber()}</title>
        <style>
          @page {
            size: A4;
            margin: 10mm;
          }
          body {
            font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif;
            color: #212121;
            margin: 0;
            padding: 12px;
            font-size: 11.5px;
            line-height: 1.4;
          }
          .header-table {
            width: 100%;
            border-bottom: 2px solid #2874F0;
            padding-bottom: 8px;
            margin-bottom: 12px;
          }
          .brand-name {
            font-size: 24px;
            font-weight: 900;
            color: #2874F0;
            font-style: italic;
            letter-spacing: -0.5px;
          }
          .brand-plus {
            font-size: 11px;
            background: #FFE500;
            color: #0D47A1;
            font-weight: 800;
            padding: 2px 6px;
            border-radius: 3px;
            font-style: normal;
          }
          .invoice-title {
            text-align: right;
            font-size: 16px;
            font-weight: bold;
            color: #1E293B;
            text-transform: uppercase;
          }
          .sub-title {
            font-size: 10px;
            color: #64748B;
          }
          .info-grid {
            width: 100%;
            margin-bottom: 12px;
            border-collapse: collapse;
          }
          .info-box {
            width: 50%;
            vertical-align: top;
            padding: 8px;
            border: 1px solid #E2E8F0;
            border-radius: 4px;
            background: #F8FAFC;
          }
          .info-box-title {
            font-weight: bold;
            font-size: 11px;
            color: #2874F0;
            text-transform: uppercase;
            margin-bottom: 4px;
            border-bottom: 1px dashed #CBD5E1;
            padding-bottom: 2px;
          }
          .items-table {
            width: 100%;
            border-collapse: collapse;
            margin-top: 10px;
            margin-bottom: 12px;
          }
          .items-table th {
            background-color: #F1F5F9;
            color: #1E293B;
            font-weight: bold;
            font-size: 10.5px;
            padding: 7px 6px;
            border: 1px solid #CBD5E1;
            text-transform: uppercase;
          }
          .items-table td {
            padding: 7px 6px;
            border: 1px solid #E2E8F0;
            font-size: 11px;
          }
          .summary-table {
            width: 100%;
            border-collapse: collapse;
            margin-top: 4px;
          }
          .summary-table td {
            padding: 4px 6px;
          }
          .grand-total-row {
            background-color: #F8FAFC;
            font-size: 13px;
            font-weight: bold;
            border-top: 2px solid #2874F0;
            border-bottom: 2px solid #2874F0;
          }
          .stamp-box {
            text-align: right;
            margin-top: 16px;
            padding-top: 8px;
          }
          .stamp-circle {
            display: inline-block;
            border: 2px dashed #2874F0;
            color: #2874F0;
            padding: 6px 12px;
            border-radius: 6px;
            font-weight: bold;
            font-size: 10px;
            text-align: center;
          }
          .footer-notes {
            margin-top: 18px;
            padding-top: 8px;
            border-top: 1px solid #E2E8F0;
            font-size: 9.5px;
            color: #64748B;
          }
        </style>
      </head>
      <body>
        <!-- Header -->
        <table class="header-table">
          <tr>
            <td>
              <span class="brand-name">ShopNest</span> <span class="brand-plus">PLUS ✦</span><br/>
              <span style="font-size: 10px; color: #64748B;">Your Trusted Online Shopping Marketplace</span>
            </td>
            <td style="text-align: right;">
              <div class="invoice-title">Tax Invoice / Bill of Supply</div>
              <div class="sub-title">(Original for Recipient | Section 31 of CGST Act, 2017)</div>
            </td>
          </tr>
        </table>

        <!-- Metadata Grid -->
        <table class="info-grid">
          <tr>
            <td class="info-box" style="margin-right: 4px;">
              <div class="info-box-title">Sold By (Seller Details)</div>
              <strong>Acme Official Retail & Logistics Pvt Ltd</strong><br/>
              Plot No. 12, ShopNest Regional Fulfillment Hub<br/>
              Station Road, Greenfield, Riverdale<br/>
              West Bengal - 700000, India<br/>
              <strong>GSTIN:</strong> 19AAAAA0000A1Z5 &nbsp;|&nbsp; <strong>PAN:</strong> AAAAA0000A<br/>
              <strong>State:</strong> West Bengal (Code: 19)
            </td>
            <td style="width: 8px;"></td>
            <td class="info-box">
              <div class="info-box-title">Invoice & Order Details</div>
              <strong>Invoice Number:</strong> NK-INV-${order.id.takeLast(6).uppercase()}<br/>
              <strong>Invoice Date:</strong> $orderDateFormatted<br/>
              <strong>Order ID:</strong> ${order.getDisplayOrderNumber()}<br/>
              <strong>Order Date:</strong> $orderDateFormatted<br/>
              <strong>Tracking / AWB No:</strong> ${order.getDisplayAwb()}<br/>
              <strong>Courier Partner:</strong> ${order.courierPartner}
            </td>
          </tr>
        </table>

        <!-- Shipping & Billing Address -->
        <table class="info-grid">
          <tr>
            <td class="info-box">
              <div class="info-box-title">Shipping Address (Delivery Destination)</div>
              <strong>${escapeHtml(order.customerName.ifBlank { "Valued Customer" })}</strong><br/>
              ${escapeHtml(order.shippingAddress.ifBlank { "Greenfield, Riverdale, West Bengal - 700000" })}<br/>
              <strong>Contact Phone:</strong> ${escapeHtml(order.customerPhone.ifBlank { "Not provided" })}<br/>
              <strong>Place of Supply:</strong> West Bengal (Code: 19)
            </td>
            <td style="width: 8px;"></td>
            <td class="info-box">
              <div class="info-box-title">Billing Address</div>
              <strong>${escapeHtml(order.customerName.ifBlank { "Valued Customer" })}</strong><br/>
              ${escapeHtml(order.shippingAddress.ifBlank { "Greenfield, Riverdale, West Bengal - 700000" })}<br/>
              <strong>Payment Mode:</strong> ${order.getPaymentMethodBangla()}<br/>
              <strong>Payment Status:</strong> ${order.paymentStatus.uppercase()}
            </td>
          </tr>
        </table>

        <!-- Itemized Table -->
        <table class="items-table">
          <thead>
            <tr>
              <th style="width: 28px;">#</th>
              <th>Description of Goods</th>
              <th style="width: 38px;">Qty</th>
              <th style="width: 75px;">Gross (₹)</th>
              <th style="width: 60px;">Disc (₹)</th>
              <th style="width: 75px;">Taxable (₹)</th>
              <th style="width: 90px;">GST (18%)</th>
              <th style="width: 75px;">Total (₹)</th>
            </tr>
          </thead>
          <tbody>
            $itemsRowsHtml
          </tbody>
        </table>

        <!-- Summary & Totals -->
        <table style="width: 100%;">
          <tr>
            <td style="width: 58%; vertical-align: top; padding-right: 12px;">
              <div style="background: #F8FAFC; border: 1px solid #E2E8F0; padding: 10px; border-radius: 4px;">
                <strong>Amount in Words:</strong><br/>
                <span style="font-size: 12px; font-weight: bold; color: #1E293B;">$totalInWords</span>
                <br/><br/>
                <strong>Payment Terms:</strong> ${order.getPaymentMethodBangla()} (${order.paymentStatus.uppercase()})<br/>
                <strong>Courier Dispatch:</strong> Handled by ${order.courierPartner} (AWB: ${order.getDisplayAwb()})
              </div>
            </td>
            <td style="width: 42%; vertical-align: top;">
              <table class="summary-table">
                <tr>
                  <td>Total Items / Units:</td>
                  <td style="text-align: right; font-weight: bold;">${order.items.sumOf { it.quantity }}</td>
                </tr>
                <tr>
                  <td>Gross Subtotal:</td>
                  <td style="text-align: right;">₹${String.format(Locale.US, "%.2f", grandTotal)}</td>
                </tr>
                <tr>
                  <td>Estimated Tax (Included):</td>
                  <td style="text-align: right;">₹${String.format(Locale.US, "%.2f", igstTotal)}</td>
                </tr>
                <tr>
                  <td>Shipping & Delivery Fee:</td>
                  <td style="text-align: right; color: #2E7D32; font-weight: bold;">FREE (₹0.00)</td>
                </tr>
                <tr class="grand-total-row">
                  <td style="padding: 8px 6px; color: #2874F0;">Grand Total:</td>
                  <td style="padding: 8px 6px; text-align: right; color: #2874F0;">₹${String.format(Locale.US, "%.2f", grandTotal)}</td>
                </tr>
              </table>
            </td>
          </tr>
        </table>

        <!-- Stamp & Signatory -->
        <table style="width: 100%; margin-top: 14px;">
          <tr>
            <td style="width: 60%; vertical-align: bottom;">
              <div style="font-size: 10px; color: #64748B;">
                ✓ 100% Genuine Products guaranteed by ShopNest Assured.<br/>
                ✓ 7-Day Replacement Policy applicable on eligible items.<br/>
                ✓ Need help? Contact 24x7 Customer Support via ShopNest App.
              </div>
            </td>
            <td style="width: 40%; text-align: right;">
              <div class="stamp-box">
                <div class="stamp-circle">
                  ✓ VERIFIED TAX INVOICE<br/>
                  ACME E-COMMERCE PVT LTD
                </div>
                <div style="font-size: 10px; margin-top: 6px; color: #334155;">
                  Authorized Signatory<br/>
                  <span style="font-size: 9px; color: #64748B;">(Computer-generated electronic invoice)</span>
                </div>
              </div>
            </td>
          </tr>
        </table>

        <!-- Footer -->
        <div class="footer-notes">
          * This is a computer-generated invoice and does not require a physical signature in accordance with Information Technology Act, 2000. All disputes are subject to Riverdale, West Bengal jurisdiction only. Returns & refunds are subject to standard ShopNest terms and conditions.
        </div>
      </body>
      </html>
    """.trimIndent()
    }

    /**
     * & must be replaced first. Otherwise the & in the entities produced by the later replacements
     * would be escaped again. Example: "a<b & c" becomes "a&lt;b &amp; c".
     */
    private fun escapeHtml(str: String): String {
        // Quotes become entities too, so escaped text can sit inside a quoted attribute as well as
        // in element content.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")
    }

    // Amount to words in the Indian numbering system (Thousand, Lakh, Crore)
    private fun convertNumberToWords(n: Int): String {
        // This early return is needed because convert(0) returns an empty string. Without it, zero
        // would produce " Rupees Only" with no number word.
        if (n == 0) return "Zero Rupees Only"

        // Indexes 0 to 19 hold the irregular words. Index 0 is empty, so a zero remainder adds
        // nothing to the result.
        val ones = arrayOf("", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen")
        // Indexes 0 and 1 are empty because numbers below 20 are handled by ones, so they are
        // never reached.
        val tens = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

        // Splits num recursively by place value: crore (10,000,000), lakh (100,000), thousand and
        // hundred. The count for each unit is converted first, then the remainder. Example: 123456
        // becomes convert(1) + Lakh + convert(23456). The remainder becomes Twenty Three Thousand
        // + convert(456), which gives Four Hundred Fifty Six.
        fun convert(num: Int): String {
            var s = ""
            // Counts above 99 crore are handled by the same recursion. Example: 2147483647 /
            // 10000000 = 214 becomes Two Hundred Fourteen Crore, followed by the rest.
            if (num >= 10000000) {
                s += convert(num / 10000000) + " Crore "
                s += convert(num % 10000000)
            } else if (num >= 100000) {
                s += convert(num / 100000) + " Lakh "
                s += convert(num % 100000)
            } else if (num >= 1000) {
                s += convert(num / 1000) + " Thousand "
                s += convert(num % 1000)
            } else if (num >= 100) {
                s += convert(num / 100) + " Hundred "
                s += convert(num % 100)
            } else if (num >= 20) {
                // Example: 47 gives Forty Seven. 40 gives "Forty " with ones[0] empty, and the
                // trim below removes the trailing space.
                s += tens[num / 10] + " " + ones[num % 10]
            } else {
                s += ones[num]
            }
            // Trimming removes the trailing space left when a remainder converts to an empty
            // string. Example: 1000 gives "One Thousand " + "", which becomes One Thousand.
            return s.trim()
        }

        // Collapses any run of whitespace into one space, then appends the currency suffix to the
        // joined words.
        return convert(n).replace("\\s+".toRegex(), " ") + " Rupees Only"
    }

    /**
     * Same load-then-print flow as the invoice, here for a list of orders. The status filter and
     * search query are used only as text in the report header and do not filter the list.
     */
    fun printOrdersSummaryReport(context: Context, orders: List<Order>, statusFilter: String, searchQuery: String) {
        val htmlString = generateOrdersReportHtml(orders, statusFilter, searchQuery)
        val webView = WebView(context)
        printingWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
                // The current time in milliseconds gives each report job a distinct name in the
                // print queue.
                val jobName = "ShopNest_Orders_Report_${System.currentTimeMillis()}"
                val printAdapter = webView.createPrintDocumentAdapter(jobName)
                
                // These are the same starting print settings as the invoice. The report's own
                // @page rule asks for A4 landscape.
                val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
                
                // Opens the system print UI. As with the invoice, nothing happens if the print
                // service was unavailable.
                printManager.print(jobName, printAdapter, attributes)
            }
        }
        // Loading this HTML triggers onPageFinished above, which starts the print job.
        webView.loadDataWithBaseURL("https://shopnest.example", htmlString, "text/html", "UTF-8", null)
    }

    /**
     * Builds a landscape report with one row per order, plus header figures for order count, total
     * units and total revenue. All of them are computed from the list exactly as passed in.
     */
    fun generateOrdersReportHtml(orders: List<Order>, statusFilter: String, searchQuery: String): String {
        val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
        val nowFormatted = sdf.format(Date())

        // Revenue is summed as a Double and truncated to whole rupees only when shown. Example:
        // 100.6 + 100.6 shows as 201, not 200.
        var totalAmountSum = 0.0
        orders.forEach { totalAmountSum += it.totalAmount }
        // Total units is the sum of every item's quantity across every order. It is not the number
        // of distinct items.
        val totalItemsCount = orders.sumOf { order ->
            order.items.sumOf { it.quantity }
        }

        val ordersRowsBuilder = StringBuilder()
        // Each order becomes one table row, numbered from 1 using index + 1.
        orders.forEachIndexed { index, order ->
            val orderDateStr = SimpleDateFormat("dd/MM/yy hh:mm a", Locale.US).format(Date(order.orderDate))
            
            // Format the items listing
            val itemsStr = order.items.joinToString("<br/>") { item ->
                val varDetails = listOf(
                    if (item.selectedColor.isNotBlank()) "Color: ${item.selectedColor}" else null,
                    if (item.selectedSize.isNotBlank()) "Size: ${item.selectedSize}" else null,
                    if (item.selectedColor.isBlank() && item.selectedSize.isBlank() && item.variationName.isNotBlank()) item.variationName else null
                ).filterNotNull().joinToString(", ")
                
                // The variation text is escaped before it is wrapped in a coloured span, so only
                // the span markup itself stays as HTML.
                val varStr = if (varDetails.isNotBlank()) " [<span style=\"color: #2874F0; font-weight: bold;\">${escapeHtml(varDetails)}</span>]" else ""
                "• ${escapeHtml(item.title)}$varStr (x${item.quantity}) - ₹${item.price.toInt()}"
            }

            // Lowercasing makes the status match case-insensitive. Each value holds a background
            // colour followed by a full color declaration, because it is inserted right after
            // "background:" inside the style attribute. Any unknown status gets the amber pair.
            val badgeColor = when(order.status.lowercase()) {
                "delivered" -> "#E8F5E9; color: #2E7D32;"
                "shipped" -> "#E3F2FD; color: #1565C0;"
                "cancelled" -> "#FFEBEE; color: #C62828;"
                else -> "#FFF8E1; color: #F57F17;"
            }

            // The address is cut to 80 characters before escaping, so an entity such as &amp; is
            // never split by the cut.
            ordersRowsBuilder.append("""
          <tr>
            <td style="text-align: center;">${index + 1}</td>
            <td style="font-weight: bold; color: #1E293B;">
              ${order.getDisplayOrderNumber()}<br/>
              <span style="font-size: 9.5px; color: #64748B;">${orderDateStr}</span>
            </td>
            <td>
              <strong>${escapeHtml(order.customerName.ifBlank { "Customer" })}</strong><br/>
              <span style="font-size: 10px; color: #475569;">📞 ${escapeHtml(order.customerPhone)}</span><br/>
              <span style="font-size: 9.5px; color: #64748B;">${escapeHtml(order.shippingAddress.take(80))}</span>
            </td>
            <td style="font-size: 10px;">${itemsStr}</td>
            <td style="text-align: right; font-weight: bold; font-size: 11.5px;">₹${order.totalAmount.toInt()}</td>
            <td style="text-align: center; font-size: 10px;">${order.paymentMethod.uppercase()}</td>
            <td style="text-align: center;">
              <span style="padding: 3px 6px; border-radius: 4px; font-weight: bold; font-size: 9.5px; background: $badgeColor">
                ${order.status.uppercase()}
              </span>
            </td>
          </tr>
          """.trimIndent())
        }

        // All order rows are joined into one fragment for the report's table body.
        val rowsHtml = ordersRowsBuilder.toString()
        // A blank filter is shown as All Orders. Any other value is shown exactly as passed.
        val filterLabel = if (statusFilter.isBlank()) "All Orders" else statusFilter
        // A non-blank search query is escaped and wrapped in quotes. A blank query is shown as
        // None.
        val searchQueryLabel = if (searchQuery.isNotBlank()) "\"${escapeHtml(searchQuery)}\"" else "None"

        // The header and summary both repeat orders.size and the truncated revenue. The seven
        // header columns match the seven cells each row builds.
        return """
      <!DOCTYPE html>
      <html>
      <head>
        <meta charset="utf-8"/>
        <title>ShopNest Orders Report</title>
        <style>
          @page { size: A4 landscape; margin: 8mm; }
          body {
            font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif;
            color: #212121;
            margin: 0;
            padding: 8px;
            font-size: 10.5px;
          }
          .header-table { width: 100%; border-bottom: 2px solid #2874F0; padding-bottom: 6px; margin-bottom: 8px; }
          .brand-name { font-size: 20px; font-weight: 900; color: #2874F0; font-style: italic; }
          .report-title { font-size: 16px; font-weight: bold; color: #1E293B; text-align: right; }
          .meta-bar { background: #F1F5F9; border: 1px solid #CBD5E1; padding: 6px 10px; border-radius: 4px; margin-bottom: 10px; font-size: 11px; }
          .orders-table { width: 100%; border-collapse: collapse; margin-top: 4px; }
          .orders-table th { background: #1E293B; color: white; padding: 6px 5px; font-size: 10px; text-transform: uppercase; border: 1px solid #CBD5E1; }
          .orders-table td { padding: 5px; border: 1px solid #E2E8F0; vertical-align: top; }
          .summary-box { margin-top: 10px; padding: 8px 12px; background: #F8FAFC; border: 1px solid #CBD5E1; border-radius: 4px; font-size: 11px; }
          .footer-note { margin-top: 12px; font-size: 9px; color: #64748B; text-align: right; }
        </style>
      </head>
      <body>
        <table class="header-table">
          <tr>
            <td>
              <span class="brand-name">ShopNest</span> <span style="font-size: 10px; background: #FFE500; color: #0D47A1; font-weight: bold; padding: 2px 4px; border-radius: 3px;">ADMIN CONSOLE</span><br/>
              <span style="font-size: 10px; color: #64748B;">Orders Manifest & Shipping Dispatch Report</span>
            </td>
            <td style="text-align: right;">
              <div class="report-title">Orders Management Report</div>
              <div style="font-size: 10px; color: #64748B;">Generated: $nowFormatted</div>
            </td>
          </tr>
        </table>

        <div class="meta-bar">
          <strong>Status Filter:</strong> $filterLabel &nbsp;|&nbsp;
          <strong>Search Query:</strong> $searchQueryLabel &nbsp;|&nbsp;
          <strong>Total Orders Listed:</strong> ${orders.size} &nbsp;|&nbsp;
          <strong>Total Products:</strong> $totalItemsCount &nbsp;|&nbsp;
          <strong>Total Order Revenue:</strong> <span style="color: #2E7D32; font-weight: bold;">₹${totalAmountSum.toInt()}</span>
        </div>

        <table class="orders-table">
          <thead>
            <tr>
              <th style="width: 25px;">#</th>
              <th style="width: 100px;">Order No / Date</th>
              <th style="width: 160px;">Customer & Delivery Address</th>
              <th>Items & Quantities</th>
              <th style="width: 70px;">Amount (₹)</th>
              <th style="width: 60px;">Payment</th>
              <th style="width: 75px;">Status</th>
            </tr>
          </thead>
          <tbody>
            $rowsHtml
          </tbody>
        </table>

        <div class="summary-box">
          <table style="width: 100%;">
            <tr>
              <td><strong>Summary:</strong> Total ${orders.size} Orders Processed</td>
              <td style="text-align: right;">
                <strong>Grand Total: <span style="font-size: 13px; color: #2874F0;">₹${totalAmountSum.toInt()}</span></strong>
              </td>
            </tr>
          </table>
        </div>

        <div class="footer-note">
          Official Report printed from ShopNest Admin Portal • Authorized Acme Logistics Hub Dispatch
        </div>
      </body>
      </html>
    """.trimIndent()
    }

    /**
     * Same print flow, here for a list of sellers. locationFilter defaults to All and appears in
     * both the job name and the report text.
     */
    fun printSellersReport(context: Context, sellers: List<Seller>, locationFilter: String = "All") {
        val htmlString = generateSellersReportHtml(sellers, locationFilter)
        val webView = WebView(context)
        printingWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
                // Spaces become underscores in the job name. Example: a filter of North Zone ends
                // the name with North_Zone.
                val jobName = "ShopNest_Sellers_Report_${locationFilter.replace(" ", "_")}"
                val printAdapter = webView.createPrintDocumentAdapter(jobName)

                val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()

                printManager.print(jobName, printAdapter, attributes)
            }
        }
        webView.loadDataWithBaseURL("https://shopnest.example", htmlString, "text/html", "UTF-8", null)
    }

    /**
     * Builds the sellers directory: totals across all sellers are computed first, then one row is
     * built for each seller.
     */
    fun generateSellersReportHtml(sellers: List<Seller>, locationFilter: String): String {
        val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
        val nowFormatted = sdf.format(Date())

        val totalSellers = sellers.size
        // Counts only the sellers whose isVerified flag is true.
        val verifiedCount = sellers.count { it.isVerified }
        // The product and completed-order totals are plain sums over every seller in the list.
        val totalProducts = sellers.sumOf { it.productCount }
        val totalOrders = sellers.sumOf { it.completedOrders }

        val sellersRowsBuilder = StringBuilder()
        // Unlike order status, seller status is matched exactly as stored, with no lowercasing.
        sellers.forEachIndexed { index, seller ->
            val statusColor = when (seller.status) {
                "active", "approved" -> "#2E7D32"
                "pending" -> "#E65100"
                "blocked" -> "#C62828"
                else -> "#455A64"
            }

            // active and approved share the green ACTIVE badge, and blocked is shown as SUSPENDED.
            // Any other value is uppercased on a grey badge. Example: "Active" with a capital A
            // does not match "active", so it shows ACTIVE on grey instead of green.
            val statusLabel = when (seller.status) {
                "active", "approved" -> "ACTIVE"
                "pending" -> "PENDING"
                "blocked" -> "SUSPENDED"
                else -> seller.status.uppercase()
            }

            // The Verified mark is added only when isVerified is true, and the email line only
            // when email is not blank. A blank owner or phone shows N/A, and a blank address shows
            // a fixed fallback place.
            sellersRowsBuilder.append("""
          <tr>
            <td style="text-align: center; font-weight: bold;">${index + 1}</td>
            <td>
              <strong style="font-size: 11.5px; color: #1E293B;">${escapeHtml(seller.name)}</strong>
              ${if (seller.isVerified) "<span style=\"color: #2874F0; font-size: 10px; font-weight: bold;\"> ✓ Verified</span>" else ""}<br/>
              <span style="font-size: 10px; color: #64748B;">Category: ${escapeHtml(seller.category)}</span>
            </td>
            <td>
              <strong style="color: #334155;">${escapeHtml(seller.ownerName.ifBlank { "N/A" })}</strong>
            </td>
            <td>
              <strong style="color: #2874F0; font-family: monospace;">${escapeHtml(seller.phone.ifBlank { "N/A" })}</strong>
              ${if (seller.email.isNotBlank()) "<br/><span style=\"font-size: 9.5px; color: #64748B;\">${escapeHtml(seller.email)}</span>" else ""}
            </td>
            <td>
              <span style="color: #1E293B; font-weight: 500;">${escapeHtml(seller.address.ifBlank { "Greenfield, Riverdale" })}</span>
            </td>
            <td style="text-align: center; font-weight: bold;">${seller.productCount}</td>
            <td style="text-align: center; font-weight: bold; color: #2E7D32;">${seller.completedOrders}</td>
            <td style="text-align: center;">
              <span style="background: $statusColor; color: white; padding: 2px 7px; border-radius: 4px; font-size: 9px; font-weight: bold;">
                $statusLabel
              </span>
            </td>
          </tr>
          """.trimIndent())
        }

        // All seller rows are joined into one fragment for the directory table body.
        val rowsHtml = sellersRowsBuilder.toString()

        // The header uses a flex layout, and even-numbered rows are shaded by the nth-child rule.
        // The filter bar and summary card both reuse the totals computed above, and locationFilter
        // is inserted twice, once in each.
        return """
      <!DOCTYPE html>
      <html>
      <head>
        <meta charset="UTF-8">
        <title>ShopNest Sellers Directory</title>
        <style>
          @page { size: A4 landscape; margin: 10mm; }
          body { font-family: -apple-system, BlinkMacSystemFont, "Segoe UI", Roboto, Arial, sans-serif; font-size: 10.5px; color: #1e293b; margin: 0; padding: 15px; }
          .header { display: flex; justify-content: space-between; align-items: center; border-bottom: 2px solid #2874F0; padding-bottom: 10px; margin-bottom: 12px; }
          .brand-title { font-size: 22px; font-weight: 900; color: #2874F0; letter-spacing: -0.5px; }
          .brand-title span { color: #FF6D00; }
          .report-meta { font-size: 10.5px; color: #475569; }
          .filter-bar { background: #F1F5F9; border-left: 4px solid #2874F0; padding: 8px 12px; margin-bottom: 14px; font-size: 11px; }
          table { width: 100%; border-collapse: collapse; margin-bottom: 15px; }
          th { background: #1E293B; color: white; text-align: left; padding: 7px 8px; font-size: 10px; text-transform: uppercase; letter-spacing: 0.5px; }
          td { padding: 7px 8px; border-bottom: 1px solid #E2E8F0; vertical-align: top; }
          tr:nth-child(even) { background-color: #F8FAFC; }
          .summary-card { background: #EFF6FF; border: 1px solid #BFDBFE; border-radius: 6px; padding: 10px 14px; margin-top: 10px; }
          .footer { margin-top: 16px; font-size: 9.5px; color: #94A3B8; text-align: center; border-top: 1px dashed #CBD5E1; padding-top: 8px; }
        </style>
      </head>
      <body>
        <div class="header">
          <div>
            <div class="brand-title">Shop<span>Nest</span> <span style="font-size: 14px; color: #334155; font-weight: bold;">• Sellers Directory Report</span></div>
            <div class="report-meta">Authorized Merchant Network • Acme Vendor Management Hub</div>
          </div>
          <div style="text-align: right;" class="report-meta">
            <strong>Generated:</strong> $nowFormatted<br/>
            <strong>Total Registered Sellers:</strong> $totalSellers
          </div>
        </div>

        <div class="filter-bar">
          <strong>Location Filter:</strong> <span style="color: #2874F0; font-weight: bold;">$locationFilter</span> &nbsp;|&nbsp;
          <strong>Total Listed:</strong> $totalSellers Sellers &nbsp;|&nbsp;
          <strong>Verified Badges:</strong> $verifiedCount &nbsp;|&nbsp;
          <strong>Total Active Products:</strong> $totalProducts &nbsp;|&nbsp;
          <strong>Fulfilled Orders:</strong> $totalOrders
        </div>

        <table>
          <thead>
            <tr>
              <th style="width: 25px;">#</th>
              <th style="width: 170px;">Shop Name & Category</th>
              <th style="width: 110px;">Owner Name</th>
              <th style="width: 130px;">Phone & Contact</th>
              <th>Location / Shop Address</th>
              <th style="width: 60px; text-align: center;">Products</th>
              <th style="width: 60px; text-align: center;">Orders</th>
              <th style="width: 75px; text-align: center;">Status</th>
            </tr>
          </thead>
          <tbody>
            $rowsHtml
          </tbody>
        </table>

        <div class="summary-card">
          <table style="width: 100%; border: none; margin: 0;">
            <tr style="background: transparent;">
              <td style="border: none; padding: 0;"><strong>Summary:</strong> Total $totalSellers sellers located under "$locationFilter" filter criteria.</td>
              <td style="border: none; padding: 0; text-align: right;"><strong>Verified: $verifiedCount &nbsp;|&nbsp; Products: $totalProducts &nbsp;|&nbsp; Completed Orders: $totalOrders</strong></td>
            </tr>
          </table>
        </div>

        <div class="footer">
          ShopNest Marketplace Seller Management • Acme Express Delivery Logistics • Official Confidential Document
        </div>
      </body>
      </html>
    """.trimIndent()
    }
}
