// Stands in for the performance monitoring session manager.
package com.google.firebase.perf.session

import android.content.Context

class PerfSession

class SessionManager {
    @JvmField var perfSession: PerfSession? = null

    companion object {
        /** Makes session the manager's current session. */
        @JvmStatic fun b(manager: SessionManager?, context: Context?, session: PerfSession?) {
            manager!!.perfSession = session
        }
    }
}
