package com.symelio.elnenor.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.models.Product
import com.symelio.elnenor.ui.common.RemoteImage

// Shows the front or back image of the product; tapping flips the side.
internal fun KitInfoImage(
    product: MutableState<Product?>,
    showFront: MutableState<Boolean>
): @Composable AnimatedContentScope.(Boolean) -> Unit = { isFront ->

    RemoteImage(
        if (isFront)
            product.value?.frontImage
                ?: "" else product.value?.backImage ?: "",
        Modifier.fillMaxWidth().height(250.dp).clip(RoundedCornerShape(16.dp)).clickable { showFront.value = !showFront.value },
        product.value?.name ?: "",
        ContentScale.Crop
    )
}
