/*
 * Declares one drawable accessor per file in the drawable resource directory, each as an extension
 * property on Res.drawable backed by a private, lazily built DrawableResource. Every resource
 * pairs an id of the form "drawable:<name>" with a single ResourceItem that holds the full
 * resource path, so callers write Res.drawable.<name> and the library locates the file. The
 * collector function at the end copies all 29 accessors into a map supplied by the caller, keyed
 * by bare name. Reading each property there builds any resource not yet created.
 */
package elnenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The lazy delegate builds the DrawableResource on first read and returns that same instance
 * afterwards. Kotlin's default lazy mode is synchronized, so concurrent first reads still create
 * only one object. The text after "drawable:" in the id matches the property name and the
 * collector's map key, while the path keeps the file's real name and extension. Each item passes
 * an empty first set, so the resource has exactly one entry, plus the same two trailing values
 * that every item in this file uses.
 */
private val navdrawerHeaderLazy: DrawableResource by lazy { DrawableResource("drawable:NavdrawerHeader", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/NavdrawerHeader.png", -1, -1),)) }

/**
 * Extension properties on the empty Res.drawable object give the Res.drawable.NavdrawerHeader call
 * syntax, and the getter does nothing beyond returning the cached lazy value.
 */
val Res.drawable.NavdrawerHeader: DrawableResource
  get() = navdrawerHeaderLazy

/**
 * This is the only entry that points at a .jpg file; the accessor has the same shape because the
 * extension lives only in the path string.
 */
private val allEventsBackgroundLazy: DrawableResource by lazy { DrawableResource("drawable:all_events_background", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/all_events_background.jpg", -1, -1),)) }

val Res.drawable.all_events_background: DrawableResource
  get() = allEventsBackgroundLazy

private val backgroundAbstractLazy: DrawableResource by lazy { DrawableResource("drawable:background_abstract", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/background_abstract.png", -1, -1),)) }

val Res.drawable.background_abstract: DrawableResource
  get() = backgroundAbstractLazy

/**
 * A Kotlin identifier cannot contain a hyphen, so the id and the property use ball_157860_1920
 * while the path keeps ball-157860_1920.png. Renaming the file means updating the path string, not
 * the property.
 */
private val ball157860_1920Lazy: DrawableResource by lazy { DrawableResource("drawable:ball_157860_1920", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/ball-157860_1920.png", -1, -1),)) }

val Res.drawable.ball_157860_1920: DrawableResource
  get() = ball157860_1920Lazy

private val cartbgLazy: DrawableResource by lazy { DrawableResource("drawable:cartbg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/cartbg.png", -1, -1),)) }

val Res.drawable.cartbg: DrawableResource
  get() = cartbgLazy

/**
 * This entry points at an .xml file rather than a bitmap, as do google, logo and vault, and the id
 * again swaps the file's hyphen for an underscore.
 */
private val composeMultiplatformLazy: DrawableResource by lazy { DrawableResource("drawable:compose_multiplatform", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),)) }

val Res.drawable.compose_multiplatform: DrawableResource
  get() = composeMultiplatformLazy

private val drawerHeadBgLazy: DrawableResource by lazy { DrawableResource("drawable:drawer_head_bg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/drawer_head_bg.png", -1, -1),)) }

val Res.drawable.drawer_head_bg: DrawableResource
  get() = drawerHeadBgLazy

private val eticketiconLazy: DrawableResource by lazy { DrawableResource("drawable:eticketicon", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/eticketicon.png", -1, -1),)) }

val Res.drawable.eticketicon: DrawableResource
  get() = eticketiconLazy

private val eventsBackLazy: DrawableResource by lazy { DrawableResource("drawable:events_back", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/events_back.png", -1, -1),)) }

val Res.drawable.events_back: DrawableResource
  get() = eventsBackLazy

private val footballLazy: DrawableResource by lazy { DrawableResource("drawable:football", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/football.png", -1, -1),)) }

val Res.drawable.football: DrawableResource
  get() = footballLazy

/**
 * The same hyphen-to-underscore mapping applies here: the property football_4254951_1280 reads
 * football-4254951_1280.png.
 */
private val football4254951_1280Lazy: DrawableResource by lazy { DrawableResource("drawable:football_4254951_1280", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/football-4254951_1280.png", -1, -1),)) }

val Res.drawable.football_4254951_1280: DrawableResource
  get() = football4254951_1280Lazy

private val footballActionBgLazy: DrawableResource by lazy { DrawableResource("drawable:football_action_bg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/football_action_bg.png", -1, -1),)) }

val Res.drawable.football_action_bg: DrawableResource
  get() = footballActionBgLazy

private val footballPlayerLazy: DrawableResource by lazy { DrawableResource("drawable:football_player", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/football_player.png", -1, -1),)) }

val Res.drawable.football_player: DrawableResource
  get() = footballPlayerLazy

private val footballStartLazy: DrawableResource by lazy { DrawableResource("drawable:football_start", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/football_start.png", -1, -1),)) }

val Res.drawable.football_start: DrawableResource
  get() = footballStartLazy

private val googleLazy: DrawableResource by lazy { DrawableResource("drawable:google", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/google.xml", -1, -1),)) }

val Res.drawable.google: DrawableResource
  get() = googleLazy

private val headerLazy: DrawableResource by lazy { DrawableResource("drawable:header", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/header.png", -1, -1),)) }

val Res.drawable.header: DrawableResource
  get() = headerLazy

private val landingBgLazy: DrawableResource by lazy { DrawableResource("drawable:landing_bg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/landing_bg.png", -1, -1),)) }

val Res.drawable.landing_bg: DrawableResource
  get() = landingBgLazy

private val liveTicketBackgroundLazy: DrawableResource by lazy { DrawableResource("drawable:live_ticket_background", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/live_ticket_background.png", -1, -1),)) }

val Res.drawable.live_ticket_background: DrawableResource
  get() = liveTicketBackgroundLazy

private val livestreamLazy: DrawableResource by lazy { DrawableResource("drawable:livestream", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/livestream.png", -1, -1),)) }

val Res.drawable.livestream: DrawableResource
  get() = livestreamLazy

private val logoLazy: DrawableResource by lazy { DrawableResource("drawable:logo", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/logo.xml", -1, -1),)) }

val Res.drawable.logo: DrawableResource
  get() = logoLazy

private val producticonLazy: DrawableResource by lazy { DrawableResource("drawable:producticon", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/producticon.png", -1, -1),)) }

val Res.drawable.producticon: DrawableResource
  get() = producticonLazy

/**
 * Both hyphens in remote-control-1143461_1280.png become underscores in the id, and
 * sport-2822768_1920.png below follows the same rule.
 */
private val remoteControl1143461_1280Lazy: DrawableResource by lazy { DrawableResource("drawable:remote_control_1143461_1280", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/remote-control-1143461_1280.png", -1, -1),)) }

val Res.drawable.remote_control_1143461_1280: DrawableResource
  get() = remoteControl1143461_1280Lazy

private val sport2822768_1920Lazy: DrawableResource by lazy { DrawableResource("drawable:sport_2822768_1920", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/sport-2822768_1920.png", -1, -1),)) }

val Res.drawable.sport_2822768_1920: DrawableResource
  get() = sport2822768_1920Lazy

private val streamsBgLazy: DrawableResource by lazy { DrawableResource("drawable:streams_bg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/streams_bg.png", -1, -1),)) }

val Res.drawable.streams_bg: DrawableResource
  get() = streamsBgLazy

/**
 * ticket_background, live_ticket_background and ticket_gallery_bg are separate entries with
 * separate files, and the collector keys each by its full name, so none shadows another.
 */
private val ticketBackgroundLazy: DrawableResource by lazy { DrawableResource("drawable:ticket_background", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/ticket_background.png", -1, -1),)) }

val Res.drawable.ticket_background: DrawableResource
  get() = ticketBackgroundLazy

private val ticketGalleryBgLazy: DrawableResource by lazy { DrawableResource("drawable:ticket_gallery_bg", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/ticket_gallery_bg.png", -1, -1),)) }

val Res.drawable.ticket_gallery_bg: DrawableResource
  get() = ticketGalleryBgLazy

private val ttLazy: DrawableResource by lazy { DrawableResource("drawable:tt", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/tt.png", -1, -1),)) }

val Res.drawable.tt: DrawableResource
  get() = ttLazy

private val ttfaLogoLazy: DrawableResource by lazy { DrawableResource("drawable:ttfa_logo", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/ttfa_logo.png", -1, -1),)) }

val Res.drawable.ttfa_logo: DrawableResource
  get() = ttfaLogoLazy

/**
 * This is the last accessor. A new drawable needs a lazy value, an extension property and a
 * matching put in the collector below, or lookups by name will not find it.
 */
private val vaultLazy: DrawableResource by lazy { DrawableResource("drawable:vault", setOf(ResourceItem(setOf(), "composeResources/elnenor.composeapp.generated.resources/drawable/vault.xml", -1, -1),)) }

val Res.drawable.vault: DrawableResource
  get() = vaultLazy

/**
 * The annotation marks this function as part of the library's internal resource API, and internal
 * visibility limits callers to this module.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the id without its "drawable:" prefix; for example, "ball_157860_1920" maps to the
  // resource whose path ends in ball-157860_1920.png. Reading Res.drawable.X here runs its lazy
  // initializer, so one call creates all 29 resources. put replaces any value already stored under
  // one of these names and leaves other keys in the map untouched.
  map.put("NavdrawerHeader", Res.drawable.NavdrawerHeader)
  map.put("all_events_background", Res.drawable.all_events_background)
  map.put("background_abstract", Res.drawable.background_abstract)
  map.put("ball_157860_1920", Res.drawable.ball_157860_1920)
  map.put("cartbg", Res.drawable.cartbg)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("drawer_head_bg", Res.drawable.drawer_head_bg)
  map.put("eticketicon", Res.drawable.eticketicon)
  map.put("events_back", Res.drawable.events_back)
  map.put("football", Res.drawable.football)
  map.put("football_4254951_1280", Res.drawable.football_4254951_1280)
  map.put("football_action_bg", Res.drawable.football_action_bg)
  map.put("football_player", Res.drawable.football_player)
  map.put("football_start", Res.drawable.football_start)
  map.put("google", Res.drawable.google)
  map.put("header", Res.drawable.header)
  map.put("landing_bg", Res.drawable.landing_bg)
  map.put("live_ticket_background", Res.drawable.live_ticket_background)
  map.put("livestream", Res.drawable.livestream)
  map.put("logo", Res.drawable.logo)
  map.put("producticon", Res.drawable.producticon)
  map.put("remote_control_1143461_1280", Res.drawable.remote_control_1143461_1280)
  map.put("sport_2822768_1920", Res.drawable.sport_2822768_1920)
  map.put("streams_bg", Res.drawable.streams_bg)
  map.put("ticket_background", Res.drawable.ticket_background)
  map.put("ticket_gallery_bg", Res.drawable.ticket_gallery_bg)
  map.put("tt", Res.drawable.tt)
  map.put("ttfa_logo", Res.drawable.ttfa_logo)
  // The order of the puts does not affect lookups because every key appears exactly once, so new
  // entries can go anywhere in this list.
  map.put("vault", Res.drawable.vault)
}
