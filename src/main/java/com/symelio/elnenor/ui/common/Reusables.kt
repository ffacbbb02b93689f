/*
 * Shared Compose pieces for the app's screens: top and bottom bars, snackbars, a remote image, a
 * phone field and the add-to-cart sheet for kits. The bars collect AppState's currentUser and
 * shoppingCart flows, so they recompose when sign-in or the cart changes. Small callback classes
 * from this package are built inline and invoked with the receiving scope. The sheet keeps its
 * form values in remember slots and passes them down to DeliveryForm, which writes them back. Its
 * own scope is tied to the sheet, so its snackbar is launched elsewhere.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.models.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// "Sign Out" while someone is signed in, else "Sign In"
fun setSignInSignOutText(isLoggedIn: MutableState<Boolean>): String =
    if (isLoggedIn.value) "Sign Out" else "Sign In"

/**
 * Top bar of every screen: the drawer menu where the screen has one, else a back arrow, and the
 * account menu (profile, sign in or out).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    appState: AppState,
    screen: Screen,
    drawerState: DrawerState,
    onBack: () -> Unit,
    onProfile: () -> Unit,
    onSignInOut: () -> Unit
) {
    // This scope belongs to the bar's composition and runs the drawer opening launched from the
    // click.
    val scope = rememberCoroutineScope()
    val user by appState.currentUser.collectAsState()
    val menuExpanded = remember { mutableStateOf(false) }
    // Keyed on user, so a sign-in or sign-out rebuilds the flag; a non-empty uuid counts as signed
    // in.
    val isLoggedIn = remember(user) { mutableStateOf(user.uuid.isNotEmpty()) }
    // The bar color comes from the screen, and the title and icons are drawn in white on top of
    // it.
    TopAppBar(
        title = { Text(screen.title, color = Color.White) },
        navigationIcon = {
            if (screen.hasDrawer) {
                // drawerState.open suspends while the drawer animates, so it needs a coroutine and
                // cannot run directly in onClick.
                IconButton(onClick = { scope.launch { drawerState.open() } }) {
                    Icon(Icons.Filled.Menu, contentDescription = "Menu", tint = Color.White)
                }
            } else {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
                }
            }
        },
        actions = {
            IconButton(onClick = { menuExpanded.value = true }) {
                Icon(Icons.Filled.AccountCircle, contentDescription = "Account", tint = Color.White)
            }
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
                content = { AppBarMenuItems(onProfile, appState, onSignInOut, menuExpanded, isLoggedIn).invoke(this) }
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = screen.color)
    )
}

// Bottom bar: streams, store, vault, home, sign in or out, and the cart with its line count
@Composable
fun TTFABottomAppBar(
    appState: AppState,
    color: Color,
    onStreams: () -> Unit,
    onStore: () -> Unit,
    onVault: () -> Unit,
    onHome: () -> Unit,
    onSignInOut: () -> Unit,
    onCart: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val cart by appState.shoppingCart.collectAsState()
    val user by appState.currentUser.collectAsState()
    BottomAppBar(containerColor = color, contentColor = Color.White) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            IconButton(onClick = onStreams) { Icon(Icons.Filled.LiveTv, contentDescription = "Streams") }
            IconButton(onClick = onStore) { Icon(Icons.Filled.Storefront, contentDescription = "Store") }
            IconButton(onClick = onVault) { Icon(Icons.Filled.ConfirmationNumber, contentDescription = "Vault") }
            IconButton(onClick = onHome) { Icon(Icons.Filled.Home, contentDescription = "Home") }
            // BottomBarLogout signs the user out only when the email is not empty, then calls
            // onSignInOut in both cases. So this one button serves as both sign out and the path
            // to sign in.
            IconButton(onClick = { scope.launch(block = BottomBarLogout(appState, onSignInOut)) }) {
                // The icon is chosen by a non-empty email, while AppBar decides sign-in by a
                // non-empty uuid.
                if (user.email.isNotEmpty()) Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Sign Out")
                else Icon(Icons.AutoMirrored.Filled.Login, contentDescription = "Sign In")
            }
            IconButton(onClick = onCart) {
                // The badge counts cart lines, not units: a line of 3 shirts and a line of 1
                // ticket show 2.
                BadgedBox(badge = { CartBadge(cart.size).invoke(this) }) {
                    Icon(Icons.Filled.ShoppingCart, contentDescription = "Cart")
                }
            }
        }
    }
}

// Snackbar with "Ok" and "Cancel"
@Composable
fun AppSnackbar(modifier: Modifier, snackbarData: SnackbarData, shape: Shape) {
    val textColor = Color.White
    // The Ok and Cancel buttons end the waiting showSnackbar call, with ActionPerformed after
    // performAction and Dismissed after dismiss.
    Snackbar(
        modifier = modifier,
        shape = shape,
        action = { TextButton(onClick = { snackbarData.performAction() }, content = { AppSnackbarActionLabel(textColor).invoke(this) }) },
        dismissAction = { TextButton(onClick = { snackbarData.dismiss() }, content = { AppSnackbarDismissLabel(textColor).invoke(this) }) }
    ) {
        Text(snackbarData.visuals.message)
    }
}

// Snackbar with one action button
@Composable
fun AppActionSnackbar(modifier: Modifier, snackbarData: SnackbarData, actionLabel: String?, shape: Shape) {
    Snackbar(
        modifier = modifier,
        shape = shape,
        action = {
            if (actionLabel != null) {
                // A null actionLabel draws no button, leaving only the message.
                TextButton(onClick = { snackbarData.performAction() }) { Text(actionLabel, color = Color.White) }
            }
        }
    ) {
        Text(snackbarData.visuals.message)
    }
}

// An image from a URL; a failed load says why in a snackbar
@Composable
fun RemoteImage(url: String, modifier: Modifier, contentDescription: String, contentScale: ContentScale) {
    val scope = rememberCoroutineScope()
    // Each RemoteImage has its own host, so a load error shows inside this image's Box, not in the
    // screen's snackbar host.
    val snackbarHostState = remember { SnackbarHostState() }
    Box(modifier) {
        // matchParentSize sizes the image to the Box, so the caller's modifier sets the size of
        // both the image and the snackbar area.
        AsyncImage(
            model = url,
            contentDescription = contentDescription,
            modifier = Modifier.matchParentSize(),
            contentScale = contentScale,
            onError = { scope.launch(block = RemoteImageError(snackbarHostState, it.result.throwable)) }
        )
        // The host is placed after the image, so the snackbar is drawn on top of it.
        SnackbarHost(snackbarHostState)
    }
}

/**
 * Keeps a TextFieldValue, so the cursor and selection survive recomposition. The phone keyboard is
 * only a hint, and any typed text is stored as is.
 */
@Composable
fun RegistrationPhoneField(state: MutableState<TextFieldValue>, label: String = "Phone") {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true
    )
}

/**
 * Sheet of a kit: its sizes, the quantity, pickup or delivery (with the delivery details), and
 * "Add to Cart".
 */
@Composable
fun AddToCartSheetContent(
    products: List<Product>,
    shoppingCart: List<CartItem>,
    districts: List<District>,
    appState: AppState,
    snackBarMessage: MutableState<String>,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val deliveryInfo = appState.deliveryInfo.collectAsState()
    // These values are copied from deliveryInfo once, when the sheet enters composition. Later
    // AppState changes do not refresh them, but DeliveryForm edits them in place.
    val address = remember { mutableStateOf(deliveryInfo.value.address ?: "") }
    val isEditing = remember { mutableStateOf(false) }
    val districtName = remember { mutableStateOf(deliveryInfo.value.district?.name ?: "") }
    val deliveryCost = remember { mutableStateOf(deliveryInfo.value.district?.delivery_cost ?: 0.0) }
    val phone = remember { mutableStateOf(deliveryInfo.value.phone ?: "") }
    val pressed = remember { mutableStateOf(false) }
    // Keyed on products, so a new product list resets the choice to its first variant and the
    // quantity to 1.
    val selected = remember(products) { mutableStateOf(products.firstOrNull()) }
    val quantity = remember(products) { mutableStateOf(1) }
    // An empty products list draws nothing at all.
    val product = selected.value ?: return

    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(product.name)
        // The Double price is shown after a literal dollar sign, so 45.0 reads "$45.0".
        Text("$${product.price}")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            products.forEach { variant ->
                FilterChip(
                    selected = variant == product,
                    onClick = { selected.value = variant; quantity.value = 1 },
                    label = { Text(variant.size) }
                )
            }
        }
        Row {
            // Both buttons keep the quantity between 1 and quantity_avail. With 3 in stock, "+"
            // stops at 3. With 0 in stock, it stays at 1.
            TextButton(onClick = { if (quantity.value > 1) quantity.value-- }) { Text("-") }
            Text(quantity.value.toString(), Modifier.padding(12.dp))
            TextButton(onClick = { if (quantity.value < product.quantity_avail) quantity.value++ }) { Text("+") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the type is changed; the address, district and phone in the stored info are
            // kept.
            FilterChip(
                selected = deliveryInfo.value.type == "pickup",
                onClick = { appState.setDeliveryInfo(deliveryInfo.value.copy(type = "pickup")) },
                label = { Text("Pickup") }
            )
            FilterChip(
                selected = deliveryInfo.value.type == "delivery",
                onClick = { appState.setDeliveryInfo(deliveryInfo.value.copy(type = "delivery")); isEditing.value = true },
                label = { Text("Delivery") }
            )
        }
        // visible is always true, so the delivery panel is always shown, and DeliveryForm itself
        // chooses between pickup and delivery content.
        AnimatedVisibility(
            visible = true,
            content = { DeliveryForm(districts, scope, appState, deliveryInfo, address, isEditing, districtName, deliveryCost, phone).invoke(this) }
        )
        Spacer(Modifier.height(12.dp))
        // The new line's id is the current cart size, so a cart of 2 lines gives it id 2. msp_id
        // is the product id, and index is the variant's position in products. The line total is
        // price times quantity, so 45.0 × 2 gives 90.0. The message is set before the snackbar
        // reads it. onDismiss runs last, after the pressed flag and its release have been
        // launched.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                val index = products.indexOf(product)
                appState.addToCart(
                    CartItem(
                        shoppingCart.size, "Kit", "physical", product.size, product.color, product.flavor, product.sku,
                        product.name, product.price.toFloat(), quantity.value, product.price.toFloat() * quantity.value,
                        product.quantity_avail, product.id.toInt(), index
                    )
                )
                snackBarMessage.value = "${quantity.value} x ${product.name} (${product.size}) added to your cart"
                // the sheet's own scope ends with the sheet, so the snackbar runs on the screen's main thread
                CoroutineScope(Dispatchers.Main).launch(block = AddToCartSheetSnackbar(snackbarHostState, snackBarMessage))
                pressed.value = true
                scope.launch(block = PressRelease(pressed))
                onDismiss()
            }
        ) { Text("Add to Cart") }
    }
}
