/*
 * Reacts to realtime database changes. Each update, delete or insert reloads the full match list
 * through apiService.fetchMatches and passes it to setMatches. Select events do nothing.
 * matchUpdateHandler wraps an AppState in this handler so it can be passed as a suspend callback.
 */
package com.symelio.elnenor

import io.github.jan.supabase.realtime.PostgresAction

internal class MatchUpdateHandler(
    private val state: AppState,
) : suspend (PostgresAction) -> Unit {

    override suspend fun invoke(action: PostgresAction) {
        with(state) {
            when(action) {

                is PostgresAction.Update -> {
                    //When update is received, fetch the matchesScreen
                    setMatches(apiService.fetchMatches())
                    // Only updates clear the selected match, and they do it after the new list is
                    // set.
                    setSelectedMatch(null)
                }
                is PostgresAction.Delete -> {
                    setMatches(apiService.fetchMatches())
                }
                is PostgresAction.Insert -> {
                    setMatches(apiService.fetchMatches())
                }
                is PostgresAction.Select -> {

                }
            }
        }
    }
}

fun matchUpdateHandler(app: AppState): suspend (PostgresAction) -> Unit = MatchUpdateHandler(app)
