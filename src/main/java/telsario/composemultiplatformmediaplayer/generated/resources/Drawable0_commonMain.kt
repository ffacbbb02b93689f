package telsario.composemultiplatformmediaplayer.generated.resources

import org.jetbrains.compose.resources.DrawableResource

// The media-player library's drawable collector; this build carries none of its drawables.
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
}
