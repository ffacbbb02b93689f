/*
 * Holds the app's top-level Compose screens, from the splash through home, sign-in and
 * registration, store and cart, the ticket vault, streams, profile and orders, plus the cards and
 * rows they draw. Most screens read AppState flows with collectAsState, keep local form and UI
 * flags in remember, and pass both into helper callables such as HomeScreenContent, invoked on the
 * spot. Navigation goes through the callbacks and components passed in; the one-shot flags
 * navigateToVault and navToViewer are set back to false in AppState before their callback
 * navigates. Longer work runs in LaunchedEffect or a remembered coroutine scope, and each screen
 * with a snackbar owns its SnackbarHostState.
 */
package com.symelio.elnenor.ui.screens

import android.net.Uri
import android.widget.VideoView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.ETicket
import com.symelio.elnenor.models.Match
import com.symelio.elnenor.models.PhysicalOrder
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.models.Tier
import com.symelio.elnenor.nav.CartComponent
import com.symelio.elnenor.nav.HomeComponent
import com.symelio.elnenor.nav.LoginComponent
import com.symelio.elnenor.nav.NewPasswordComponent
import com.symelio.elnenor.nav.OrdersComponent
import com.symelio.elnenor.nav.ProfileComponent
import com.symelio.elnenor.nav.RegistrationComponent
import com.symelio.elnenor.nav.ResetPasswordComponent
import com.symelio.elnenor.nav.SplashComponent
import com.symelio.elnenor.nav.StoreComponent
import com.symelio.elnenor.nav.StreamPlayerComponent
import com.symelio.elnenor.nav.StreamsComponent
import com.symelio.elnenor.nav.TicketViewerComponent
import com.symelio.elnenor.nav.VaultComponent
import com.symelio.elnenor.ui.common.AppBar
import com.symelio.elnenor.ui.common.LottieLoadingScreen
import com.symelio.elnenor.ui.common.RegistrationPhoneField
import com.symelio.elnenor.ui.common.RemoteImage
import com.symelio.elnenor.ui.common.SupabaseDateConverter
import com.symelio.elnenor.ui.common.formatHMS
import com.symelio.elnenor.ui.theme.TTFATheme
import com.symelio.elnenor.utils.MAX_STREAM_TIME
import com.symelio.elnenor.utils.START_TIME
import com.symelio.elnenor.utils.TTFA_BLACK
import com.symelio.elnenor.utils.TTFA_GREEN
import com.symelio.elnenor.utils.TTFA_RED
import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.landing_bg
import elnenor.composeapp.generated.resources.logo
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

// ===================================================
// SPLASH
// ===================================================

/**
 * Loads what Home needs (matches, districts), starts the live match feed and signs a remembered
 * account in again, then hands over.
 */
@Composable
fun SplashScreen(component: SplashComponent) {
    val appState = component.appState
    // LaunchedEffect(Unit) runs this sequence once per entry into the composition, one step after
    // the other, so onSplashComplete is reached only after the matches are stored, districts are
    // tried, listenToMatches returns and any remembered sign in has been attempted.
    LaunchedEffect(Unit) {
        // Unlike the districts fetch below, this fetch is not wrapped in runCatching, so an
        // exception from it leaves the effect before the remaining steps, including
        // onSplashComplete.
        appState.setMatches(appState.apiService.fetchMatches())
        // A failed districts fetch is swallowed and setDistricts is simply not called, so
        // districts keep their earlier value and the splash still moves on.
        runCatching { appState.setDistricts(appState.apiService.fetchDistricts()) }
        appState.listenToMatches()
        var remembered: Pair<String, String>? = null
        // The stored email and password arrive through this callback and are only captured here;
        // the sign in runs after autoLoginIfRemembered returns. If the callback is never called,
        // remembered stays null and no sign in is tried.
        appState.autoLoginIfRemembered { email, password -> remembered = email to password }
        remembered?.let { (email, password) -> appState.signIn(email, password, true) }
        component.onSplashComplete()
    }
    // The Box stacks the background image and the centred column, the column drawn on top.
    Box(Modifier.fillMaxSize()) {
        // FillBounds stretches the image to the box in both directions, so its aspect ratio is not
        // kept.
        Image(
            painter = painterResource(Res.drawable.landing_bg),
            contentDescription = "elnenor splash background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(Res.drawable.logo), contentDescription = "TTFA Logo", modifier = Modifier.size(96.dp))
            LottieLoadingScreen()
            // The version text comes from the component, prefixed with "v".
            Text("v${component.appVersion}", color = Color.White)
        }
    }
}

// ===================================================
// HOME
// ===================================================

@Composable
fun HomeScreen(
    component: HomeComponent,
    appState: AppState,
    onBack: () -> Unit,
    onProfile: () -> Unit,
    onSignInOut: () -> Unit,
    onCart: () -> Unit,
    onHome: () -> Unit,
    onMatchDetails: () -> Unit,
    onOrders: () -> Unit,
    onStore: () -> Unit,
    onStreams: () -> Unit,
    onVault: () -> Unit
) {
    // The drawer, top bar, bottom bar, snackbar host and content are all built from the state
    // declared here, which is shared between them by passing the same holders to each helper.
    val scope = rememberCoroutineScope()
    val leftDrawerState = rememberDrawerState(DrawerValue.Closed)
    val user by appState.currentUser.collectAsState()
    // remember(user) rebuilds the flag whenever the collected user changes, so it follows sign in
    // and sign out; an empty uuid counts as signed out.
    val isLoggedIn = remember(user) { mutableStateOf(user.uuid.isNotEmpty()) }
    val matches = appState.matches.collectAsState()
    val selectedMatch = appState.selectedMatch.collectAsState()
    val matchForViewing by appState.selectedMatchForViewing.collectAsState()
    // numbers and miniCart are parallel lists indexed by ticket tier of the match in the sheet:
    // numbers[i] holds the quantity picked for tier i and miniCart[i] that tier's cart line.
    val numbers = remember { mutableStateListOf<Int>() }
    val miniCart = remember { mutableStateListOf<CartItem>() }
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isButtonEnabled = remember { mutableStateOf(false) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val rightDrawerOpen = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Any non-empty text written here is shown by the effect below and then cleared, so screen
    // parts queue a message by setting this value.
    val snackBarMessage = remember { mutableStateOf("") }

    // one quantity and one cart line per tier of the match whose sheet opens
    LaunchedEffect(showBottomSheet.value, selectedMatch.value) {
        // The effect reruns whenever the sheet opens or closes or the selected match changes; it
        // rebuilds the lists only while the sheet is showing and a match is selected, so closing
        // the sheet leaves the last lists in place.
        val match = selectedMatch.value
        if (showBottomSheet.value && match != null) {
            // Clearing first matters because each run appends one entry per tier; without it a
            // reopened sheet would append a second set and the indices would no longer match the
            // tiers.
            numbers.clear()
            miniCart.clear()
            // Null ticketprice, total or sold count as 0: a tier priced 50 with total 200 and sold
            // 150 gets 50.0 as its price and 200 - 150 = 50 as the count after the two zero
            // values. The tier index i is passed both first and last, and the label reads like "A
            // vs. B - Grandstand".
            match.ticket_tiers.forEachIndexed { i, tier ->
                numbers.add(0)
                miniCart.add(
                    CartItem(
                        i, "Match Ticket", "digital", null, null, null, null,
                        "${match.team1.name} vs. ${match.team2.name} - ${tier.tiername}",
                        (tier.ticketprice ?: 0).toFloat(), 0, 0f,
                        (tier.total ?: 0) - (tier.sold ?: 0), match.id, i
                    )
                )
            }
        }
    }
    // Keyed on the text: showSnackbar suspends until the snackbar is gone, then the value goes
    // back to empty, and the rerun this causes sees an empty string and does nothing. Because the
    // value returns to empty, the same text can be posted again later.
    LaunchedEffect(snackBarMessage.value) {
        if (snackBarMessage.value.isNotEmpty()) {
            snackbarHostState.showSnackbar(snackBarMessage.value)
            snackBarMessage.value = ""
        }
    }

    // The left drawer content gets the drawer state and the isLoggedIn flag together with every
    // navigation callback it may need.
    ModalNavigationDrawer(
        drawerState = leftDrawerState,
        drawerContent = { HomeScreenDrawer(
            scope, leftDrawerState, isLoggedIn, appState,
            onSignInOut, onHome, onCart, onVault, onOrders, onStreams, onStore
        ).invoke() }
    ) {
        // The Box lets the right-hand panel below sit on top of the whole Scaffold.
        Box(Modifier.fillMaxSize()) {
            // Each slot helper is built and invoked on the spot; content receives the Scaffold's
            // padding as it.
            Scaffold(
                topBar = { HomeScreenTopBar(appState, leftDrawerState, onBack, onProfile, onSignInOut).invoke() },
                bottomBar = { HomeScreenBottomBar(appState, onStreams, onStore, onVault, onHome, onSignInOut, onCart).invoke() },
                snackbarHost = { HomeScreenSnackbarHost(snackbarHostState).invoke() },
                content = { HomeScreenContent(
                    matches, component, numbers, miniCart, sheetState,
                    isButtonEnabled, showBottomSheet, rightDrawerOpen, selectedMatch, scope, snackBarMessage
                ).invoke(it) }
            )
            // right-hand panel with the full description of the match whose details were asked for
            if (rightDrawerOpen.value && matchForViewing != null) {
                // A tap on the dimmed backdrop closes the panel and clears the viewed match, so
                // both conditions of the if above turn false.
                Box(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable {
                        rightDrawerOpen.value = false
                        appState.setSelectedMatchForViewing(null)
                    }
                ) {
                    // The panel slides in from and out to its own width at the right edge,
                    // together with a fade.
                    AnimatedVisibility(
                        visible = rightDrawerOpen.value,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        enter = slideInHorizontally { it } + fadeIn(),
                        exit = slideOutHorizontally { it } + fadeOut()
                    ) {
                        // The panel covers the full height and 85 percent of the width, leaving a
                        // strip of the backdrop visible to tap.
                        Surface(Modifier.fillMaxHeight().fillMaxWidth(0.85f), color = Color.White) {
                            Column(Modifier.padding(24.dp).verticalScroll(rememberScrollState())) {
                                Spacer(Modifier.height(48.dp))
                                // matchForViewing is a delegated property, so the null check above
                                // does not smart-cast it, hence the safe calls.
                                Text(
                                    "${matchForViewing?.team1?.name} vs. ${matchForViewing?.team2?.name}",
                                    color = TTFA_RED, fontSize = 20.sp, fontWeight = FontWeight.Bold
                                )
                                // A missing venue name or description shows as empty text.
                                Text(matchForViewing?.venue?.name ?: "", color = TTFA_BLACK)
                                Spacer(Modifier.height(16.dp))
                                Text(matchForViewing?.full_description ?: "", color = TTFA_BLACK)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one match on a translucent black card; "Buy Tickets" is always enabled, while "Details" is
 * enabled only when isButtonEnabled is true.
 */
@Composable
fun MatchCard(match: Match, index: Int, isButtonEnabled: Boolean, onClick: () -> Unit, onDetailsClick: () -> Unit) {
    // A new converter is made and the timestamp parsed again on every recomposition of the card.
    val kickoff = SupabaseDateConverter().parseSupabaseTimestampToKotlinxDate(match.datetime)
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.6f))
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("${match.team1.name} vs. ${match.team2.name}", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(match.description, color = Color.White)
            Text(match.venue.name, color = Color.White)
            Text(kickoff, color = Color.White)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDetailsClick, enabled = isButtonEnabled) { Text("Details") }
                Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)) {
                    Text("Buy Tickets", color = Color.White)
                }
            }
        }
    }
}

// One ticket tier of the sheet: name, price, seats left, and the quantity picked
@Composable
fun ticketTierRow(ticketTiers: List<Tier>, tabIndex: Int, numbers: SnapshotStateList<Int>, miniCart: SnapshotStateList<CartItem>) {
    // The index must be inside ticketTiers, or the lookup throws; numbers is read with getOrElse,
    // so a tier whose quantity slot does not exist yet shows 0.
    val tier = ticketTiers[tabIndex]
    // Missing counts count as 0: total 100 and sold 40 leave 60, and a null total with sold 5
    // gives -5.
    val available = (tier.total ?: 0) - (tier.sold ?: 0)
    val quantity = numbers.getOrElse(tabIndex) { 0 }
    // onChange is called with the new quantity and gets numbers, the index and miniCart to update.
    val onChange = TicketTierQuantityChange(numbers, tabIndex, miniCart)
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(tier.tiername ?: "", fontWeight = FontWeight.SemiBold)
            Text("$${tier.ticketprice ?: 0} - $available left")
        }
        // The buttons keep the quantity within 0 to available: at 0 the minus does nothing, and
        // with 3 left and 3 picked the plus does nothing. Both stay disabled until numbers holds a
        // slot for this tier.
        TextButton(onClick = { if (quantity > 0) onChange(quantity - 1) }, enabled = tabIndex < numbers.size) { Text("-") }
        Text(quantity.toString())
        TextButton(onClick = { if (quantity < available) onChange(quantity + 1) }, enabled = tabIndex < numbers.size) { Text("+") }
    }
}

/**
 * The logo and title drawn on top of the navigation drawer.
 */
@Composable
fun NavDrawerHeader() {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(Res.drawable.logo), contentDescription = "TTFA Logo", modifier = Modifier.size(72.dp))
        Text("TTFA Tickets", color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/**
 * selected is always false, so every item uses the unselected black container and white text and
 * icon.
 */
@Composable
fun DrawerItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    NavigationDrawerItem(
        icon = { Icon(icon, contentDescription = null, tint = Color.White) },
        label = { Text(label, color = Color.White) },
        selected = false,
        onClick = onClick,
        colors = NavigationDrawerItemDefaults.colors(unselectedContainerColor = Color.Black)
    )
}

/**
 * Each helper returns the Material icon for one destination: the vault uses ConfirmationNumber and
 * the shop Storefront.
 */
fun homeIcon(): ImageVector = Icons.Filled.Home
fun cartIcon(): ImageVector = Icons.Filled.ShoppingCart
fun vaultIcon(): ImageVector = Icons.Filled.ConfirmationNumber
fun ordersIcon(): ImageVector = Icons.AutoMirrored.Filled.ReceiptLong
fun streamsIcon(): ImageVector = Icons.Filled.LiveTv
fun shopIcon(): ImageVector = Icons.Filled.Storefront
fun signInSignOutIcon(): ImageVector = Icons.AutoMirrored.Filled.Login
/**
 * Unlike the helpers above, this one is a top-level value.
 */
val TtfaWebsiteIcon: ImageVector = Icons.Filled.Public

// ===================================================
// LOGIN, REGISTRATION, PASSWORD
// ===================================================

@Composable
fun LoginScreen(
    component: LoginComponent,
    appState: AppState,
    onRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    onHome: () -> Unit,
    onCartFromLogin: () -> Unit,
    onVaultFromLogin: () -> Unit,
    onStreamsFromLogin: () -> Unit
) {
    // The form state lives here and survives recomposition, but not leaving this screen.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisibility = remember { mutableStateOf(false) }
    val rememberMe = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The Box centres the form within the area left after the Scaffold's padding.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            // LoginScreenContent gets every holder, the scope and the snackbar state, and the
            // trailing () invokes it inside this Box.
            LoginScreenContent(
                email, password, appState, onCartFromLogin, onVaultFromLogin, onStreamsFromLogin, onHome,
                scope, component, passwordVisibility, rememberMe, snackbarHostState
            )()
        }
    }
}

/**
 * Registration form whose fields are all local state; a tap on Register gathers them into one sign
 * up call and shows its outcome.
 */
@Composable
fun RegistrationScreen(component: RegistrationComponent, appState: AppState, onBack: () -> Unit, onHome: () -> Unit) {
    val fullName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val addressLine1 = remember { mutableStateOf("") }
    val addressLine2 = remember { mutableStateOf("") }
    val sex = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val expandedSex = remember { mutableStateOf(false) }
    val expandedDistrict = remember { mutableStateOf(false) }
    // The phone fields hold TextFieldValue, keeping cursor and selection with the text; only the
    // text goes to sign up.
    val phoneFieldState = remember { mutableStateOf(TextFieldValue("")) }
    val deliveryPhoneFieldState = remember { mutableStateOf(TextFieldValue("")) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // derivedStateOf recomputes only when either password state changes, and remember needs no
    // keys because both holders are themselves remembered. Password "abc123" with an empty confirm
    // gives false, and with "abc12" gives true.
    val passwordMismatch = remember { derivedStateOf { confirmPassword.value.isNotEmpty() && confirmPassword.value != password.value } }
    // The two options are rebuilt on each recomposition but never change.
    val sexOptions = listOf("Male", "Female")
    val districts = appState.districts.collectAsState()
    // The district starts as District("", 0.0) until one is picked from the districts menu.
    val selectedDistrict = remember { mutableStateOf(District("", 0.0)) }

    // A local function so it can reach every form holder; it launches in the screen's scope, which
    // is cancelled when the screen leaves the composition.
    fun onRegisterClicked() {
        scope.launch {
            // async runs RegistrationSignUp as its block in this scope, and await below suspends
            // until the response is back.
            val deferredResponse = async(
                block = RegistrationSignUp(
                    appState, fullName, email, password, addressLine1, addressLine2,
                    phoneFieldState, deliveryPhoneFieldState, sex, selectedDistrict
                )
            )
            val finalResponse = deferredResponse.await()
            // Only a response equal to exactly "success" takes this branch; any other value goes
            // to the failure snackbar.
            if (finalResponse.response == "success") {
                // showSnackbar suspends until the snackbar is dismissed or times out, so onBack
                // runs only after the message has been seen.
                snackbarHostState.showSnackbar("Registration successful. Please confirm your email, then log in.")
                onBack()
            } else {
                // The failure snackbar runs in its own coroutine, so this one ends without waiting
                // for it and the user stays on the form.
                scope.launch(block = RegistrationResultSnackbar(snackbarHostState, finalResponse))
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Sign Up", color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = TTFA_RED)
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedTextField(fullName.value, { fullName.value = it }, Modifier.fillMaxWidth(), label = { Text("Full Name") }, singleLine = true)
            OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true)
            // passwordVisible drives both the toggle's icon and this field's masking, so one tap
            // changes both.
            OutlinedTextField(
                password.value, { password.value = it }, Modifier.fillMaxWidth(),
                label = { RegistrationPasswordLabel.invoke() },
                trailingIcon = { RegistrationPasswordToggle(passwordVisible).invoke() },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true
            )
            // The confirm field has its own visibility flag and shows the mismatch line as
            // supporting text.
            OutlinedTextField(
                confirmPassword.value, { confirmPassword.value = it }, Modifier.fillMaxWidth(),
                label = { Text("Confirm Password") },
                trailingIcon = { RegistrationConfirmPasswordToggle(confirmPasswordVisible).invoke() },
                supportingText = { RegistrationPasswordMismatch(passwordMismatch).invoke() },
                visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true
            )
            // Inside content, this is the box's ExposedDropdownMenuBoxScope, handed on so the
            // dropdown can anchor its menu to the field.
            ExposedDropdownMenuBox(
                expanded = expandedSex.value,
                onExpandedChange = { expandedSex.value = it },
                content = { RegistrationSexDropdown(sex, expandedSex, sexOptions).invoke(this) }
            )
            OutlinedTextField(addressLine1.value, { addressLine1.value = it }, Modifier.fillMaxWidth(), label = { Text("Address Line 1") }, singleLine = true)
            OutlinedTextField(addressLine2.value, { addressLine2.value = it }, Modifier.fillMaxWidth(), label = { Text("Address Line 2") }, singleLine = true)
            // The district menu gets the selected district, its own expanded flag and the
            // collected districts.
            ExposedDropdownMenuBox(
                expanded = expandedDistrict.value,
                onExpandedChange = { expandedDistrict.value = it },
                content = { RegistrationDistrictDropdown(selectedDistrict, expandedDistrict, districts).invoke(this) }
            )
            // Both phone fields use the same component with separate state; only the second gets a
            // custom label.
            RegistrationPhoneField(state = phoneFieldState)
            RegistrationPhoneField(state = deliveryPhoneFieldState, label = "Delivery Phone")
            // Register stays enabled unless the passwords differ; no other field is checked on
            // this screen before sign up.
            Button(
                onClick = { onRegisterClicked() },
                enabled = !passwordMismatch.value,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)
            ) { Text("Register", color = Color.White) }
        }
    }
}

/**
 * The content gets the Scaffold padding as its modifier, so the form starts below the top bar.
 */
@Composable
fun ResetPasswordScreen(component: ResetPasswordComponent, appState: AppState) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Reset Password") },
                navigationIcon = { ResetPasswordBackIcon(component).invoke() }
            )
        }
    ) { padding ->
        ResetPasswordComponentUI(component, appState, Modifier.padding(padding))
    }
}

/**
 * The email is local; the loading flag and reply message come from AppState flows, which this
 * composable only reads.
 */
@Composable
fun ResetPasswordComponentUI(component: ResetPasswordComponent, appState: AppState, modifier: Modifier = Modifier) {
    val email = remember { mutableStateOf("") }
    val loading = appState.isLoading.collectAsState().value
    val message = appState.resetMessage.collectAsState().value
    Column(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true)
        // The button is disabled while isLoading is true, so a second request cannot start from
        // here until it turns false; the email text is sent as typed.
        Button(
            onClick = { component.sendResetLink(email.value) },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED),
            content = { ResetPasswordButtonContent(loading).invoke(this) }
        )
        // A null message shows nothing; any other text is shown below the button.
        if (message != null) Text(message)
    }
}

/**
 * Unlike the reset screen, the loading flag here is local, and the reply comes from AppState's
 * newPasswordMessage.
 */
@Composable
fun NewPasswordScreen(component: NewPasswordComponent, appState: AppState, onPasswordUpdated: () -> Unit) {
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val message = appState.newPasswordMessage.collectAsState().value
    // Keyed on the component, so clearMessage runs once when the screen appears and again only if
    // a different component is passed.
    LaunchedEffect(component) { component.clearMessage() }
    Scaffold(topBar = { TopAppBar(title = { Text("Set New Password") }) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                password.value, { password.value = it }, Modifier.fillMaxWidth(),
                label = { Text("New Password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true
            )
            // isLoading is set to true before launching, so the button disables at once;
            // NewPasswordUpdate gets the same holder, and the button stays disabled until
            // something sets it back to false.
            Button(
                onClick = {
                    isLoading.value = true
                    scope.launch(block = NewPasswordUpdate(appState, onPasswordUpdated, password, isLoading))
                },
                enabled = !isLoading.value && password.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED),
                content = { NewPasswordButtonContent(isLoading).invoke(this) }
            )
            // A null message shows nothing; any other text is shown below the button.
            if (message != null) Text(message)
        }
    }
}

// ===================================================
// STORE AND CART
// ===================================================

@Composable
fun StoreScreen(component: StoreComponent) {
    // Catalogue state comes from AppState, while the sheet, drawer, snackbar and card flags are
    // local and handed to StoreScreenContent.
    val appState = component.appState
    val groupedKits = appState.groupedKits.collectAsState()
    val isLoadingProducts = appState.isLoadingProducts.collectAsState()
    val shoppingCart = appState.shoppingCart.collectAsState()
    val districts = appState.districts.collectAsState()
    val selectedGroup = appState.selectedGroup.collectAsState()
    val sheetState = rememberModalBottomSheetState()
    val snackbarHostState = remember { SnackbarHostState() }
    val rightDrawerOpen = remember { mutableStateOf(false) }
    val lastClickedKit = remember { mutableStateOf("") }
    val products = remember { mutableStateOf(emptyList<Product>()) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val snackBarMessage = remember { mutableStateOf("") }
    val showFront = remember { mutableStateOf(true) }

    // The catalogue loads once per entry; the loading flag is set before and cleared after whether
    // or not the fetch worked, because runCatching keeps a failure from skipping the last line.
    LaunchedEffect(Unit) {
        appState.setIsLoadingProducts(true)
        runCatching {
            val list = appState.apiService.fetchProducts()
            appState.setProducts(list)
            // groupBy on name puts products with the same name under one key, keeping their order:
            // three products named "Home Kit" and one "Away Kit" give two groups of sizes 3 and 1.
            appState.setGroupedKits(list.groupBy { it.name })
        }
        appState.setIsLoadingProducts(false)
    }

    // Each slot helper is built and invoked on the spot; content receives the Scaffold padding as
    // it.
    Scaffold(
        topBar = { StoreScreenTopBar(component).invoke() },
        bottomBar = { StoreScreenBottomBar(component).invoke() },
        snackbarHost = { StoreScreenSnackbarHost(snackbarHostState).invoke() },
        content = { StoreScreenContent(
            groupedKits, component, sheetState, isLoadingProducts, rightDrawerOpen, lastClickedKit, products,
            showBottomSheet, snackBarMessage, snackbarHostState, shoppingCart, districts, selectedGroup, showFront
        ).invoke(it) }
    )
}

// One kit: its front image, name and price, with info and a shimmering "Buy" button
@Composable
fun KitCard(kit: Product, onCardClick: () -> Unit, onBuy: () -> Unit, onInfo: (Product) -> Unit) {
    // The scope outlives each click, so the press release coroutine can run after onBuy returns.
    val scope = rememberCoroutineScope()
    val pressed = remember { mutableStateOf(false) }
    val shimmerActive = remember { mutableStateOf(true) }
    val shimmerOffset = remember { Animatable(0f) }
    // The shimmer effect is composed only while shimmerActive is true; KitCardShimmer gets the
    // offset animatable, 1200 and the flag, and once the flag turns false the LaunchedEffect
    // leaves the composition and its coroutine is cancelled.
    if (shimmerActive.value) {
        // A new KitCardShimmer is built on each recomposition, but LaunchedEffect keeps running
        // the first block while its Unit key stays the same.
        LaunchedEffect(Unit, KitCardShimmer(shimmerOffset, 1200, shimmerActive))
    }
    // A tap anywhere on the card calls onCardClick; the two buttons below handle their own taps.
    Card(Modifier.fillMaxWidth().clickable { onCardClick() }) {
        Column(Modifier.padding(12.dp)) {
            // The front image is cropped to fill the full width at 180 dp high, with the kit name
            // as its description.
            RemoteImage(kit.frontImage, Modifier.fillMaxWidth().height(180.dp), kit.name, ContentScale.Crop)
            Text(kit.name, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text("$${kit.price}")
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { onInfo(kit) }) { Text("Info") }
                // pressed is set before KitCardPressRelease is launched with it, and onBuy runs at
                // once without waiting for that coroutine.
                Button(
                    onClick = {
                        pressed.value = true
                        scope.launch(block = KitCardPressRelease(pressed))
                        onBuy()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)
                ) { Text("Buy", color = Color.White) }
            }
        }
    }
}

/**
 * Shows the cart lines, the delivery choice and the order totals from AppState, and starts
 * checkout or sends the user to sign in first.
 */
@Composable
fun CartScreen(
    componentContext: CartComponent,
    appState: AppState,
    onBack: () -> Unit,
    onProfile: () -> Unit,
    onSignInOut: () -> Unit,
    onCart: () -> Unit,
    onHome: () -> Unit,
    onMatchDetails: () -> Unit,
    onOrders: () -> Unit,
    onStore: () -> Unit,
    onStreams: () -> Unit,
    onVault: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val shoppingCart by appState.shoppingCart.collectAsState()
    val order by appState.order.collectAsState()
    val deliveryInfo by appState.deliveryInfo.collectAsState()
    val user by appState.currentUser.collectAsState()
    val isProcessingPayment by appState.isProcessingPayment.collectAsState()
    val paymentUrl by appState.paymentUrl.collectAsState()
    val navigateToVault by appState.navigateToVault.collectAsState()
    val checkOutWarning by appState.checkOutWarning.collectAsState()
    val notLoggedInWarning by appState.notLoggedInWarning.collectAsState()

    if (paymentUrl.isNotEmpty()) {
        WiPayHostedPage(paymentUrl)
        appState.setPaymentUrl("")
    }
    // When the flag turns true it is set back to false first and only then onVault navigates, so
    // one true value navigates once; the rerun the reset causes sees false and does nothing.
    LaunchedEffect(navigateToVault) {
        if (navigateToVault) {
            appState.setNavigateToVault(false)
            onVault()
        }
    }
    // notLoggedInWarning wins whenever it is non-null, even when empty; only a null one lets
    // checkOutWarning show. The effect reruns only when either value changes, so an unchanged
    // warning is not shown again.
    LaunchedEffect(checkOutWarning, notLoggedInWarning) {
        val warning = notLoggedInWarning ?: checkOutWarning
        if (warning.isNotEmpty()) snackbarHostState.showSnackbar(warning)
    }

    // Each slot helper is built and invoked on the spot; the top bar gets a Screen titled "Cart"
    // in TTFA_RED.
    Scaffold(
        topBar = { CartScreenTopBar(componentContext, Screen("Cart", false, TTFA_RED), onBack, onProfile, onSignInOut).invoke() },
        bottomBar = { CartScreenBottomBar(componentContext, onStreams, onStore, onVault, onHome, onSignInOut, onCart).invoke() },
        snackbarHost = { CartScreenSnackbarHost(snackbarHostState).invoke() }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            // The empty message appears above the list, which is still composed with zero rows.
            if (shoppingCart.isEmpty()) {
                Text("Your cart is empty.", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            }
            // weight(1f) gives the list the height left over, so the totals and button stay at the
            // bottom.
            LazyColumn(Modifier.weight(1f)) {
                // The cart is read once, so the count, the content type and the row callable all
                // use the same list.
                val list = shoppingCart
                // Arguments are positional: the count, null keys so rows are keyed by position,
                // the content type built by CartListContentType, and CartListItem drawing the row
                // at index it.
                items(
                    list.size,
                    null,
                    CartListContentType(CartListNoContentType, list),
                    { CartListItem(list, componentContext).invoke(this, it) }
                )
            }
            HorizontalDivider()
            // Any type other than "pickup", including an empty one, reads as delivery; a null
            // address or district leaves its part blank, e.g. "Delivery to 5 Main St " when the
            // district is null.
            val delivery = if (deliveryInfo.type == "pickup") "Pickup" else "Delivery to ${deliveryInfo.address ?: ""} ${deliveryInfo.district?.name ?: ""}"
            Text(delivery)
            // "%.2f" always shows two decimals, so 12.5 shows as 12.50; format uses the device's
            // default locale, so the decimal separator can differ.
            Text("Subtotal: $${"%.2f".format(order.subtotal)}")
            Text("Delivery: $${"%.2f".format(order.deliveryCost)}")
            Text("Total: $${"%.2f".format(order.total)}", fontWeight = FontWeight.Bold)
            // With no email on the current user, the tap records "cart" as the last screen and
            // calls onSignInOut; otherwise checkout starts with the order total and that email.
            Button(
                onClick = {
                    if (user.email.isEmpty()) {
                        appState.setLastScreen("cart")
                        onSignInOut()
                    } else {
                        appState.onCheckOut(order.total, user.email)
                    }
                },
                enabled = shoppingCart.isNotEmpty() && !isProcessingPayment,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)
            ) {
                // The label follows the same flag that disables the button.
                if (isProcessingPayment) Text("Processing payment...", color = Color.White) else Text("Checkout", color = Color.White)
            }
        }
    }
}

/**
 * One cart line with its name, optional size and price, quantity buttons and a remove button.
 */
@Composable
fun CartItemRow(item: CartItem, onQuantityChange: (Int) -> Unit, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(item.name, fontWeight = FontWeight.SemiBold)
            // The size line appears only when the item has a size.
            if (item.size != null) Text("Size: ${item.size}")
            Text("$${"%.2f".format(item.price)}")
        }
        // Minus stops at 1 and plus stops at quantity_avail: at quantity 1 the minus does nothing,
        // and with 4 available and 4 chosen the plus does nothing; removal only happens through
        // Remove.
        TextButton(onClick = { if (item.quantity > 1) onQuantityChange(item.quantity - 1) }) { Text("-") }
        Text(item.quantity.toString())
        TextButton(onClick = { if (item.quantity < item.quantity_avail) onQuantityChange(item.quantity + 1) }) { Text("+") }
        TextButton(onClick = onRemove) { Text("Remove") }
    }
}

// ===================================================
// VAULT, TICKET VIEWER, STREAMS
// ===================================================

@Composable
fun VaultScreen(
    context: VaultComponent,
    appState: AppState,
    onBack: () -> Unit,
    onProfile: () -> Unit,
    onSignInOut: () -> Unit,
    onCart: () -> Unit,
    onHome: () -> Unit,
    onMatchDetails: () -> Unit,
    onOrders: () -> Unit,
    onStore: () -> Unit,
    onStreams: () -> Unit,
    onVault: () -> Unit,
    onStreamPlayer: () -> Unit,
    onTicketViewer: () -> Unit
) {
    // The sheet state and scope are created here and shared with the top bar and the content, so
    // both work on the same transfer sheet.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val snackbarHostState = remember { SnackbarHostState() }
    val eTickets = appState.etickets.collectAsState()
    val ppvTickets = appState.ppvtickets.collectAsState()
    val navToViewer by appState.navToViewer.collectAsState()
    val user by appState.currentUser.collectAsState()
    // Each call launches TransferSheetToggle with the sheet state in this screen's scope; the top
    // bar gets it as its send action.
    val onSendClicked = { scope.launch(block = TransferSheetToggle(sheetState)) }

    // Keyed on uuid, so both ticket lists reload at each sign in or out; an empty uuid is passed
    // as a null owner.
    LaunchedEffect(user.uuid) {
        val owner = user.uuid.ifEmpty { null }
        appState.getTickets(owner)
        appState.getPPVTickets(owner)
    }
    // The flag is set back to false before onTicketViewer, so one true value navigates once.
    LaunchedEffect(navToViewer) {
        if (navToViewer) {
            appState.setNavToViewer(false)
            onTicketViewer()
        }
    }
    // Each slot helper is built and invoked on the spot; content receives the Scaffold padding as
    // it.
    Scaffold(
        topBar = { VaultScreenTopBar(appState, onHome, onSendClicked).invoke() },
        bottomBar = { VaultScreenBottomBar(appState, onStreams, onStore, onVault, onHome, onSignInOut, onCart).invoke() },
        snackbarHost = { VaultScreenSnackbarHost(snackbarHostState).invoke() },
        content = { VaultScreenContent(eTickets, appState, ppvTickets, onStreamPlayer, sheetState, scope).invoke(it) }
    )
}

/**
 * Tapping the card calls onClick, while the "View Ticket" button calls onTicketSelected.
 */
@Composable
fun FootballTicketCard(ticket: ETicket, isSelected: Boolean, onTicketSelected: () -> Unit, onClick: () -> Unit) {
    // A selected card gets a 3 dp green border with 12 dp rounded corners, an unselected one a 0
    // dp transparent border.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .border(if (isSelected) 3.dp else 0.dp, if (isSelected) TTFA_GREEN else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("${ticket.team1} vs. ${ticket.team2}", color = TTFA_RED, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text("${ticket.tiername} - $${ticket.ticketprice}", color = TTFA_BLACK)
            Text("${ticket.venue}, ${ticket.datetime}", color = TTFA_BLACK)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // The text takes the free width even when empty, which keeps the button at the
                // right edge.
                Text(if (isSelected) "Selected for transfer" else "", color = TTFA_GREEN, modifier = Modifier.weight(1f))
                Button(onClick = onTicketSelected, colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)) {
                    Text("View Ticket", color = Color.White)
                }
            }
        }
    }
}

@Composable
fun PPVStreamTicketCard(
    title: String,
    time: String,
    price: Float,
    qrData: String,
    modifier: Modifier = Modifier,
    onStreamTicketClick: () -> Unit
) {
    // An empty time disables play without parsing. Otherwise the card is playable while the
    // shifted now lies between the stream time minus START_TIME and the stream time plus
    // MAX_STREAM_TIME, both ends included. canPlay is worked out only when the card recomposes.
    val canPlay = time.isNotEmpty() && run {
        // "Z" is appended, so time must be an ISO 8601 date and time with no zone of its own, such
        // as YYYY-MM-DDTHH:MM:SS, and is read as UTC; text that does not parse throws from
        // Instant.parse during composition.
        val streamTime = Instant.parse(time + "Z")
        // The clock is read and four hours are taken off before comparing.
        val now = Clock.System.now() - 4.hours
        now >= streamTime - START_TIME && now <= streamTime + MAX_STREAM_TIME
    }
    Card(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, color = TTFA_RED, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(time, color = TTFA_BLACK)
            Text("$${"%.2f".format(price)}", color = TTFA_BLACK)
            // The raw qrData text is shown after "Token: ".
            Text("Token: $qrData", color = TTFA_BLACK)
            // The button is disabled outside the window, and its label comes from
            // PPVStreamTicketButtonLabel with the same flag.
            Button(
                onClick = onStreamTicketClick,
                enabled = canPlay,
                colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED),
                content = { PPVStreamTicketButtonLabel(canPlay).invoke(this) }
            )
        }
    }
}

// The transfer sheet: the tickets picked, the recipient's email and "Send"
@Composable
fun BottomSheetContent(appState: AppState, onSend: (List<ETicket>, String) -> Unit) {
    val recipient = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Transfer Ticket(s)", fontWeight = FontWeight.Bold, color = TTFA_BLACK)
        LazyColumn(Modifier.heightIn(max = 300.dp)) {
            // The selection is read once for this pass, so the count, the content type and the
            // rows use the same list.
            val list = appState.selectedTicketsForTransfer.toList()
            items(
                list.size,
                null,
                SelectedTicketListContentType(SelectedTicketListNoContentType, list),
                { SelectedTicketListItem(list).invoke(this, it) }
            )
        }
        // The recipient text lives as long as this content stays composed.
        OutlinedTextField(recipient.value, { recipient.value = it }, Modifier.fillMaxWidth(), label = { Text("Recipient's email") }, singleLine = true)
        // Send needs a non-blank recipient and at least one selected ticket; onSend gets
        // AppState's selection itself and the recipient exactly as typed, without trimming.
        Button(
            onClick = { onSend(appState.selectedTicketsForTransfer, recipient.value) },
            enabled = recipient.value.isNotBlank() && appState.selectedTicketsForTransfer.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED),
            content = { SendTicketsLabel.invoke(this) }
        )
    }
}

/**
 * A two-line summary of a ticket: the teams, then the tier and the date and time.
 */
@Composable
fun TicketInfoBlock(ticket: ETicket) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text("${ticket.team1} vs. ${ticket.team2}", fontWeight = FontWeight.SemiBold, color = TTFA_BLACK)
        Text("${ticket.tiername} - ${ticket.datetime}", color = TTFA_BLACK)
    }
}

/**
 * A plain suspend wrapper: SheetState.hide suspends until the sheet is hidden, so this must be
 * called from a coroutine.
 */
suspend fun hideBottomSheet(sheetState: SheetState) {
    sheetState.hide()
}

// The whole e-ticket, with the QR code of its hash
@Composable
fun ETicket(eticket: ETicket) {
    // The layout is centred on a white background, so the QR code reads against white.
    Column(
        Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("${eticket.team1} vs. ${eticket.team2}", color = TTFA_RED, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Text(eticket.description, color = TTFA_BLACK)
        Text("${eticket.venue}, ${eticket.datetime}", color = TTFA_BLACK)
        Text("${eticket.tiername} - $${eticket.ticketprice}", color = TTFA_BLACK)
        // QRCodeBox gets the ticket hash and 250; the same hash is also printed in small text
        // below it.
        QRCodeBox(hash = eticket.hash, size = 250)
        Text(eticket.hash, color = TTFA_BLACK, fontSize = 10.sp)
    }
}

/**
 * Shows the ticket AppState holds as selected; the content helper gets that ticket and the
 * Scaffold padding.
 */
@Composable
fun TicketViewerScreen(component: TicketViewerComponent) {
    val ticket by component.appState.selectedETicket.collectAsState()
    Scaffold(content = { TicketViewerContent(ticket).invoke(it) })
}

/**
 * Loads the streams and this user's PPV tickets, then hands everything to StreamsScreenScaffold.
 */
@Composable
fun StreamsScreen(componentContext: StreamsComponent, appState: AppState, onStreamPlayer: () -> Unit) {
    val streams = appState.streams.collectAsState()
    // Only the cart's size is kept, but reading .value here still recomposes this screen whenever
    // the cart changes.
    val cartItemCount = appState.shoppingCart.collectAsState().value.size
    val user by appState.currentUser.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val buyNowClicked = remember { mutableStateOf(false) }
    // Fetched once per entry; a failure is ignored and the earlier stream list stays.
    LaunchedEffect(Unit) { runCatching { appState.setStreams(appState.apiService.fetchStreams()) } }
    // PPV tickets reload at each sign in or out; an empty uuid is passed as a null owner.
    LaunchedEffect(user.uuid) { appState.getPPVTickets(user.uuid.ifEmpty { null }) }
    // StreamsScreenScaffold is built with the state above, and the trailing () invokes it.
    StreamsScreenScaffold(componentContext, snackbarHostState, streams, onStreamPlayer, buyNowClicked, scope, cartItemCount)()
}

// One stream: name, time, cost, and its live status or the countdown to it
@Composable
fun StreamCard(stream: Stream, status: String, futureTime: Instant, onStreamPlay: () -> Unit, onCartClick: () -> Unit) {
    // remaining is remembered without keys, so it keeps its first value until the loop below
    // updates it, using the same shifted clock as the loop.
    val remaining = remember { mutableStateOf(futureTime - (Clock.System.now() - 4.hours)) }
    if (status == "Countdown") {
        // Only while status is "Countdown": every second remaining is recomputed, and the loop
        // stops once it is zero or negative. With 90 seconds left it goes 90, 89 and so on down to
        // 0, then ends. A change of status or futureTime, or the card leaving, cancels it.
        LaunchedEffect(futureTime) {
            while (remaining.value.isPositive()) {
                delay(1000)
                remaining.value = futureTime - (Clock.System.now() - 4.hours)
            }
        }
    }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(Modifier.padding(16.dp)) {
            Text(stream.name, color = TTFA_RED, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(stream.datetime, color = TTFA_BLACK)
            // Free streams show "Free"; any other type shows its cost to two decimals.
            Text(if (stream.type == "free") "Free" else "$${"%.2f".format(stream.cost)}", color = TTFA_BLACK)
            val left = remaining.value
            // toComponents splits the duration into hours, minutes, seconds and nanoseconds, and
            // formatHMS gets the first three: 3725 seconds give 1, 2 and 5. Any other status text
            // is shown as it is, in green.
            Text(
                if (status == "Countdown") "Starts in " + left.toComponents { h, m, s, _ -> formatHMS(h, m.toLong(), s.toLong()) } else status,
                color = if (status == "Countdown") TTFA_BLACK else TTFA_GREEN,
                fontWeight = FontWeight.SemiBold
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Free streams get "Watch", which calls onStreamPlay; any other type gets "Buy
                // PPV", which calls onCartClick.
                if (stream.type == "free") {
                    Button(onClick = onStreamPlay, colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)) { Text("Watch", color = Color.White) }
                } else {
                    Button(onClick = onCartClick, colors = ButtonDefaults.buttonColors(containerColor = TTFA_RED)) { Text("Buy PPV", color = Color.White) }
                }
            }
        }
    }
}

/**
 * Plays the stream picked in Streams, or the one of the PPV ticket picked in the Vault, with the
 * platform's VideoView.
 */
@Composable
fun StreamPlayerScreen(
    componentContext: StreamPlayerComponent,
    appState: AppState,
    onBack: () -> Unit,
    onProfile: () -> Unit,
    onSignInOut: () -> Unit,
    onCart: () -> Unit,
    onHome: () -> Unit,
    onMatchDetails: () -> Unit,
    onOrders: () -> Unit,
    onStore: () -> Unit,
    onStreams: () -> Unit,
    onVault: () -> Unit,
    onStreamPlayer: () -> Unit,
    onTicketViewer: () -> Unit
) {
    val selected by appState.selectedStream.collectAsState()
    val ppv by appState.selectedPPVStream.collectAsState()
    val url by appState.streamUrl.collectAsState()
    // A selected PPV stream wins over the plain selected stream, for both the title and the link;
    // with neither selected, both are empty.
    val title = ppv?.stream?.name ?: selected?.name ?: ""
    // The link goes into AppState whenever either selection changes, and the player below reads it
    // back through streamUrl.
    LaunchedEffect(selected, ppv) { appState.setStreamUrl(ppv?.stream?.mlink ?: selected?.mlink ?: "") }
    // a PPV stream is played once; the next stream picked in Live Streams plays its own link
    DisposableEffect(appState) { onDispose { appState.setSelectedPPVStream(null) } }
    // The app bar gets a drawer state remembered closed here, not a drawer shared with other
    // screens.
    Scaffold(
        topBar = { AppBar(appState, Screen(title, false, TTFA_RED), rememberDrawerState(DrawerValue.Closed), onBack, onProfile, onSignInOut) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).background(Color.Black)) {
            // An empty link shows a message instead of the player.
            if (url.isEmpty()) {
                Text("No stream selected.", color = Color.White, modifier = Modifier.padding(16.dp))
            } else {
                // factory creates one VideoView, and update runs on recomposition; view.tag holds
                // the last URL loaded, so a stream is set and started only when the URL differs
                // from it, not on every update.
                AndroidView(
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                    factory = { context -> VideoView(context) },
                    update = { view ->
                        if (view.tag != url) {
                            view.tag = url
                            view.setVideoURI(Uri.parse(url))
                            view.start()
                        }
                    }
                )
                // The link itself is shown in small text under the player.
                Text(url, color = Color.White, fontSize = 10.sp, modifier = Modifier.padding(8.dp))
            }
        }
    }
}

// ===================================================
// PROFILE AND ORDERS
// ===================================================

@Composable
fun ProfileScreen(component: ProfileComponent) {
    // The form holders are rebuilt from currentUser and handed, with the districts, to
    // ProfileScreenContent.
    val appState = component.appState
    val user by appState.currentUser.collectAsState()
    val districts = appState.districts.collectAsState()
    val isProfileUpdateSuccess by appState.isProfileUpdateSuccess.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val isEditing = remember { mutableStateOf(false) }
    // Each form holder is keyed on user, so any new currentUser value throws away unsaved edits
    // and refills the fields; null profile values become empty strings, except fullName, which
    // stays nullable.
    val fullName = remember(user) { mutableStateOf<String?>(user.fullName) }
    val phoneFieldState = remember(user) { mutableStateOf(TextFieldValue(user.phone ?: "")) }
    val addr = remember(user) { mutableStateOf(user.address ?: "") }
    val deliveryPhoneFieldState = remember(user) { mutableStateOf(TextFieldValue(user.deliveryContactNumber ?: "")) }
    val sex = remember(user) { mutableStateOf(user.sex ?: "") }
    val deliveryDistrict = remember(user) { mutableStateOf(user.district ?: "") }
    val genderList = listOf("Male", "Female")

    // showSnackbar suspends until the snackbar is gone, and only then is the flag reset, so it
    // stays true while the message shows and the reset's rerun does nothing.
    LaunchedEffect(isProfileUpdateSuccess) {
        if (isProfileUpdateSuccess) {
            snackbarHostState.showSnackbar("Profile updated successfully")
            appState.setIsProfileUpdateSuccess(false)
        }
    }
    // the profile form's headings are TTFA_BLACK, so it is hosted in the light theme
    TTFATheme(false) { Scaffold(
        topBar = { ProfileScreenTopBar(component).invoke() },
        bottomBar = { ProfileScreenBottomBar(component).invoke() },
        snackbarHost = { ProfileScreenSnackbarHost(snackbarHostState).invoke() },
        content = { ProfileScreenContent(
            fullName, user.email, phoneFieldState, addr, deliveryPhoneFieldState, sex, component, scope,
            isEditing, genderList, deliveryDistrict, districts
        ).invoke(it) }
    ) }
}

/**
 * Top-level label lambdas, so the same instance is passed on every recomposition.
 */
val fullNameLabel: @Composable () -> Unit = { Text("Full Name") }
val emailLabel: @Composable () -> Unit = { Text("Email") }
val phoneLabel: @Composable () -> Unit = { Text("Phone") }
val addressLabel: @Composable () -> Unit = { Text("Address") }
val districtLabel: @Composable () -> Unit = { Text("Delivery District") }
val deliveryPhoneLabel: @Composable () -> Unit = { Text("Delivery Contact Number") }

/**
 * Lists the user's orders under an Active or Delivered tab, filtered by the search text held in
 * AppState.
 */
@Composable
fun OrdersScreen(component: OrdersComponent, appState: AppState, onBack: () -> Unit) {
    val allOrders by appState.allOrders.collectAsState()
    val user by appState.currentUser.collectAsState()
    // searchQuery is read through .value below, both in the filter keys and in the search field.
    val search = appState.searchQuery
    val selectedTab = remember { mutableStateOf(0) }
    val tabs = listOf("Active", "Delivered")
    // Orders are fetched per email, and only once an email is present; while it is empty nothing
    // is fetched and allOrders stays as it is.
    LaunchedEffect(user.email) { if (user.email.isNotEmpty()) appState.fetchOrdersForUser(user.email) }
    // Recomputed when the orders, the query or the tab change. Tab 0 uses
    // getActiveOrdersFilteredBySearch; any other tab keeps delivered orders that also appear, by
    // equality, in filterByTracking's result for the query.
    val orders = remember(allOrders, search.value, selectedTab.value) {
        if (selectedTab.value == 0) appState.getActiveOrdersFilteredBySearch()
        else appState.filterByStatus("delivered").filter { it in appState.filterByTracking(search.value) }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Orders", color = Color.White) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = TTFA_RED)
            )
        },
        containerColor = TTFA_BLACK
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Keystrokes go through OrderSearchChange to AppState, and the field shows the query
            // read back from there.
            BasicTextField(
                value = search.value,
                onValueChange = OrderSearchChange(appState),
                modifier = Modifier.fillMaxWidth().padding(16.dp).background(Color.DarkGray, RoundedCornerShape(8.dp)).padding(12.dp),
                textStyle = LocalTextStyle.current.copy(color = Color.White),
                singleLine = true,
                decorationBox = { OrderSearchDecoration(search).invoke(it) }
            )
            // Both the indicator and the tabs get the same selectedTab holder.
            TabRow(
                selectedTabIndex = selectedTab.value,
                containerColor = TTFA_BLACK,
                indicator = { OrderTabIndicator(selectedTab).invoke(it) },
                tabs = { OrderTabs(tabs, selectedTab).invoke() }
            )
            // The empty message appears above the list, which is still composed with zero rows.
            if (orders.isEmpty()) Text("No orders found.", color = Color.White, modifier = Modifier.padding(16.dp))
            LazyColumn(Modifier.fillMaxSize()) {
                // Arguments are positional: the count, null keys, the content type from
                // OrderListContentType, and OrderListItem drawing row it with the selected tab.
                items(
                    orders.size,
                    null,
                    OrderListContentType(OrderListNoContentType, orders),
                    { OrderListItem(orders, selectedTab).invoke(this, it) }
                )
            }
        }
    }
}

// One order: tracking number and status; a tap shows its details
@Composable
fun ExpandableOrderCard(order: PhysicalOrder, isCart: Boolean) {
    // Each card keeps its own expanded flag, starting collapsed, and a tap anywhere on the card
    // flips it.
    val expanded = remember { mutableStateOf(false) }
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clickable { expanded.value = !expanded.value },
        colors = CardDefaults.cardColors(containerColor = Color(0xFF2A2A2A))
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // isCart picks the cart icon, otherwise the ticket icon.
                Icon(if (isCart) Icons.Filled.ShoppingCart else Icons.Filled.ConfirmationNumber, null, tint = Color.White)
                Column(Modifier.weight(1f).padding(start = 8.dp)) {
                    Text("Tracking: ${order.trackingNumber}", color = Color.White, fontWeight = FontWeight.Bold)
                    Text(order.status, color = Color(0xFFFFD700))
                }
                Icon(if (expanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null, tint = Color.White)
            }
            // The details slide in and out as expanded changes; OrderCardDetails gets the
            // AnimatedVisibility scope as this.
            AnimatedVisibility(visible = expanded.value, content = { OrderCardDetails(order).invoke(this) })
        }
    }
}

/**
 * The label and value sit side by side with no space added between them.
 */
@Composable
fun OrderDetailRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, color = Color.LightGray)
        Text(value, color = Color.White)
    }
}
