/*
 * Row content for the update-password button: it shows a small white spinner while isLoading is
 * true, and the "Update Password" label otherwise.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class NewPasswordButtonContent(
    private val isLoading: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit
{

    @Composable
    override fun invoke(scope: RowScope)
    {
        // Reading isLoading.value during composition makes the content switch on its own whenever
        // the caller changes the flag.
        if (isLoading.value)
        {
            // The fixed 22dp size and 2dp stroke keep the spinner small inside the button row.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
        else
        {
            Text("Update Password")
        }
    }
}
