/*
 * Forwards each search text change to appState.setSearchQuery.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.AppState

class OrderSearchChange( private val appState: AppState,) : (String)->Unit
{
    override fun invoke(query: String)
    {
        appState.setSearchQuery(query)
    }
}
