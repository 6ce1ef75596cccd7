/*
 * Describes a seller account: identity, contact details, counters, commission rate and a status
 * string whose values are the companion constants.
 */
package com.example.data.model

data class Seller(
    val id: String = "",
    val name: String = "",
    val ownerName: String = "",
    val email: String = "",
    val password: String = "",
    val phone: String = "",
    val address: String = "",
    val category: String = "All",
    val rating: Double = 0.0,
    val reviewCount: Int = 0,
    val productCount: Int = 0,
    val completedOrders: Int = 0,
    val isVerified: Boolean = false,
    val status: String = STATUS_PENDING,   // "pending" | "approved" | "rejected" | "active" | "blocked"
    val commissionRate: Double = 5.0,
    val photoUrl: String = "",
    val assignedSubAdminUid: String = "",
    val assignedSubAdminName: String = "",
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Both this and isApproved are true for exactly the approved and active statuses; pending,
     * rejected, blocked or any other string make both false.
     */
    val isActive: Boolean get() = status == STATUS_ACTIVE || status == STATUS_APPROVED
    val isApproved: Boolean get() = status == STATUS_APPROVED || status == STATUS_ACTIVE
    val isPending: Boolean get() = status == STATUS_PENDING

    /**
     * Status checks compare these strings exactly, so a differently cased value matches none of
     * them.
     */
    companion object {
        const val STATUS_PENDING  = "pending"
        const val STATUS_APPROVED = "approved"
        const val STATUS_REJECTED = "rejected"
        const val STATUS_ACTIVE   = "active"
        const val STATUS_BLOCKED  = "blocked"
    }
}
