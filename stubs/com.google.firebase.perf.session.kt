// Stands in for the performance monitoring session manager.
package com.google.firebase.perf.session

import android.content.Context

class PerfSession

class SessionManager {
    @JvmField var perfSession: PerfSession? = null
    @JvmField var appContext: Context? = null

    companion object {
        /** Makes session the manager's current session, with the app context. */
        @JvmStatic fun b(manager: SessionManager?, context: Context?, session: PerfSession?) {
            manager!!.appContext = context
            manager.perfSession = session
        }
    }
}
