package com.example.data.model

data class UserProfile(
    val uid: String = "",
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val deliveryAddress: String = "",
    val photoUrl: String = "",
    val role: String = "customer",       // "customer", "admin", "sub_admin", "super_admin"
    val status: String = "active",       // "active", "blocked"
    val isMember: Boolean = false,       // Membership flag
    val memberStatus: String = "regular",// "regular", "member"
    val superCoins: Int = 0,             // ✨ Super Coins loyalty balance
    val eventPrizeCoins: Int = 0,        // coins credited as event prizes (part of superCoins)
    val addressInfo: AddressInfo = AddressInfo(),
    val createdAt: Long = System.currentTimeMillis()
) {
    fun isSuperAdmin(): Boolean = role == ROLE_SUPER_ADMIN
    fun isSubAdmin(): Boolean = role == ROLE_SUB_ADMIN
    /**
     * True for all three admin roles, so a sub admin passes here as well as in isSubAdmin.
     */
    fun isAdmin(): Boolean = role == ROLE_ADMIN || role == ROLE_SUPER_ADMIN || role == ROLE_SUB_ADMIN
    /**
     * Any status other than the exact "blocked" counts as not blocked.
     */
    fun isBlocked(): Boolean = status == STATUS_BLOCKED
    /**
     * Either flag is enough; memberStatus matches "member" in any case, while the role and status
     * checks are exact.
     */
    fun isClubMember(): Boolean = isMember || memberStatus.equals("member", ignoreCase = true)

    companion object {
        const val ROLE_CUSTOMER = "customer"
        const val ROLE_ADMIN = "admin"
        const val ROLE_SUB_ADMIN = "sub_admin"
        const val ROLE_SUPER_ADMIN = "super_admin"
        const val STATUS_ACTIVE = "active"
        const val STATUS_BLOCKED = "blocked"

        // The one and only super admin UID
        const val SUPER_ADMIN_UID = "SUPER_ADMIN_UID_PLACEHOLDER"
    }
}
