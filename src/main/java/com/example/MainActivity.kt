/*
 * Starts the app: the activity sets up the Cloudinary media manager once per process and then
 * hands the whole UI to NipKartApp. NipKartApp is a single-activity router that keeps the current
 * AppDestination, the active bottom-nav tab and the selected product or order in remembered
 * Compose state, and one when-block swaps screens to match. Screens move the user on through
 * callbacks that write that state, and the detail destinations rely on the selection being set
 * before the destination changes. Cart, profile and notification data come from one shared
 * NipKartViewModel, and its toast messages are shown in a snackbar.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import com.cloudinary.android.MediaManager
import java.util.HashMap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.ui.components.ChooseDeliveryLocationSheet
import com.example.ui.components.NipKartBottomNav
import com.example.ui.components.UserNavScreen
import com.example.ui.screens.admin.AdminAddProductScreen
import com.example.ui.screens.admin.AdminPanelScreen
import com.example.ui.screens.admin.AdminSubScreen
import com.example.ui.screens.auth.LoginScreen
import com.example.ui.screens.auth.RegisterScreen
import com.example.ui.screens.auth.SplashScreen
import com.example.ui.screens.user.CartScreen
import com.example.ui.screens.user.CategoriesScreen
import com.example.ui.screens.user.CheckoutScreen
import com.example.ui.screens.user.EditDeliveryAddressScreen
import com.example.ui.screens.user.HomeScreen
import com.example.ui.screens.user.NotificationsScreen
import com.example.ui.screens.user.OrderDetailScreen
import com.example.ui.screens.user.OrdersScreen
import com.example.ui.screens.user.ProductDetailScreen
import com.example.ui.screens.user.ProfileScreen
import com.example.ui.screens.user.SupportChatScreen
import com.example.ui.viewmodel.NipKartViewModel
import kotlinx.coroutines.launch

/**
 * Sole activity; navigation happens inside Compose rather than through separate activities.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the Cloudinary media manager
        val config = HashMap<String, String>()
        config["cloud_name"] = "your_cloud_name"
        // This runs before setContent so the media manager is ready when the UI composes. A second
        // start in the same process (a recreated activity) finds it initialised already.
        try {
            MediaManager.init(applicationContext, config)
        } catch (_: IllegalStateException) {
        }

        // Lets content draw behind the system bars; the Scaffold's padding values below keep
        // screens clear of them.
        enableEdgeToEdge()
        setContent {
            NipKartApp()
        }
    }
}

/**
 * Root composable and router. Navigation state lives in remember, so it lasts only as long as this
 * composition, and a fresh composition starts again at SPLASH.
 */
@Composable
fun NipKartApp(
    model: NipKartViewModel = viewModel()
) {
    // collectAsState with no initial value reads StateFlows, so each change in the model
    // recomposes this router and the screens it feeds.
    val userProfile by model.userProfile.collectAsState()
    val isInAdminMode by model.isInAdminMode.collectAsState()
    val cartItems by model.cartItems.collectAsState()
    val notifications by model.notifications.collectAsState()
    val toastMessage by model.toastMessage.collectAsState()

    // Recomputed on every recomposition for the bottom-nav badge, e.g. five notifications with two
    // already read gives 3.
    val unreadCount = notifications.count { !it.isRead }
    // The cart badge sums quantities rather than counting lines, so one item with quantity 2 plus
    // another with quantity 1 shows 3.
    val totalCartItems = cartItems.sumOf { it.quantity }

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // App Navigation State
    var currentDestination by remember { mutableStateOf(AppDestination.SPLASH) }
    // Kept apart from currentDestination, so after a detail or checkout screen USER_PANEL reopens
    // on the last tab unless a callback sets a tab first.
    var currentUserNavScreen by remember { mutableStateOf(UserNavScreen.HOME) }
    var currentAdminSubScreen by remember { mutableStateOf(AdminSubScreen.DASHBOARD) }

    // Standalone detail selections
    var activeProduct by remember { mutableStateOf<Product?>(null) }
    // activeProduct and activeOrder must be written before switching to PRODUCT_DETAIL or
    // ORDER_DETAIL, because those branches read them and bounce back when they are null.
    var activeOrder by remember { mutableStateOf<Order?>(null) }

    // Overlay Sheet state
    var showDeliveryLocationSheet by remember { mutableStateOf(false) }

    // Display toast notifications via Snackbar
    LaunchedEffect(toastMessage) {
        // Keyed on the message, so each new text runs this once. showSnackbar suspends until the
        // snackbar closes, so it is launched in the composition-wide scope: clearToast then runs
        // at once, and if it changes toastMessage the restarted effect does not cancel the
        // snackbar on screen.
        toastMessage?.let { msg ->
            coroutineScope.launch {
                snackbarHostState.showSnackbar(msg)
            }
            model.clearToast()
        }
    }

    // The snackbar host sits on the Scaffold, so messages show above whichever destination is
    // active.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {

            // --- ROUTE DESTINATION RESOLVER ---
            when (currentDestination) {
                AppDestination.SPLASH -> {
                    // The profile is read when the splash finishes, not when it starts, so a
                    // profile that loads during the splash still leads to USER_PANEL.
                    SplashScreen(
                        onFinished = {
                            currentDestination = if (userProfile != null) {
                                AppDestination.USER_PANEL
                            } else {
                                AppDestination.LOGIN
                            }
                        }
                    )
                }

                AppDestination.LOGIN -> {
                    // Every successful login lands on USER_PANEL with admin mode off; ADMIN_PANEL
                    // is reached only from the account tab.
                    LoginScreen(
                        onLoginSuccess = { isAdminLogin ->
                            model.setAdminMode(false) // Always start in user mode
                            currentDestination = AppDestination.USER_PANEL
                        },
                        onNavigateToRegister = { currentDestination = AppDestination.REGISTER }
                    )
                }

                AppDestination.REGISTER -> {
                    // Registration goes straight to USER_PANEL without a separate login step.
                    RegisterScreen(
                        onRegisterSuccess = { currentDestination = AppDestination.USER_PANEL },
                        onNavigateToLogin = { currentDestination = AppDestination.LOGIN }
                    )
                }

                AppDestination.USER_PANEL -> {
                    // weight(1f) gives the tab screen all the height left over once the bottom nav
                    // has been measured, so the nav stays pinned to the bottom.
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Screen area
                        Box(modifier = Modifier.weight(1f)) {
                            // Changing tabs only rewrites currentUserNavScreen; the destination
                            // stays USER_PANEL.
                            when (currentUserNavScreen) {
                                UserNavScreen.HOME -> {
                                    // A product click records the product as recently viewed and
                                    // sets activeProduct before the destination changes, so
                                    // PRODUCT_DETAIL finds a non-null selection. The categories
                                    // and search callbacks both open the CATEGORIES tab.
                                    HomeScreen(
                                        viewModel = model,
                                        onProductClick = { product ->
                                            model.addToRecentlyViewed(product)
                                            activeProduct = product
                                            currentDestination = AppDestination.PRODUCT_DETAIL
                                        },
                                        onNavigateToCategories = { currentUserNavScreen = UserNavScreen.CATEGORIES },
                                        onNavigateToProductsSearch = { currentUserNavScreen = UserNavScreen.CATEGORIES },
                                        onNavigateToOrders = { currentDestination = AppDestination.ORDERS },
                                        onNavigateToCart = { currentUserNavScreen = UserNavScreen.CART },
                                        onNavigateToCheckout = { currentDestination = AppDestination.CHECKOUT },
                                        onOpenDeliveryLocationSheet = { showDeliveryLocationSheet = true }
                                    )
                                }
                                UserNavScreen.CATEGORIES -> {
                                    // Back and "view home" both return to the HOME tab rather than
                                    // to whichever tab came before.
                                    CategoriesScreen(
                                        viewModel = model,
                                        onProductClick = { product ->
                                            model.addToRecentlyViewed(product)
                                            activeProduct = product
                                            currentDestination = AppDestination.PRODUCT_DETAIL
                                        },
                                        onViewHomeClick = { currentUserNavScreen = UserNavScreen.HOME },
                                        onNavigateToCart = { currentUserNavScreen = UserNavScreen.CART },
                                        onBackClick = { currentUserNavScreen = UserNavScreen.HOME }
                                    )
                                }
                                UserNavScreen.NOTIFICATIONS -> {
                                    // The same screen is also the NOTIFICATIONS destination; as a
                                    // tab its back goes to HOME, as a destination it goes back to
                                    // USER_PANEL.
                                    com.example.ui.screens.user.NotificationsScreen(
                                        viewModel = model,
                                        onBack = { currentUserNavScreen = UserNavScreen.HOME }
                                    )
                                }
                                UserNavScreen.ACCOUNT -> {
                                    // Admin mode is switched on before routing to ADMIN_PANEL. The
                                    // logout callback only changes the destination here.
                                    ProfileScreen(
                                        viewModel = model,
                                        onLogout = { currentDestination = AppDestination.LOGIN },
                                        onAdminPanelClick = {
                                            model.setAdminMode(true)
                                            currentDestination = AppDestination.ADMIN_PANEL
                                        },
                                        onNavigateToOrders = { currentDestination = AppDestination.ORDERS },
                                        onNavigateToChat = { currentDestination = AppDestination.SUPPORT_CHAT },
                                        onNavigateToEditAddress = { currentDestination = AppDestination.EDIT_DELIVERY_ADDRESS },
                                        onNavigateToSellerPortal = { currentDestination = AppDestination.SELLER_PORTAL },
                                        onNavigateToGadgets = { currentDestination = AppDestination.GADGETS },
                                        onNavigateToCart = { currentUserNavScreen = UserNavScreen.CART },
                                        onBack = { currentUserNavScreen = UserNavScreen.HOME }
                                    )
                                }
                                UserNavScreen.CART -> {
                                    // Checkout leaves the tab on CART, so backing out of checkout
                                    // returns to the cart.
                                    CartScreen(
                                        viewModel = model,
                                        onCheckoutClick = { currentDestination = AppDestination.CHECKOUT },
                                        onBackToHome = { currentUserNavScreen = UserNavScreen.HOME }
                                    )
                                }
                            }
                        }

                        // Bottom Nav
                        NipKartBottomNav(
                            activeScreen = currentUserNavScreen,
                            onNavigate = { currentUserNavScreen = it },
                            cartCount = totalCartItems,
                            unreadCount = unreadCount
                        )
                    }
                }

                AppDestination.PRODUCT_DETAIL -> {
                    // Picking a similar product swaps activeProduct in place, keeping the
                    // destination, and does not add it to recently viewed. After a successful add
                    // to cart the tab is set to CART before USER_PANEL is shown, so the cart opens
                    // directly.
                    activeProduct?.let { prod ->
                        ProductDetailScreen(
                            product = prod,
                            viewModel = model,
                            onBackClick = { currentDestination = AppDestination.USER_PANEL },
                            onBuyNowClick = { currentDestination = AppDestination.CHECKOUT },
                            onAddToCartSuccess = {
                                currentUserNavScreen = UserNavScreen.CART
                                currentDestination = AppDestination.USER_PANEL
                            },
                            onSimilarProductClick = { clicked -> activeProduct = clicked }
                        )
                    } ?: run {
                        // With no selection the state write happens during composition and
                        // triggers a recomposition that shows USER_PANEL instead of an empty
                        // screen.
                        currentDestination = AppDestination.USER_PANEL
                    }
                }

                AppDestination.CHECKOUT -> {
                    // Back returns to USER_PANEL on its last tab, whether checkout was entered
                    // from the cart, Home or a product's buy-now. A successful checkout goes to
                    // ORDERS.
                    CheckoutScreen(
                        viewModel = model,
                        onBackToCart = { currentDestination = AppDestination.USER_PANEL },
                        onCheckoutSuccess = { currentDestination = AppDestination.ORDERS }
                    )
                }

                AppDestination.ORDERS -> {
                    // Shop-now resets the tab to HOME before leaving. Products chosen here are
                    // opened without being added to recently viewed, unlike clicks from Home or
                    // Categories.
                    OrdersScreen(
                        viewModel = model,
                        onOrderClick = { selectedOrder ->
                            activeOrder = selectedOrder
                            currentDestination = AppDestination.ORDER_DETAIL
                        },
                        onShopNow = {
                            currentUserNavScreen = UserNavScreen.HOME
                            currentDestination = AppDestination.USER_PANEL
                        },
                        onProductSelect = { productSelected ->
                            activeProduct = productSelected
                            currentDestination = AppDestination.PRODUCT_DETAIL
                        },
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }

                AppDestination.ORDER_DETAIL -> {
                    // As with products, a missing selection falls back, here to the orders list.
                    activeOrder?.let { orderItem ->
                        OrderDetailScreen(
                            order = orderItem,
                            viewModel = model,
                            onBack = { currentDestination = AppDestination.ORDERS }
                        )
                    } ?: run {
                        currentDestination = AppDestination.ORDERS
                    }
                }

                AppDestination.SUPPORT_CHAT -> {
                    SupportChatScreen(
                        viewModel = model,
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }

                AppDestination.NOTIFICATIONS -> {
                    NotificationsScreen(
                        viewModel = model,
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }

                AppDestination.EDIT_DELIVERY_ADDRESS -> {
                    EditDeliveryAddressScreen(
                        viewModel = model,
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }

                AppDestination.ADMIN_ADD_PRODUCT -> {
                    // Reached from the seller portal, yet back goes to USER_PANEL rather than
                    // SELLER_PORTAL.
                    AdminAddProductScreen(
                        viewModel = model,
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }

                AppDestination.SELLER_PORTAL -> {
                    com.example.ui.screens.user.SellerPortalScreen(
                        viewModel = model,
                        onBack = { currentDestination = AppDestination.USER_PANEL },
                        onNavigateToAddProduct = { currentDestination = AppDestination.ADMIN_ADD_PRODUCT }
                    )
                }

                AppDestination.GADGETS -> {
                    // The only destination that gets no view model.
                    com.example.ui.screens.user.GadgetsScreen(
                        onBack = { currentDestination = AppDestination.USER_PANEL }
                    )
                }


                AppDestination.ADMIN_PANEL -> {
                    // Leaving the admin panel for the user side turns admin mode off; logout does
                    // not, but the next successful login resets it.
                    AdminPanelScreen(
                        viewModel = model,
                        onBackToUser = {
                            model.setAdminMode(false)
                            currentDestination = AppDestination.USER_PANEL
                        },
                        onLogout = { currentDestination = AppDestination.LOGIN }
                    )
                }
            }

            // --- OVERLAY: DELIVERY ADDRESS SELECTOR SHEET ---
            if (showDeliveryLocationSheet) {
                // Drawn after the when-block inside the same Box, so it stacks above any
                // destination. Only onDismiss clears the flag; opening the full form changes only
                // the destination.
                ChooseDeliveryLocationSheet(
                    viewModel = model,
                    onDismiss = { showDeliveryLocationSheet = false },
                    onNavigateToFullForm = { currentDestination = AppDestination.EDIT_DELIVERY_ADDRESS }
                )
            }
        }
    }
}
