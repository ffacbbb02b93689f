/*
 * Android Compose helpers that open a URL in a Custom Tab, draw a QR code with an embedded logo,
 * turn a drawable resource into image bytes, and show an animated GIF from a URL. QRCodeBox uses
 * drawableToByteArray to get its logo bytes. It then has the QR library render PNG-style bytes and
 * decodes them into a Compose bitmap inside a white rounded box.
 */
package com.symelio.elnenor.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.symelio.elnenor.R
import qrcode.QRCode

@Composable
fun WiPayHostedPage(url: String) {
    println("Now Loading: $url")
    val context = LocalContext.current
    // A default Custom Tab is built and launched straight from the composable body, so it launches
    // each time this function composes.
    val customTabsIntent = CustomTabsIntent.Builder()
        .build()
    customTabsIntent.isEphemeralBrowsingEnabled()
    customTabsIntent.launchUrl(context, Uri.parse(url))
}

@Composable
fun QRCodeBox(hash: String, size: Int = 400) {
    val context = LocalContext.current
    val drawableId = R.drawable.ttfa_logo_small
    // The remember has no key, so the logo is read and compressed once for as long as this
    // composable stays in the composition.
    val byteArray: ByteArray = remember {
        drawableToByteArray(context, drawableId)
    }

    val colorInt = 0xFFB22222.toInt()

    // This is keyed on hash, so the QR image is rendered again only when the encoded text changes,
    // not when the size changes.
    val qrBytes = remember(hash) {
        QRCode.ofCircles()
            .withLogo(byteArray, 171, 200, true)
            .withColor(colorInt)
            .build(hash)
            .renderToBytes()
    }

    val bitmap = remember(qrBytes) {
        // decodeByteArray returns null for bytes it cannot decode; the box then shows only its
        // white background.
        android.graphics.BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.size)?.asImageBitmap()
    }

    // The box is 25dp larger than the image, which leaves a 12.5dp white margin on each side, for
    // example a 425dp box around a 400dp code.
    Box(
        modifier = Modifier
            .size(size.dp + 25.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        bitmap?.let {
            Image(
                bitmap = it,
                contentDescription = "QR Code for $hash",
                modifier = Modifier
                    .size(size.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
        }
    }
}

@SuppressLint("UseKtx")
fun drawableToByteArray(
    context: Context,
    @DrawableRes drawableId: Int,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): ByteArray {
    // A missing resource gives an empty array rather than an exception.
    val drawable = ContextCompat.getDrawable(context, drawableId) ?: return ByteArray(0)
    val bitmap: Bitmap? = when (drawable) {
        is BitmapDrawable -> drawable.bitmap
        else -> {
            try {
                // Drawables with no intrinsic size, which report -1, fall back to a 1-pixel
                // dimension.
                val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
                val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bmp
            } catch (e: Exception) {
                println("Error creating Bitmap from Drawable: ${e.message}")
                null
            }
        }
    }
    // For PNG, Android ignores quality because the format is lossless.
    return if (bitmap != null) {
        val stream = java.io.ByteArrayOutputStream()
        bitmap.compress(format, quality, stream)
        stream.toByteArray()
    } else ByteArray(0)
}

@Composable
fun AsyncGif(url: String) {
    val context = LocalContext.current
    // The GIF decoder factory lets animated frames play, and crossfade fades the image in once it
    // loads.
    val imageRequest = ImageRequest.Builder(context).data(url).decoderFactory(GifDecoder.Factory()).crossfade(true).build()
    AsyncImage(model = imageRequest, contentDescription = null, modifier = Modifier.fillMaxWidth(), alignment = Alignment.BottomCenter, contentScale = ContentScale.FillWidth)
}
