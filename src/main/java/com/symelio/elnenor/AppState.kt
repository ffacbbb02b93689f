/*
 * Keeps the ticketing app's whole UI state in one ViewModel: each screen value is a private
 * MutableStateFlow or Compose state behind a read-only view and a setter, and the screens observe
 * them. Cart changes (addToCart, updateQuantity, removeItem, emptyCart) and setDeliveryInfo
 * recompute the shared SalesOrder in `_order`, so its items, subtotal, deliveryCost and total stay
 * in step with the cart. At checkout, listenForPaymentComplete watches the transactions table and
 * inserts that order once the matching transaction row is updated, then empties the cart and
 * raises the vault navigation flag. Sign-in, registration and password calls go through the
 * Supabase auth client, while tickets, PPV tokens and physical orders are queried with Postgrest
 * and written into their flows for the UI.
 */
package com.symelio.elnenor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelio.elnenor.api.ApiService
import com.symelio.elnenor.api.SupabaseInstance
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.DeliveryInfo
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.ETicket
import com.symelio.elnenor.models.LoginResponse
import com.symelio.elnenor.models.Match
import com.symelio.elnenor.models.PPVTokenWithStream
import com.symelio.elnenor.models.PhysicalOrder
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.models.Profile
import com.symelio.elnenor.models.RegistrationResponse
import com.symelio.elnenor.models.SalesOrder
import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.nav.RootComponent
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Coroutines started in viewModelScope are cancelled when the ViewModel is cleared; the profile
 * writes in signIn and updateUserProfile instead run in a separate Main-dispatcher scope that is
 * not tied to this lifetime.
 */
class AppState : ViewModel() {

    // set up utilities
    val stored = getStorage()
    /**
     * Used for sendTickets in transferTickets and for the remote sign-out in signOutUser.
     */
    val apiService = ApiService()
    /**
     * One client shared by every auth call, Postgrest query and realtime channel in this class.
     */
    val supabase = SupabaseInstance.client

    // credential tokens
    private val _fToken = MutableStateFlow<String>("")
    val fToken: StateFlow<String> get() = _fToken
    fun setFToken(str: String) {
        _fToken.value = str
    }

    /**
     * getToken is awaited inside a launched coroutine, so construction returns at once and fToken
     * reads "" until the lookup finishes; consumers should collect the flow rather than read it
     * once right after creating the ViewModel.
     */
    init {

        // start by checking to see if user's token exists
        viewModelScope.launch {
            val token = getToken()

            setFToken(token)
        }
    }

    // navigation
    private val _navigateToNewPassword = MutableStateFlow(false)
    val navigateToNewPassword: StateFlow<Boolean> get() = _navigateToNewPassword
    fun setNavigateToNewPassword(goNewPass: Boolean) {
        _navigateToNewPassword.value = goNewPass
    }

    /**
     * signOutUser sets this back to false together with navigateToHome.
     */
    private val _navigateToLogin = MutableStateFlow<Boolean>(false)
    val navigateToLogin: StateFlow<Boolean> get() = _navigateToLogin
    fun setNavigateToLogin(goLogin: Boolean) {
        _navigateToLogin.value = goLogin
    }

    // login vars
    private val _loginError = MutableStateFlow<String>("")
    val loginError: StateFlow<String> get() = _loginError
    fun setLoginError(error: String) {
        _loginError.value = error
    }

    private val _navigateToHome = MutableStateFlow(false)
    val navigateToHome: StateFlow<Boolean> get() = _navigateToHome
    fun setNavigateToHome(goHome: Boolean) {
        _navigateToHome.value = goHome
    }

    /**
     * signUp reports its result through RegistrationResponse and never writes this flag; only the
     * setter does.
     */
    private val _isRegistrationOK = MutableStateFlow<Boolean>(false)
    val isRegistrationOK: StateFlow<Boolean> get() = _isRegistrationOK
    fun setRegistrationOK(value: Boolean) { _isRegistrationOK.value = value }

    private val _registrationError = MutableStateFlow<String>("")
    val registrationError: StateFlow<String> get() = _registrationError
    fun setRegistrationError(error: String) {
        _registrationError.value = error
    }

    // forgot password
    private val _resetMessage = MutableStateFlow<String?>(null)
    val resetMessage: StateFlow<String?> get() = _resetMessage
    fun setResetMessage(str: String?) { _resetMessage.value = str }

    // navgiate to cart
    private val _navigateToCart = MutableStateFlow(false)
    val navigateToCart: StateFlow<Boolean> get() = _navigateToCart
    fun setNavigateToCart(goCart: Boolean) {
        _navigateToCart.value = goCart
    }

    // navigate to Vault
    private val _navigateToVault = MutableStateFlow(false)
    val navigateToVault: StateFlow<Boolean> get() = _navigateToVault
    fun setNavigateToVault(bool: Boolean) {
        _navigateToVault.value = bool
    }

    // navigate to Streams
    private val _navigateToStreams = MutableStateFlow(false)
    val navigateToStreams: StateFlow<Boolean> get() = _navigateToStreams
    fun setNavigateToStreams(bool: Boolean) {
        _navigateToStreams.value = bool
    }

    // autologin state
    fun autoLoginIfRemembered(onReady: (email: String, password: String) -> Unit) {
        if (stored.isRemembered()) {
            val savedEmail = stored.getEmail()
            val savedPassword = stored.getPassword()

            if (!savedEmail.isNullOrBlank() && !savedPassword.isNullOrBlank()) {
                onReady(savedEmail, savedPassword)
            }
        }
    }

    // saving current root config
    private val _currentConfig = MutableStateFlow<RootComponent.Config>(RootComponent.Config.Splash)
    val currentConfig: StateFlow<RootComponent.Config> get() = _currentConfig
    fun setCurrentConfig(config: RootComponent.Config) {
        _currentConfig.value = config
    }

    // saving last screen
    private val _lastScreen = MutableStateFlow<String>("")
    val lastScreen: StateFlow<String> get() = _lastScreen
    fun setLastScreen(str: String) { _lastScreen.value = str }

    // saving payment url
    private val _paymentUrl = MutableStateFlow("")
    val paymentUrl: StateFlow<String> get() = _paymentUrl
    fun setPaymentUrl(str: String) {
        _paymentUrl.value = str
    }

    /**
     * listenForPaymentComplete sets this back to false after the order insert returns a row or
     * throws; no code in this class sets it to true.
     */
    val _isProcessingPayment = MutableStateFlow<Boolean>(false)
    val isProcessingPayment: StateFlow<Boolean> get() = _isProcessingPayment
    fun setIsProcessingPayment(bool: Boolean) { _isProcessingPayment.value = bool }

    // new password message
    private val _newPasswordMessage = MutableStateFlow<String?>(null)
    val newPasswordMessage: StateFlow<String?> get() = _newPasswordMessage
    fun setNewPasswordMessage(str: String?) {
        _newPasswordMessage.value = str
    }

    // checkout warning
    private val _checkOutWarning = MutableStateFlow("")
    val checkOutWarning: StateFlow<String> get() = _checkOutWarning
    fun setCheckOutWarning(str: String) { _checkOutWarning.value = str }

    /**
     * onETicketClicked raises this flag and also stores the tapped ticket.
     */
    private val _navToViewer = MutableStateFlow<Boolean>(false)
    val navToViewer: StateFlow<Boolean> = _navToViewer
    fun setNavToViewer(bool: Boolean) { _navToViewer.value = bool }

    /**
     * Replaces the quantity of the one line that isSameLine matches and then recomputes every
     * order figure. If no line matches, the cart is left as it was, but the order is still written
     * with freshly computed totals. A qty of 0 keeps the line in the list with no effect on the
     * subtotal; removeItem is what drops a line.
     */
    fun updateQuantity(item: CartItem, qty: Int) {

        val list = shoppingCart.value.toMutableList()
        val idx = list.indexOfFirst { it.isSameLine(item) }

        if (idx >= 0) {

            val oldItem = list[idx]
            list[idx] = oldItem.copy(quantity = qty)
        }

        // get subtotal
        val subtotal = list.fold(0f) { acc, item ->
            acc + item.price * item.quantity
        }

        // The cart is written before the order, so both flows carry the same list.
        _shoppingCart.value = list

        // orderDeliveryCost is called twice but reads the same deliveryInfo both times, so
        // deliveryCost and the amount added to total are the same figure.
        val updated = _order.value.copy(
            items = list,
            subtotal = subtotal,
            deliveryCost = orderDeliveryCost(),
            total = subtotal + orderDeliveryCost()
        )
        _order.value = updated
    }

    /**
     * Drops only the first matching line. Because addToCart merges duplicates, these methods leave
     * at most one line per category, msp_id and index.
     */
    fun removeItem(item: CartItem) {

        val list = shoppingCart.value.toMutableList()
        val idx = list.indexOfFirst { it.isSameLine(item) }

        if (idx >= 0) {
            list.removeAt(idx)
        }

        _shoppingCart.value = list

        val subtotal = list.fold(0f) { acc, item -> acc + item.price * item.quantity }
        _order.value = _order.value.copy(items = list, subtotal = subtotal, deliveryCost = orderDeliveryCost(), total = subtotal + orderDeliveryCost())
    }

    /**
     * deliveryInfo is left untouched; the next cart change recomputes deliveryCost from it on top
     * of SalesOrder.empty.
     */
    fun emptyCart() {

        _shoppingCart.value = listOf()
        _order.value = SalesOrder.empty
    }

    // get all matches
    private val _matches = MutableStateFlow<List<Match>>(emptyList())
    /**
     * Replaced as a whole by setMatches; the realtime handler built by matchUpdateHandler receives
     * this AppState to apply changes.
     */
    val matches: StateFlow<List<Match>> = _matches
    fun setMatches(matches: List<Match>) {
        _matches.value = matches
    }

    // realtime matchupdate handler
    private var matchesChannel: RealtimeChannel? = null

    // for creating realtime matches events
    suspend fun listenToMatches() {

        println("Listening to changes on the Matches table")

        // start off by creating the channel
        matchesChannel = supabase.realtime.channel("matches-channel")

        // start the process on another coroutine so I can continue
        // to do other things while listening
        viewModelScope.launch {

            try {

                //...and then listening to it via a flow
                val flow = matchesChannel?.postgresChangeFlow<PostgresAction>(schema = "public") {

                    table = "matches"
                }

                // launchIn starts collecting in viewModelScope, so the handler keeps running until
                // the ViewModel is cleared.
                flow?.onEach(matchUpdateHandler(app = this@AppState))?.launchIn(viewModelScope)

                // subscribe only once the flow is registered: a joined channel takes no new listeners
                if(matchesChannel?.status?.value.toString() == "UNSUBSCRIBED") matchesChannel?.subscribe()


            } catch (e: Exception) {

                print(e.printStackTrace())

            }
        }

    }

    // realtime transactions update handler
    private var transactionsChannel: RealtimeChannel? = null

    // once this user's transaction is updated, send the order to be processed
    suspend fun listenForPaymentComplete() {

        println("CHECKING TO SEE IF THE CHANNEL IS NOT SUBSCRIBED OR SUBSCRIBING")

        transactionsChannel = supabase.realtime.channel("transactions-channel")

        println(transactionsChannel?.status?.value.toString())

        // Only Update actions are delivered, so inserts into transactions never trigger the order
        // insert.
        val flow = transactionsChannel?.postgresChangeFlow<PostgresAction.Update>(schema = "public") {

            table = "transactions"
        }

        // record is a JsonObject, and a string JsonPrimitive prints with its quotes, so a contains
        // check is used rather than equality: the text "\"abc\"" contains the transactionId abc.
        flow?.onEach { update ->

            if (update.record["transaction_id"].toString().contains(order.value.transactionId)) {

                println("-----------------THIS USER'S TRANSACTION WAS UPDATED AND PAYMENT WENT THROUGH!!!------------------")

                try {

                    // The insert sends order.value as it stands and select() asks for the inserted
                    // row back. If no row comes back, none of the steps below run: the processing
                    // flag stays on and the channel stays subscribed.
                    val createdOrder = supabase.from("orders")
                        .insert(order.value) {
                            select()
                        }
                        .decodeList<SalesOrder>()
                        .firstOrNull()

                    // The cart is emptied only after the insert has used order.value, because
                    // emptyCart replaces the order with SalesOrder.empty.
                    if (createdOrder != null) {

                        println("-----------------THIS USER'S ORDER WAS SUCCESSFULLY SENT TO BE PROCESSED ON THE BACKEND !!!------------------")

                        emptyCart()
                        setIsProcessingPayment(false)
                        transactionsChannel!!.unsubscribe()
                        setNavigateToVault(true)
                    }

                } catch (e: Exception) {

                    // The channel stays subscribed after this failure, so a later update carrying
                    // the same transaction id runs the insert again.
                    println("THERE WAS AN ERROR CREATING THE ORDER: $e")
                    setIsProcessingPayment(false)
                    setCheckOutWarning("Your payment went through, but the order could not be created. Please contact us before paying again.")
                }
            }
        }?.launchIn(viewModelScope)

        // Subscribing comes last, after postgresChangeFlow has registered the listener, following
        // the same rule as in listenToMatches.
        if(transactionsChannel?.status?.value.toString() == "UNSUBSCRIBED") transactionsChannel?.subscribe()
    }



    // get the clicked match
    private val _selectedMatch = MutableStateFlow<Match?>(null)
    /**
     * Set by onMatchClicked, while onMatchDetailsClicked sets selectedMatchForViewing, so a click
     * to buy and a click to view keep separate selections.
     */
    val selectedMatch: StateFlow<Match?> = _selectedMatch
    fun setSelectedMatch(match: Match?) {
        _selectedMatch.value = match
    }

    // get the clicked match for viewing
    private val _selectedMatchForViewing = MutableStateFlow<Match?>(null)
    val selectedMatchForViewing: StateFlow<Match?> get() = _selectedMatchForViewing
    fun setSelectedMatchForViewing(match: Match?) {
        _selectedMatchForViewing.value = match
    }

    // available streams
    private val _streams = MutableStateFlow<List<Stream>>(emptyList())
    val streams: StateFlow<List<Stream>> get() = _streams
    fun setStreams(newStreams: List<Stream>) {
        _streams.value = newStreams
    }

    // showing not logged in warning
    private val _notLoggedInWarning = MutableStateFlow<String?>(null)
    val notLoggedInWarning: StateFlow<String?> = _notLoggedInWarning
    fun setNotLoggedInWarning(str: String?) { _notLoggedInWarning.value = str }

    //ppv tokens
    private val _ppvStreams = MutableStateFlow<List<PPVTokenWithStream>>(emptyList())
    val ppvStreams: StateFlow<List<PPVTokenWithStream>> get() = _ppvStreams
    fun setPPVStreams(pStreams: List<PPVTokenWithStream>) {
        _ppvStreams.value = pStreams
    }

    // get all eTickets
    private val _etickets = MutableStateFlow<List<ETicket>>(emptyList())
    val etickets: StateFlow<List<ETicket>> get() = _etickets
    fun setETickets(tickets: List<ETicket>) {
        _etickets.value = tickets
    }

    // get all ppvtickets
    private val _ppvtickets = MutableStateFlow<List<PPVTokenWithStream>>(emptyList())
    val ppvtickets: StateFlow<List<PPVTokenWithStream>> get() = _ppvtickets
    fun setPPVTickets(pTix: List<PPVTokenWithStream>) {
        _ppvtickets.value = pTix
    }

    // get the selected eTicket
    private val _selectedETicket = MutableStateFlow<ETicket?>(null)
    val selectedETicket: StateFlow<ETicket?> get() = _selectedETicket
    fun setSelectedETicket(ticket: ETicket?) {
        _selectedETicket.value = ticket
    }

    // get the selected stream
    private val _selectedStream = MutableStateFlow<Stream?>(null)
    val selectedStream: StateFlow<Stream?> get() = _selectedStream
    fun setSelectedStream(stream: Stream?) {
        _selectedStream.value = stream
    }

    // get selected PPVstream
    private val _selectedPPVStream = MutableStateFlow<PPVTokenWithStream?>(null)
    val selectedPPVStream: StateFlow<PPVTokenWithStream?> get() = _selectedPPVStream
    fun setSelectedPPVStream(stream: PPVTokenWithStream?) {
        _selectedPPVStream.value = stream
    }

    // handle stream select
    fun selectStream(stream: Stream) {
        _selectedStream.value = stream
    }

    // set recipient
    fun setRecipient(recipientEmail: String) {

        viewModelScope.launch {

            val send = this@AppState.transferTickets(recipientEmail)

            println("RESPONSE FROM TRANSFER TICKET FUNCTION IN VAULTVM ${send}")
        }
    }

    // transfer tickets
    suspend fun transferTickets(recipient: String) {

        val profile = currentUser

        val response = apiService.sendTickets(selectedTicketsForTransfer = selectedTicketsForTransfer, sender = profile, recipient = recipient)

        if(response?.response == "success") {

            println("RESPONSE FROM SENDTICKETS IS SUCCESS!!!!")
            // Clearing happens before the reload, and an empty uuid is turned into null so that
            // getTickets skips the query.
            this.clearSelectedTicketsForTransfer()
            // the sent tickets now belong to the recipient
            getTickets(currentUser.value.uuid.ifEmpty { null })

        }

    }

    // realtime e-tickets updates handler
    private var eTicketsChannel: RealtimeChannel? = null

    // realtime products updates handler
    private var productsChannel: RealtimeChannel? = null

    // for selected ETickets
    private val _selectedTicketsForTransfer = mutableStateListOf<ETicket>()
    val selectedTicketsForTransfer: SnapshotStateList<ETicket> get() = _selectedTicketsForTransfer
    fun clearSelectedTicketsForTransfer() { this.selectedTicketsForTransfer.clear() }

    // user profile update checker
    private val _isProfileUpdateSuccess = MutableStateFlow<Boolean>(false)
    val isProfileUpdateSuccess: StateFlow<Boolean> get() = _isProfileUpdateSuccess
    fun setIsProfileUpdateSuccess(bool: Boolean) { _isProfileUpdateSuccess.value = bool }

    // user sign out event
    private val _isSignOutSuccess = MutableStateFlow<Boolean>(false)
    /**
     * Only signOutUser sets this to true; the setter is the only way to clear it.
     */
    val isSignOutSuccess: StateFlow<Boolean> get() = _isSignOutSuccess
    fun setIsSignOutSuccess(bool: Boolean) { _isSignOutSuccess.value = bool }

    // shoppingCart
    private val _shoppingCart = MutableStateFlow<List<CartItem>>(emptyList())
    val shoppingCart: StateFlow<List<CartItem>> get() = _shoppingCart

    // this state will always hold the current sales order and can be updated anywhere in the viewmodel
    val _order = MutableStateFlow<SalesOrder>(SalesOrder.empty)
    /**
     * total is always subtotal + deliveryCost, and listenForPaymentComplete inserts this value
     * as-is into orders.
     */
    val order: StateFlow<SalesOrder> get() = _order

    // delivery cost
    private val _deliveryCost = MutableStateFlow<Float>(0f)
    val deliveryCost: StateFlow<Float> get() = _deliveryCost
    fun setDeliveryCost(cost: Float) { _deliveryCost.value = cost }

    // handle grouped kits
    private val _groupedKits = MutableStateFlow<Map<String, List<Product>>>(emptyMap())
    /**
     * Keyed by group name, with each group's products as the value.
     */
    val groupedKits: StateFlow<Map<String, List<Product>>> get() = _groupedKits
    fun setGroupedKits(groupedProducts: Map<String, List<Product>>) {
        _groupedKits.value = groupedProducts
    }

    // all kits
    private val _kits = MutableStateFlow<List<Product>>(emptyList())
    val kits: StateFlow<List<Product>> get() = _kits

    val _selectedGroup = MutableStateFlow<Map<String, List<Product>>>(emptyMap())
    /**
     * Holds at most one entry, the group picked by setSelectedGroupByName.
     */
    val selectedGroup: StateFlow<Map<String, List<Product>>> get() = _selectedGroup

    /**
     * Filtering by key keeps the single matching entry; an unknown name gives an empty map, the
     * same result as clearSelectedGroup.
     */
    fun setSelectedGroupByName(groupName: String) {

        _selectedGroup.value = _groupedKits.value.filter {
            it.key == groupName
        }
    }

    fun clearSelectedGroup() {

        _selectedGroup.value = mapOf()
    }

    // delivery information
    val _deliveryInfo = MutableStateFlow<DeliveryInfo>(
        DeliveryInfo(
        type = "pickup",
        address = null,
        district = null,
        phone = null
    )
    )
    /**
     * The default is pickup with a null address, and signIn only fills delivery details from the
     * profile while the value is still in this exact state.
     */
    val deliveryInfo: StateFlow<DeliveryInfo> get() = _deliveryInfo
    /**
     * Recomputes the order's delivery cost and total from the existing subtotal. Example: a
     * subtotal of 40 with a delivery district costing 5 gives 45, and switching back to pickup
     * gives 40.
     */
    fun setDeliveryInfo(info: DeliveryInfo) {
        _deliveryInfo.value = info
        _order.value = _order.value.copy(deliveryCost = orderDeliveryCost(), total = _order.value.subtotal + orderDeliveryCost())
    }

    // The one delivery figure of the order: the picked district's cost when it is delivered, else 0
    fun orderDeliveryCost(): Float =
        if (deliveryInfo.value.type == "delivery") deliveryInfo.value.district?.delivery_cost?.toFloat() ?: 0f else 0f

    // A cart line is one tier or variant of one match, product or stream
    private fun CartItem.isSameLine(other: CartItem) =
        category == other.category && msp_id == other.msp_id && index == other.index

    // get products
    val _products = MutableStateFlow<List<Product>>(emptyList())
    val products: StateFlow<List<Product>> get() = _products
    fun setProducts(productsList: List<Product>) { _products.value = productsList }

    //get districts
    private val _districts = MutableStateFlow<List<District>>(emptyList())
    /**
     * signIn looks up the profile's district by name in this list; if the list is still empty
     * then, the district is null and delivery costs 0.
     */
    val districts: StateFlow<List<District>> get() = _districts
    fun setDistricts(districts: List<District>) { _districts.value = districts }

    // get the user
    private val _currentUser = MutableStateFlow<Profile>(Profile.empty)
    /**
     * Profile.empty until sign-in, registration or setCurrentUser fills it; signOutUser puts it
     * back.
     */
    val currentUser: StateFlow<Profile> get() = _currentUser
    fun setCurrentUser(user: Profile) { _currentUser.value = user }

    // other
    private val _isLoading = MutableStateFlow<Boolean>(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading
    /**
     * Only signIn writes this inside the class.
     */
    fun setIsLoading(bool: Boolean) { _isLoading.value = bool }

    private val _isLoadingProducts = MutableStateFlow<Boolean>(false)
    val isLoadingProducts: StateFlow<Boolean> get() = _isLoadingProducts
    fun setIsLoadingProducts(bool: Boolean) {
        _isLoadingProducts.value = bool
    }

    // button logic on the matches page
    fun onMatchClicked(match: Match) {

        _selectedMatch.value = match

    }

    fun onMatchDetailsClicked(match: Match) {

        _selectedMatchForViewing.value = match

    }

    /**
     * Passes total, email and this AppState to checkOut in viewModelScope, without waiting for the
     * result.
     */
    fun onCheckOut(total: Float, email: String) {
        viewModelScope.launch {

            checkOut(total, email, amtxApp = this@AppState,)

        }
    }

    /**
     * Merges into an existing line when isSameLine matches, otherwise appends. Example: adding
     * quantity 3 to a line that already has 2 leaves one line with 5.
     */
    fun addToCart(newItem: CartItem) {

        println("ADDING TO CART: ${newItem.name}")

        val list = shoppingCart.value.toMutableList()
        val idx = list.indexOfFirst { it.isSameLine(newItem) }

        if (idx >= 0) {
            val prev = list[idx]
            list[idx] = prev.copy(quantity = prev.quantity + newItem.quantity)
        } else {
            list.add(newItem)
        }

        val subtotal = list.fold(0f) { acc, item ->
            acc + item.price * item.quantity
        }

        _shoppingCart.value = list

        val deliveryCost = orderDeliveryCost()

        val total = subtotal + deliveryCost

        // Also update the order immediately
        val updated = _order.value.copy(
            items = list,
            subtotal = subtotal,
            deliveryCost = deliveryCost,
            total = total
        )
        _order.value = updated
    }

    // all the physical orders
    var _allOrders = MutableStateFlow<List<PhysicalOrder>>(emptyList())
    val allOrders: StateFlow<List<PhysicalOrder>> = _allOrders
    fun setAllOrders(porders: List<PhysicalOrder>) { _allOrders.value = porders }

    // Track Order Screen
    private val _searchQuery = mutableStateOf("")
    /**
     * Compose MutableState rather than StateFlow; getActiveOrdersFilteredBySearch reads it
     * directly.
     */
    val searchQuery : MutableState<String> get() = _searchQuery

    private val _selectedStatusFilter = mutableStateOf<String?>(null)
    /**
     * null means no status filter is chosen.
     */
    val selectedStatusFilter : MutableState<String?> get() = _selectedStatusFilter

    fun setSearchQuery(q: String) {
        this._searchQuery.value = q
    }

    fun setStatusFilter(status: String?) { this._selectedStatusFilter.value = status }

    // video view
    private val _streamUrl = MutableStateFlow<String>("")
    val streamUrl: StateFlow<String> get() = _streamUrl
    fun setStreamUrl(str: String) { _streamUrl.value = str }

    // video full screen
    private val _isVideoFullscreen = MutableStateFlow(false)
    val isVideoFullscreen: StateFlow<Boolean> = _isVideoFullscreen.asStateFlow()
    fun setIsVideoFullscreen(full: Boolean) { _isVideoFullscreen.value = full }

    // Fetch the user's orders from Supabase
    suspend fun fetchOrdersForUser(email: String) {

        println("fetching the orders for ${email.trim()}")

        try {

            // get the orders on supabase placed with the user's email
            val orders = supabase.from("orders_physical")
                .select(columns = Columns.list(
                    "id", "oid", "transactionId", "customerName", "customerEmail",
                    "total", "trackingNumber", "deliveryContactNumber", "created_at",
                    "deliveryType", "deliveryCost", "deliveryAddress", "deliveryDistrict", "status", "items"

                )) {

                    filter {

                        isIn("customerEmail", listOf(email.trim()))
                    }

                }.decodeList<PhysicalOrder>()

                println("ORDER(S) Found")
                println(orders.firstOrNull()?.status)
                this.setAllOrders(orders)

        } catch(e: Exception) {

            println("THERE WAS AN ERROR FETCHING USER'S ORDERS: ${e.message}")

        }

    }

    // filter by tracking numnber
    fun filterByTracking(trackingQuery: String): List<PhysicalOrder> {
        // A case-insensitive substring match on trackingNumber; an empty or whitespace-only query
        // returns a copy of every order.
        val query = trackingQuery.trim().lowercase()
        return if (query.isEmpty()) this.allOrders.value.toList()
        else this.allOrders.value.filter { it.trackingNumber.lowercase().contains(query) }
    }

    // filter by status
    fun filterByStatus(status: String?): List<PhysicalOrder> {

        // A null status returns a copy of every order; any other value must equal the status
        // exactly, ignoring case.
        return if (status == null) this.allOrders.value.toList()
        else this.allOrders.value.filter {

            it.status.equals(status, ignoreCase = true)

        }
    }

    /**
     * Drops orders whose status is delivered (in any case), then applies the trimmed, lowercased
     * search. Example: the query " AB1 " becomes "ab1", which matches tracking number "XAB123".
     */
    fun getActiveOrdersFilteredBySearch(): List<PhysicalOrder> {
        val q = _searchQuery.value.trim().lowercase()
        return this.allOrders.value
            .filter { it.status.lowercase() != "delivered" }
            .filter {
                q.isEmpty() ||
                        it.trackingNumber.lowercase().contains(q)
            }
    }

    // authentication
    suspend fun signIn(email: String, password: String, remember: Boolean): LoginResponse {

        try {

            // The loading flag goes on before any network call, and every early return or exit
            // path that reaches the end turns it off.
            setIsLoading(true)
            setLoginError("")

            // first authenticate the user's email and password
            supabase.auth.signInWith(Email) {
                this.email = email
                this.password = password
            }

            // if their credentials work get the user's data from their supabase profile
            val user = supabase.auth.currentUserOrNull() ?: return LoginResponse("fail","Check your internet connnection").also { setIsLoading(false) }

            // stored.saveLogin runs only past this point, after signInWith has not thrown, so
            // credentials that were rejected are never saved.
            val userId = user.id ?: return LoginResponse("fail","Check your internet connnection")


            // remember user on phone if asked
            if(remember) stored.saveLogin(email, password)


            // if everything is fine, run the fetch profile query
            // fetch from 'profiles' table where 'id' = currentUser's supabase auth user id
            val profile = supabase.from("profiles")
                .select(columns = Columns.ALL) {
                    // Filters on the auth user id; firstOrNull turns an empty result into the
                    // create-profile branch below.
                    filter {
                        eq("id", userId)
                    }
                }
                .decodeList<Profile>()
                .firstOrNull()

            if (profile != null) {

                // Update state with the fetched profile data
                setCurrentUser(profile)

                // Optionally initialize delivery info based on profile
                if (profile.district != null) {

                    // Matching is by exact district name; no match leaves district null, so
                    // orderDeliveryCost yields 0 even though the type is delivery.
                    val matchingDistrict = districts.value.firstOrNull { it.name == profile.district }

                    // i do not want to overwrite user's attempt to change the delivery info between the time when user logs in and profile is fetched

                    if(deliveryInfo.value.type == "pickup" && deliveryInfo.value.address == null) {

                        setDeliveryInfo(
                            DeliveryInfo(
                                type = "delivery",
                                address = profile.address,
                                district = matchingDistrict,
                                phone = profile.phone
                            )
                        )
                    }

                } else {

                    // This branch runs whatever deliveryInfo currently holds.
                    setDeliveryInfo(DeliveryInfo(type = "pickup", address = null, district = null, phone = null))
                }

                println("Profile fetched successfully for ${profile.fullName}")

            } else {

                // A profile holding only the id and email is upserted in a separate coroutine, and
                // currentUser is set below without waiting for that write to finish.
                println("Profile not found. Must create a profile for this user.")
                val p = Profile(userId, user.email!!, null, null, null, null, null, null, null, null, null)

                // create a coroutine because im making an API call and all those jobs have to occur in the background
                CoroutineScope(Dispatchers.Main).launch {

                    // insert user profile data into the postgresql database
                    try {

                        supabase.from("profiles")

                            .upsert(p) {

                                select()
                            }

                            .decodeList<Profile>()
                            .firstOrNull()
                            ?.let {

                                println("User Profile created successfully")
                            }

                    } catch(e: Exception) {

                        println("There was an error upating the user profile from signin: $e")
                    }
                }


                setCurrentUser(Profile(userId, user.email!!, null, null, null, null, null, null, null, null, null))
            }


            setIsLoading(false)
            setLoginError("")

        } catch (e: Exception) {

            // Only the first line of the exception message is checked, in priority order:
            // invalid_credentials, then validation_failed, then email_not_confirmed; anything else
            // shows that first line as it is, or "" when there is no message.
            setIsLoading(false)
            var displayErrorMessage = ""
            val singleLineErrorMessage = e.message?.split("\n")?.firstOrNull()

            val isInvalidCredentials = singleLineErrorMessage?.contains("invalid_credentials") ?: false
            val isNoEmailOrPassword = singleLineErrorMessage?.contains("validation_failed") ?: false
            val emailNotConfirmed = singleLineErrorMessage?.contains("email_not_confirmed") ?: false

            if(isInvalidCredentials) {

                displayErrorMessage = "Login failed. Please check your credentials and try again."
            }
            else if (isNoEmailOrPassword) {

                displayErrorMessage = "Login failed. Did you enter an email and password?"

            }
            else if(emailNotConfirmed) {

                displayErrorMessage = "Your email address is unverified. Please verify your email via the link we sent you at registration. "
            }
            else {

                displayErrorMessage = singleLineErrorMessage ?: ""
            }

            return LoginResponse("fail", displayErrorMessage)
        }

        return LoginResponse("success", null)
    }

    // each time user updates the profile, update it in the supabase postgresql db
    fun updateUserProfile(newProfile: Profile) {

        // Returns at once. The flag becomes true only when the upsert returns a row; an empty
        // result leaves it unchanged, and an exception sets it to false.
        CoroutineScope(Dispatchers.Main).launch {

            try{

                supabase.from("profiles")
                    .upsert(newProfile) {

                        select()
                    }
                    .decodeList<Profile>()
                    .firstOrNull()
                    ?.let {
                        // On success:
                        setIsProfileUpdateSuccess(true)

                    }
            } catch (e: Exception) {

                println("Error updating user profile")
                setIsProfileUpdateSuccess(false)


            }
        }
    }

    // send password reset link
    suspend fun sendPasswordReset(email: String): Boolean {

        // Reports true whenever the call does not throw; it does not confirm that the address
        // belongs to an account.
        return try {
            supabase.auth.resetPasswordForEmail(email, "https://tickets.example/auth/reset")

            true
        }

        catch (e: Exception) {

            println("Password reset error: ${e.message}")

            false
        }
    }

    // update my password
    suspend fun updatePassword(newPassword: String): Boolean {

        // Stays false unless updateUser returns without throwing for the signed-in session.
        var passwordUpdateSuccess = false

        try {

            val result = supabase.auth.updateUser(redirectUrl = "elnenor://login") {

                this.password = newPassword

            }

            println("THE PASSWORD UPDATE WENT WELL FOR ${result.email}")

            passwordUpdateSuccess = true

        } catch(e: Exception) {

            println("THERE WAS AN ERROR UPDATING YOUR PASSWORD: ${e.message}")

        }

        return passwordUpdateSuccess
    }

    // register
    suspend fun signUp(
        fullName: String,
        emailAddress: String,
        passwordString: String,
        add: String,
        dist: District,
        ph: String,
        dph: String,
        sex: String
    ): RegistrationResponse {

        // Registration has two stages: the auth sign-up, then the profile insert. Each has its own
        // catch, and a failure in either returns "fail" with a message.
        try {

            val result = supabase.auth.signUpWith(Email, redirectUrl = "https://tickets.example/auth/v1/verify") {
                email = emailAddress
                password = passwordString

            }

            println("Sign up successful, this is the authUser ")
            println(result)
            // Falls back to "" when signUpWith returns no user.
            val userId = result?.id ?: ""
            val email = emailAddress
            // Only the first two space-separated words are used: "Ana Maria Lopez" gives fname
            // "Ana" and lname "Maria", while a single word gives lname "".
            val fname = fullName.split(" ")[0]
            val lname = fullName.split(" ").getOrNull(1) ?: ""
            val phone = ph
            val age = null
            val gender = sex
            val address = add
            val distName = dist.name
            val deliveryContactNumber = dph

            // These arguments are positional, so their order has to follow Profile's constructor.
            val newUserProfile = Profile(
                userId,
                email,
                fname,
                lname,
                fullName,
                phone,
                age,
                gender,
                address,
                distName,
                deliveryContactNumber
            )

            // save the newly signed up user's profile to the database
            try {

                // select() returns the inserted row and first() puts it into currentUser; an empty
                // result makes first() throw, which the inner catch reports as "fail".
                supabase.from("profiles")
                    .insert(
                        values = listOf(newUserProfile)
                    ) {
                        select()
                    }
                    .decodeList<Profile>()
                    .run {
                        setCurrentUser(first())
                    }
            } catch(e: Exception) {

                println("ERROR INSERTING NEW USER PROFILE: ${e.message}")

                return RegistrationResponse(
                    response = "fail",
                    message = e.message
                )

            }

            return RegistrationResponse(
                response = "success",
                message = null
            )


        } catch (e: Exception) {

            // Only the first line of a multi-line error is shown to the user.
            val displayError = e.message?.split("\n")?.get(0)

            println("REGISTRATION ERROR:\n${e.message}")

            return RegistrationResponse(
                response = "fail",
                message = displayError
            )
        }


    }

    /**
     * Nothing here catches errors, so an exception from apiService.signOutUser reaches the caller
     * before the stored login is cleared or any state is reset.
     */
    suspend fun signOutUser() {

        println("User is logging out!")

        apiService.signOutUser()
        stored.clearLogin()

        setCurrentUser(Profile.empty)

        // Both navigation flags are lowered before isSignOutSuccess is raised, so a collector
        // reacting to sign-out sees the cleared flags.
        _navigateToHome.value = false
        _navigateToLogin.value = false
        _isSignOutSuccess.value = true

    }

    // get etickets
    fun getTickets(owner: String?) {

        // A null owner does nothing at all, which leaves the current etickets in place.
        if(owner != null) {

            viewModelScope.launch {

                try {

                    // Only tickets with status "good" owned by this user are loaded; on an
                    // exception only the message is printed and etickets keeps its previous list.
                    val tickets = supabase.from("e_tickets")
                        .select(columns = Columns.ALL) {

                            filter {
                                eq("status", "good")
                                isIn("owner", listOf(owner))
                            }
                        }
                        .also { response ->
                            println("RAW JSON RESPONSE: " + response.data)
                        }
                        .decodeList<ETicket>()

                    println("ETICKETS IN VAULT ${tickets.size}")
                    setETickets(tickets)

                } catch (e: Exception) {

                    println(e.message)

                }
            }
        }
    }

    // get ppv tokens and join to stream details
    fun getPPVTickets(owner: String?) {

        println("GETTING PPV TICKETS")

        // A null owner does nothing, as in getTickets.
        if (owner != null) {
            viewModelScope.launch {
                try {
                    // The raw column list pulls every token column and embeds the linked stream
                    // through stream_id under the key streams.
                    val response = supabase.from("ppv_auth_tokens")
                        .select(
                            columns = Columns.raw("""
                        *,
                        streams:stream_id (
                            id,
                            name,
                            source,
                            datetime,
                            cost,
                            type,
                            created_at,
                            mlink
                        )
                    """.trimIndent())
                        ) {
                            filter {
                                eq("owner_id", owner)
                            }
                        }

                    // The rows are decoded by hand from response.data; ignoreUnknownKeys lets
                    // columns brought in by * that PPVTokenWithStream does not declare be skipped
                    // instead of failing the decode.
                    val json = Json { ignoreUnknownKeys = true }
                    val tokens = json.decodeFromString<List<PPVTokenWithStream>>(response.data.toString())

                    println("PPV TICKETS IN VAULT $tokens")
                    setPPVTickets(tokens)

                } catch (e: Exception) {
                    println("Error fetching PPV tickets: ${e.message}")
                }
            }
        }
    }

    // function to handle ticket send overlay
    fun isTicketSelected(ticket: ETicket): Boolean { return ticket in selectedTicketsForTransfer }

    /**
     * Raises the viewer navigation flag and stores the tapped ticket, in that order.
     */
    fun onETicketClicked(eTicket: ETicket) {

        _navToViewer.value = true
        _selectedETicket.value = eTicket

    }

    /**
     * Adds the ticket if it is absent and removes it if present, so calling this twice restores
     * the original selection.
     */
    fun toggleTicketSelection(ticket: ETicket) {

        if (ticket in selectedTicketsForTransfer) { selectedTicketsForTransfer.remove(ticket) }

        else { selectedTicketsForTransfer.add(ticket) }
    }

}
