package com.symelio.elnenor

import io.github.jan.supabase.realtime.PostgresAction

internal class AppStateListenToMatchesClosure2x1(
    private val state: AppState,
) : suspend (PostgresAction) -> Unit {

    override suspend fun invoke(action: PostgresAction) {
        with(state) {
            // Every change reloads the whole list instead of patching it from the payload; select
            // events are ignored.
            when(action) {

                is PostgresAction.Update -> {
                    //When update is received, fetch the matchesScreen
                    matches = apiService.fetchMatches()
                    // An update also clears the selection, since the selected match may no longer
                    // match the refreshed list; delete and insert leave it as is.
                    selectedMatch = null
                }
                is PostgresAction.Delete -> {
                    matches = apiService.fetchMatches()
                }
                is PostgresAction.Insert -> {
                    matches = apiService.fetchMatches()
                }
                is PostgresAction.Select -> {

                }
            }
        }
    }
}
