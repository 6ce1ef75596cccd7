package com.example.data.model

// ═══════════════════════════════════════════════════════════════════════════
// PRODUCT — Full product document with variations
// ═══════════════════════════════════════════════════════════════════════════

data class Product(
    val id            : String                 = "",
    val title         : String                 = "",
    val description   : String                 = "",
    val categoryId    : String                 = "",
    val categoryName  : String                 = "",
    val brandName     : String                 = "",
    val brand         : String                 = "",      // Product brand

    // ── Seller & Delivery ─────────────────────────────────────────
    val sellerName        : String = "Acme Official Store",
    val sellerRating      : Double = 4.8,
    val deliveryPromise   : String = "Free Delivery by Tomorrow",
    val isAssured         : Boolean = true,

    // Pricing
    val originalPrice     : Double                 = 0.0,    // MRP (before discount)
    val discountPrice     : Double                 = 0.0,    // selling price (after discount)
    val memberPrice       : Double                 = 0.0,    // member discounted price

    // Stock
    val stockQuantity     : Int                    = 0,
    val images            : List<String>           = emptyList(),
    val variations        : List<ProductVariation> = emptyList(),
    val status            : String                 = STATUS_IN_STOCK,
    val isFeatured        : Boolean                = false,
    val rating            : Double                 = 0.0,
    val reviewCount       : Int                    = 0,
    val createdAt         : Long                   = System.currentTimeMillis()
) {
    companion object {
        /**
         * isInStock checks status only against STATUS_OUT_OF_STOCK, so any other status string
         * counts as available when quantity allows.
         */
        const val STATUS_IN_STOCK    = "in_stock"
        const val STATUS_OUT_OF_STOCK = "out_of_stock"
    }

    // ── Pricing Helpers ───────────────────────────────────────────────────

    /** Selling price — uses discountPrice if valid (lower) discount exists, else originalPrice */
    val effectivePrice : Double
        get() = if (discountPrice > 0.0 && discountPrice < originalPrice)
                    /**
                     * discountPrice wins only when it is positive and below originalPrice. For
                     * example, 1000/800 gives 800, while 1000/1200 gives 1000. If originalPrice is
                     * unset, discountPrice is returned as is, which may be 0.0.
                     */
                    discountPrice
                else
                    if (originalPrice > 0.0) originalPrice else discountPrice

    /** MRP / original price (crossed out) */
    val mrpPrice : Double
        get() = if (originalPrice > 0.0) originalPrice else discountPrice

    /** True only when discountPrice is set AND cheaper than originalPrice */
    val hasDiscount : Boolean
        get() = originalPrice > 0.0 && discountPrice > 0.0 && discountPrice < originalPrice

    /** Discount percentage */
    val discountPercentage : Int
        get() = if (hasDiscount && originalPrice > 0.0)
            ((originalPrice - discountPrice) / originalPrice * 100).toInt()
        else 0

    /** Total stock across all variations (or root quantity if no variations) */
    val totalStock : Int
        get() = if (variations.isNotEmpty())
            /**
             * Negative variation stock is clamped to zero so it cannot cancel out other
             * variations. For example, stocks 5 and -2 total 5, not 3.
             */
            variations.sumOf { maxOf(0, it.stock) }
        else
            maxOf(0, stockQuantity)

    /** True when stock is available */
    val isInStock : Boolean
        get() = if (variations.isNotEmpty())
            /**
             * With variations, only variation stock counts, and status and stockQuantity are
             * ignored. Without them, both the status and a positive stockQuantity are required.
             */
            variations.any { it.stock > 0 }
        else
            status != STATUS_OUT_OF_STOCK && stockQuantity > 0

    /**
     * Member-tier price for the calling user.
     * If the user is a member AND memberPrice > 0 → returns memberPrice.
     * Otherwise falls back to effectivePrice.
     */
    fun getPriceForUser(isMember: Boolean): Double =
        if (isMember && memberPrice > 0) memberPrice else effectivePrice

    /** True when memberPrice is set and below effectivePrice (or effectivePrice is unset) */
    val hasMemberDiscount : Boolean
        get() = memberPrice > 0 && (memberPrice < effectivePrice || effectivePrice <= 0.0)

    /** Primary (first) image for card/detail display */
    val primaryImage : String
        get() = images.firstOrNull() ?: ""
}
