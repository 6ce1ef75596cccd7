/*
 * Routes the whole admin area by holding which screen is open in three remembered state values and
 * choosing exactly one branch per composition, with a grid of sections as the home.
 * AdminPanelScreen reads the user profile from the view model, draws nothing until an admin
 * profile is present, and gives a sub-admin only the sellers portal. The section grid and the tab
 * row feed callbacks that set either the section or one of two flags, and each opened screen
 * receives an onBack that clears the value that opened it. The dashboard and finance sections
 * render figures from the view model's financial summary through one shared two-column card grid.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.ViewCarousel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.FinancialSummary
import com.example.ui.components.NeumorphicCard
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.util.Locale

/**
 * The admin side: a list of the AdminSubScreen sections and the AdminTopNavTab tabs, each opening
 * its screen with an onBack to the list. Only an admin profile opens it; a sub-admin gets the
 * sub-admin sellers portal instead.
 */
@Composable
fun AdminPanelScreen(
    viewModel: NipKartViewModel,
    onBackToUser: () -> Unit,
    onLogout: () -> Unit
) {
    // Collected as state, so every new profile value recomposes this screen and reruns both the
    // redirect effect and the admin check below.
    val profile by viewModel.userProfile.collectAsState()
    // A signed-in profile that is no admin is sent back to the user side.
    LaunchedEffect(profile) {
        // A null profile makes this expression null rather than false, so while no profile is
        // loaded nothing redirects; the screen simply stays blank through the early return below.
        if (profile?.isAdmin() == false) onBackToUser()
    }
    // Returns before any of the state below is remembered, so for a null or non-admin profile
    // nothing is drawn and the effect above is the only reaction.
    val admin = profile?.takeIf { it.isAdmin() } ?: return
    // Calls the view model's logout first and the caller's onLogout second; this lambda goes to
    // the section list's logout button.
    val logout = {
        viewModel.logout()
        onLogout()
    }

    // Plain remember, not rememberSaveable, so all three reset to the section grid if the activity
    // is recreated; a null section means the grid is showing.
    var section by remember { mutableStateOf<AdminSubScreen?>(null) }
    var showSellers by remember { mutableStateOf(false) }
    var showAddProduct by remember { mutableStateOf(false) }

    when {
        // Branch order sets priority: a sub-admin always gets this portal even if a flag below is
        // set, and the add-product screen wins over both the sellers screen and any section.
        admin.isSubAdmin() -> SubAdminSellersScreen(viewModel, onLogout = onLogout)
        // Opened from the Products section; closing it clears only the flag, so section is still
        // PRODUCTS and the admin lands back on the product list rather than the grid.
        showAddProduct -> AdminAddProductScreen(viewModel, onBack = { showAddProduct = false })
        // Reached only from the tab row, which is drawn only while section is null, so closing
        // this screen returns to the grid.
        showSellers -> AdminSellersScreen(viewModel, onBack = { showSellers = false })
        else -> when (section) {
            null -> AdminSectionList(
                adminName = admin.name,
                onSectionClick = { section = it },
                onTabClick = { tab ->
                    when (tab) {
                        // The Products and Orders tabs open the same screens as their grid cards
                        // do.
                        AdminTopNavTab.PRODUCTS -> section = AdminSubScreen.PRODUCTS
                        AdminTopNavTab.ORDERS -> section = AdminSubScreen.ORDERS
                        // Sellers has no AdminSubScreen value, so it is tracked by its own flag
                        // instead of by section.
                        AdminTopNavTab.SELLERS -> showSellers = true
                    }
                },
                onBackToUser = onBackToUser,
                onLogout = logout
            )
            // Every section's onBack sets section back to null, which shows the grid again.
            AdminSubScreen.DASHBOARD -> AdminDashboardScreen(viewModel, onBack = { section = null })
            AdminSubScreen.FINANCE -> AdminFinanceScreen(viewModel, onBack = { section = null })
            AdminSubScreen.PRODUCTS -> AdminProductsScreen(
                viewModel = viewModel,
                onBack = { section = null },
                onAddProduct = { showAddProduct = true }
            )
            AdminSubScreen.CATEGORIES -> AdminCategoriesScreen(viewModel, onBack = { section = null })
            AdminSubScreen.ORDERS -> AdminOrdersScreen(viewModel, onBack = { section = null })
            AdminSubScreen.CUSTOMERS -> AdminCustomersScreen(viewModel, onBack = { section = null })
            AdminSubScreen.BANNERS -> AdminBannersScreen(viewModel, onBack = { section = null })
            AdminSubScreen.OFFERS_MANAGEMENT -> AdminOffersScreen(viewModel, onBack = { section = null })
            AdminSubScreen.MESSAGES -> AdminSupportChatScreen(viewModel, onBack = { section = null })
            AdminSubScreen.REVIEWS -> AdminReviewsScreen(viewModel, onBack = { section = null })
            AdminSubScreen.DELIVERY_GST_SETTINGS -> AdminServiceablePinsScreen(viewModel, onBack = { section = null })
        }
    }
}

/**
 * The when has to cover every AdminSubScreen constant, so adding a constant needs a branch here,
 * in icon() and in the section switch inside AdminPanelScreen.
 */
private fun AdminSubScreen.label(): String = when (this) {
    AdminSubScreen.DASHBOARD -> "Dashboard"
    AdminSubScreen.PRODUCTS -> "Products"
    AdminSubScreen.CATEGORIES -> "Categories"
    AdminSubScreen.ORDERS -> "Orders"
    AdminSubScreen.CUSTOMERS -> "Customers"
    AdminSubScreen.FINANCE -> "Finance"
    AdminSubScreen.BANNERS -> "Banners"
    AdminSubScreen.OFFERS_MANAGEMENT -> "Offers"
    AdminSubScreen.MESSAGES -> "Messages"
    AdminSubScreen.REVIEWS -> "Reviews"
    AdminSubScreen.DELIVERY_GST_SETTINGS -> "Delivery & GST"
}

/**
 * The icon drawn above the label on each grid card, paired one to one with label().
 */
private fun AdminSubScreen.icon(): ImageVector = when (this) {
    AdminSubScreen.DASHBOARD -> Icons.Default.Dashboard
    AdminSubScreen.PRODUCTS -> Icons.Default.Inventory2
    AdminSubScreen.CATEGORIES -> Icons.Default.Category
    AdminSubScreen.ORDERS -> Icons.AutoMirrored.Filled.ReceiptLong
    AdminSubScreen.CUSTOMERS -> Icons.Default.People
    AdminSubScreen.FINANCE -> Icons.Default.AccountBalanceWallet
    AdminSubScreen.BANNERS -> Icons.Default.ViewCarousel
    AdminSubScreen.OFFERS_MANAGEMENT -> Icons.Default.LocalOffer
    AdminSubScreen.MESSAGES -> Icons.Default.SupportAgent
    AdminSubScreen.REVIEWS -> Icons.Default.RateReview
    AdminSubScreen.DELIVERY_GST_SETTINGS -> Icons.Default.LocalShipping
}

/**
 * The admin home: a header with back and logout, a row of tabs, and a grid with one card per
 * AdminSubScreen constant in declaration order.
 */
@Composable
private fun AdminSectionList(
    adminName: String,
    onSectionClick: (AdminSubScreen) -> Unit,
    onTabClick: (AdminTopNavTab) -> Unit,
    onBackToUser: () -> Unit,
    onLogout: () -> Unit
) {
    // System back here leaves the admin area for the user side; the summary screens below register
    // their own BackHandler that returns to this grid instead.
    BackHandler(onBack = onBackToUser)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackToUser) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back to User", tint = Color.White)
            }
            Column(modifier = Modifier.weight(1f)) {
                Text("Admin Panel", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(adminName, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
            }
            IconButton(onClick = onLogout) {
                Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Logout", tint = Color.White)
            }
        }

        // The top tabs: Products and Orders open their sections, Sellers opens the sellers screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 8.dp)
        ) {
            // One equal-width button per AdminTopNavTab constant. The label is built from the enum
            // name, so SELLERS reads as Sellers, and renaming a constant changes the visible text.
            AdminTopNavTab.entries.forEach { tab ->
                TextButton(onClick = { onTabClick(tab) }, modifier = Modifier.weight(1f)) {
                    // Only the Sellers tab gets a leading icon, with a small gap before its text.
                    if (tab == AdminTopNavTab.SELLERS) {
                        Icon(Icons.Default.Storefront, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Text(
                        tab.name.lowercase().replaceFirstChar { it.uppercase() },
                        color = NipKartBluePrimary,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Two fixed columns, so the eleven sections fill six rows and the last row holds a
            // single card.
            items(AdminSubScreen.entries) { subScreen ->
                NeumorphicCard(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    onClick = { onSectionClick(subScreen) }
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(subScreen.icon(), contentDescription = null, tint = NipKartBluePrimary, modifier = Modifier.size(28.dp))
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(subScreen.label(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1E293B))
                    }
                }
            }
        }
    }
}

/**
 * Locale.ENGLISH keeps the decimal separator a dot whatever the device locale; 1234.5 formats as
 * 1234.50 after the escaped sign, with no grouping separator.
 */
private fun rupees(amount: Double): String = "\u20b9" + String.format(Locale.ENGLISH, "%.2f", amount)

@Composable
private fun AdminDashboardScreen(viewModel: NipKartViewModel, onBack: () -> Unit) {
    // Recomposes with each new summary, so the cards always show the view model's latest figures.
    val summary by viewModel.financialSummary.collectAsState()
    // Six cards in a fixed order: counts are printed as plain integers, and only the sales total
    // goes through rupees.
    AdminSummaryScreen(
        title = "Dashboard",
        onBack = onBack,
        rows = listOf(
            "Total Orders" to summary.totalOrders.toString(),
            "Total Sales" to rupees(summary.totalSalesAmount),
            "Pending Orders" to summary.pendingOrdersCount.toString(),
            "Delivered Orders" to summary.deliveredOrdersCount.toString(),
            "Customers" to summary.totalCustomers.toString(),
            "Products" to summary.totalProducts.toString()
        )
    )
}

@Composable
private fun AdminFinanceScreen(viewModel: NipKartViewModel, onBack: () -> Unit) {
    // Three money fields go through rupees with two decimals, while the order count stays a plain
    // integer.
    val summary: FinancialSummary by viewModel.financialSummary.collectAsState()
    AdminSummaryScreen(
        title = "Finance",
        onBack = onBack,
        rows = listOf(
            "Total Sales" to rupees(summary.totalSalesAmount),
            "Pending Payments" to rupees(summary.pendingPayments),
            "Completed Payments" to rupees(summary.completedTransactions),
            "Total Orders" to summary.totalOrders.toString()
        )
    )
}

/**
 * Shared by the dashboard and finance screens: a back bar over a two-column grid of label and
 * value cards, so six rows make three grid rows and four rows make two.
 */
@Composable
private fun AdminSummaryScreen(title: String, onBack: () -> Unit, rows: List<Pair<String, String>>) {
    // Routes system back to the same onBack as the arrow button in the bar.
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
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
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each Pair is destructured into label and value; the items have no key, so they are
            // tracked by position.
            items(rows) { (label, value) ->
                NeumorphicCard(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text(label, fontSize = 12.sp, color = Color(0xFF64748B))
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(value, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = NipKartBluePrimary)
                    }
                }
            }
        }
    }
}
