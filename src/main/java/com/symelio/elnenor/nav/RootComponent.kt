/*
 * Builds the app's screen stack with Decompose. A StackNavigation drives a childStack that starts
 * at Splash and turns each serializable Config into a Child holding its screen component. Each
 * component gets the shared AppState plus lambdas that call push, pop, replaceCurrent or
 * replaceAll on that same navigation, so screens change the stack only through those lambdas.
 * Splash reads AppState deep-link flags to pick its successor. The Config values are what gets
 * saved and restored, and createChild builds the matching Child objects from them.
 */
package com.symelio.elnenor.nav

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import com.arkivanov.decompose.router.stack.replaceCurrent
import com.arkivanov.decompose.value.Value
import com.symelio.elnenor.AppState
import kotlinx.serialization.Serializable

/**
 * Delegates ComponentContext to the host context, so the lifecycle, state keeper and back handling
 * that childStack uses come from there.
 */
class RootComponent(
    componentContext: ComponentContext,
    val appState: AppState
) : ComponentContext by componentContext {

    /**
     * The single command source for the stack. Every navigation lambda handed to a child component
     * calls into it, and childStack below listens to it.
     */
    val navigation = StackNavigation<Config>()

    data class Nav(
        val name: String,
        val function: () -> Unit
    )


    /**
     * Declared above stack because Kotlin runs property initializers top to bottom. The value is
     * then already set if childStack builds the initial Splash child during construction.
     */
    private val appVersionName: String = getAppVersionName()

    /**
     * The serializer lets the stack of Config objects be saved and restored. With
     * handleBackButton, system back pops the top child while more than one child is on the stack.
     */
    val stack: Value<ChildStack<Config, Child>> = childStack(
        source = navigation,
        serializer = Config.serializer(),
        initialConfiguration = Config.Splash,
        handleBackButton = true,
        childFactory = ::createChild,
    )



    /**
     * Each branch wraps a new component in its Child, and the lambdas are positional, so their
     * order must match each component's parameters. The verb sets what back does: push keeps the
     * caller underneath, replaceCurrent swaps only the top, and replaceAll discards the history.
     * Example: from Home, push(Cart) gives [Home, Cart]. Cart's replaceCurrent(Store) then gives
     * [Home, Store], so back still lands on Home. replaceAll(Login) leaves just [Login], and
     * Login's replaceAll(Home, Cart) builds [Home, Cart], so back from Cart reaches Home.
     */
    private fun createChild(config: Config, context: ComponentContext): Child = when (config) {

        is Config.Splash -> Child.Splash(SplashComponent(
            context, appState, appVersionName,
            onSplashComplete = {
                // a deep link opened the app (MainActivity sets the flags): its screen comes first
                when {
                    // Each flag is cleared before navigating so the redirect happens once; left
                    // set, it would still read true the next time this check runs. replaceCurrent
                    // drops Splash from the stack, so back never returns to it.
                    appState.navigateToNewPassword.value -> {
                        appState.setNavigateToNewPassword(false)
                        navigation.replaceCurrent(Config.NewPassword)
                    }
                    // Checked only when no new-password redirect is pending, so that flag wins if
                    // both are set.
                    appState.navigateToLogin.value -> {
                        appState.setNavigateToLogin(false)
                        navigation.replaceCurrent(Config.Login)
                    }
                    else -> navigation.replaceCurrent(Config.Home)
                }
            } ))


        is Config.Home -> Child.Home(HomeComponent(
            context, appState, {navigation.pop()}, {navigation.push(Config.Profile)}, {navigation.replaceAll(Config.Login)},
            {navigation.push(Config.Cart)}, {}, {}, {navigation.push(Config.Orders)},
            {navigation.push(Config.Store)}, {navigation.push(Config.Streams)}, {navigation.push(Config.Vault)} ))


        is Config.Login -> Child.Login(LoginComponent(
            context, appState, {navigation.push(Config.Registration)}, {navigation.push(Config.ResetPassword)},
            {  navigation.replaceAll(Config.Home) }, {  navigation.replaceAll( Config.Home,Config.Cart) },
            {  navigation.replaceAll( Config.Home,Config.Vault) }, {  navigation.replaceAll( Config.Home,Config.Streams)  }  ))

        is Config.ResetPassword -> Child.ResetPassword(ResetPasswordComponent(
            context, appState,  {  navigation.replaceCurrent(Config.NewPassword)}, { navigation.pop()} ))


        is Config.NewPassword -> Child.NewPassword(NewPasswordComponent(
            context, appState) {  navigation.replaceCurrent(Config.Login)}    )

        is Config.Registration -> Child.Registration(RegistrationComponent(
            context, appState, {navigation.replaceAll(Config.Login)}, {navigation.replaceAll(Config.Home)} ))


        is Config.Cart -> Child.Cart(CartComponent(
            context, appState, {navigation.replaceAll(Config.Home)}, {navigation.replaceCurrent(Config.Profile)},
            {navigation.replaceAll(Config.Login)}, {navigation.replaceCurrent(Config.Cart)}, {navigation.replaceAll(Config.Home)}, {}, {navigation.replaceCurrent(Config.Orders)},
            {navigation.replaceCurrent(Config.Store)}, {navigation.replaceCurrent(Config.Streams)}, {navigation.replaceCurrent(Config.Vault)}))

        is Config.Vault -> Child.Vault(VaultComponent(
            context, appState, {navigation.replaceAll(Config.Home)}, {navigation.replaceCurrent(Config.Profile)},
            {navigation.replaceAll(Config.Login)}, {navigation.replaceCurrent(Config.Cart)}, {navigation.replaceAll(Config.Home)}, {}, {},
            {navigation.replaceCurrent(Config.Store)}, {navigation.replaceCurrent(Config.Streams)}, {navigation.replaceCurrent(Config.Vault)},
            {navigation.replaceCurrent(Config.StreamPlayer)},  {navigation.push(Config.TicketViewer)}))

        is Config.TicketViewer -> Child.TicketViewer(TicketViewerComponent(
            context, appState, {navigation.pop()}, {}, {navigation.replaceAll(Config.Login)}, {},
            {navigation.replaceAll(Config.Home)}, {}, {}, {}, {navigation.replaceAll(Config.Home); navigation.push(Config.Streams)}, {navigation.pop()}, {}, {} ))

        is Config.Store -> Child.Store(StoreComponent(
            context, appState, {navigation.replaceAll(Config.Home)}, {navigation.replaceCurrent(Config.Profile)},
            {navigation.replaceAll(Config.Login)}, {navigation.replaceCurrent(Config.Cart)}, {navigation.replaceAll(Config.Home)}, {},
            {navigation.replaceCurrent(Config.Orders)}, {}, {navigation.replaceCurrent(Config.Streams)}, {navigation.replaceCurrent(Config.Vault)}))

        is Config.Streams -> Child.Streams(StreamsComponent(
            context, appState, {navigation.replaceAll(Config.Home)}, {navigation.replaceCurrent(Config.Profile)},
            {navigation.replaceAll(Config.Login)}, {navigation.replaceCurrent(Config.Cart)}, {navigation.replaceAll(Config.Home)}, {},
            {navigation.replaceCurrent(Config.Orders)}, {navigation.replaceCurrent(Config.Store)}, {}, {navigation.replaceCurrent(Config.Vault)},
            {navigation.push(Config.StreamPlayer)}  ))

        is Config.StreamPlayer -> Child.StreamPlayer(StreamPlayerComponent(
            context, appState, {navigation.pop()}, {}, {navigation.replaceAll(Config.Login)}, {},
            {navigation.replaceAll(Config.Home)}, {}, {}, {},  {}, {}, {}, {} ))

        is Config.Profile -> Child.Profile(ProfileComponent(
            context, appState, {navigation.pop()}, {},  {navigation.replaceAll(Config.Login)}, {navigation.replaceCurrent(Config.Cart)},
            {navigation.replaceAll(Config.Home)}, {}, {navigation.replaceCurrent(Config.Orders)}, {navigation.replaceCurrent(Config.Store)},
            {navigation.replaceCurrent(Config.Streams)}, {navigation.replaceCurrent(Config.Vault)} ))

        is Config.Orders -> Child.Orders(OrdersComponent(
            context, appState, {navigation.pop()},  {navigation.replaceCurrent(Config.Profile)}, {navigation.replaceAll(Config.Login)},
            {navigation.replaceCurrent(Config.Cart)},  {navigation.replaceAll(Config.Home)}, {}, {navigation.replaceCurrent(Config.Orders)},
            {navigation.replaceCurrent(Config.Store)}, {navigation.replaceCurrent(Config.Streams)}, {navigation.replaceCurrent(Config.Vault)} ))

    }


    /**
     * The stack stores only these keys. They are field-less data objects, so each screen is one
     * value that still compares equal after a restore.
     */
    @Serializable
    sealed class Config {

        /**
         * The initial configuration. The splash callback replaces it rather than pushing over it.
         */
        @Serializable
        data object Splash : Config()


        @Serializable
        data object Home : Config()

        @Serializable
        data object Streams : Config()

        @Serializable
        data object Store : Config()

        @Serializable
        data object Vault : Config()

        @Serializable
        data object Cart : Config()

        @Serializable
        data object Profile : Config()

        @Serializable
        data object Orders : Config()


        /**
         * Most screens hold a lambda calling replaceAll(Login), which clears the stack down to
         * this screen alone, while NewPassword reaches it with replaceCurrent.
         */
        @Serializable
        data object Login : Config()

        @Serializable
        data object ResetPassword : Config()

        @Serializable
        data object NewPassword : Config()

        @Serializable
        data object Registration : Config()

        /**
         * Only Vault pushes this screen, so its pop lambdas return to Vault. Its other route
         * rebuilds the stack as [Home, Streams] with replaceAll followed by push.
         */
        @Serializable
        data object TicketViewer : Config()

        /**
         * Streams pushes this screen, so pop returns to Streams. Vault reaches it by
         * replaceCurrent instead, so pop then returns to whatever was under Vault, for example
         * Home.
         */
        @Serializable
        data object StreamPlayer : Config()
    }

    /**
     * One subtype per Config, each holding the component that createChild built. The when in
     * createChild is an expression over a sealed class, so adding a Config without a matching
     * branch fails to compile.
     */
    sealed class Child {

        data class Splash(val component: SplashComponent) : Child()


        data class Home(val component: HomeComponent) : Child()

        data class Streams(val component: StreamsComponent) : Child()

        data class Store(val component: StoreComponent) : Child()

        data class Vault(val component: VaultComponent) : Child()


        data class Orders(val component: OrdersComponent) : Child()


        data class Login(val component: LoginComponent) : Child()


        data class NewPassword(val component: NewPasswordComponent) : Child()

        data class ResetPassword(val component: ResetPasswordComponent) : Child()

        data class Registration(val component: RegistrationComponent) : Child()


        data class Cart(val component: CartComponent) : Child()

        data class Profile(val component: ProfileComponent) : Child()

        data class TicketViewer(val component: TicketViewerComponent) : Child()

        data class StreamPlayer(val component: StreamPlayerComponent) : Child()

    }
}
