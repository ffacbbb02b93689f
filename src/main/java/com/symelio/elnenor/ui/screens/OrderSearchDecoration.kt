/*
 * Decoration lambda for the order search field; it reads the current query from the given State.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Text field decoration that overlays a placeholder on the inner text field.
 */
class OrderSearchDecoration(
    private val search: State<String>,
): @Composable (@Composable () -> Unit) -> Unit
{
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit)
    {
        // The hint appears only while the query is empty, but innerTextField is called on every
        // pass, so the editable field is always present.
        if (search.value.isEmpty())
        {
            Text(
                "Search tracking number",
                color = Color.LightGray
            )
        }
        innerTextField()
    }
}
