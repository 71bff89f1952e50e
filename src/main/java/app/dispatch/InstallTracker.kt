/*
 * Only stores state: both flags start false, the check count starts at zero, and callers assign
 * them directly.
 */
package app.dispatch

// Install state that each config snapshot updates: fresh-install checks and the test-device flag.
class InstallTracker(@JvmField val analyticsSink: AnalyticsSink) {
    @JvmField var isTestDevice: Boolean = false
    @JvmField var isFreshInstall: Boolean = false
    @JvmField var freshInstallChecks: Int = 0
}
