package com.symelio.elnenor.api

import com.symelio.elnenor.R
import com.symelio.elnenor.getAppContext
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime

/** The one Supabase client of the app, from the settings in res/values/strings.xml. */
object SupabaseInstance {
    /**
     * Built on first access of SupabaseInstance, so the app context has to be available by then.
     */
    val client: SupabaseClient = createSupabaseClient(
        supabaseUrl = getAppContext().getString(R.string.supabase_url),
        supabaseKey = getAppContext().getString(R.string.supabase_anon_key),
    ) {
        install(Auth) {
            // the password-reset link (AppState.sendPasswordReset), so handleDeeplinks imports its session
            scheme = "https"
            host = "tickets.example"
        }
        // A plugin can be used from this client only if it is installed here.
        install(Postgrest)
        install(Realtime)
    }
}
