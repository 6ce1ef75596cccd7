package com.example.data.model

// ============================================================
// SuperCoin Config — SuperCoin সেটিংস
// ============================================================

data class SuperCoinConfig(
    val isEnabled:                              Boolean = true,      // মাস্টার অন/অফ
    val minOrderAmountForEarning:               Double = 500.0,      // ₹500+ অর্ডারে কয়েন
    val earnRatePer100:                         Int    = 2,          // ₹100 = ২coin
    val maxCoinsPerOrder:                       Int    = 50,         // একটা অর্ডারে সর্বোচ্চ earn
    val minCoinsToRedeem:                       Int    = 50,         // কমপক্ষে ৫০ coin থাকলেই ব্যবহার
    val coinValueInRupees:                      Double = 1.0,        // 1 coin = ₹1
    val maxRedeemPercentagePerOrder:            Double = 20.0,       // সর্বোচ্চ ২০% বিলে ব্যবহার
    // ── QR Event Coins ────────────────────────────────────────────
    /** true হলে QR event coins পুরো amount redeem করা যাবে (any quantity) */
    val allowFullEventCoinRedemption:           Boolean = true,
    /** minimum event coin to redeem */
    val minEventCoinsToRedeem:                  Int     = 1,
)
