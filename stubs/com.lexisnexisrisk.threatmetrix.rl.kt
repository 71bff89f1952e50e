// Stand-in for the device-profiling SDK: profile() completes on another thread; no profiling server here.
package com.lexisnexisrisk.threatmetrix.rl

import android.content.Context
import java.util.UUID

class TMXConfig {
    @JvmField var orgId: String = ""
    @JvmField var fpServer: String = ""
    @JvmField var context: Context? = null
    @JvmField var registerForLocationServices: Boolean = true

    fun setOrgId(orgId: String) = apply { this.orgId = orgId }
    fun setFPServer(fpServer: String) = apply { this.fpServer = fpServer }
    fun setContext(context: Context) = apply { this.context = context }
    fun setRegisterForLocationServices(register: Boolean) = apply { registerForLocationServices = register }
}

class TMXProfilingOptions {
    @JvmField var customAttributes: List<String>? = null
    @JvmField var sessionID: String? = null

    fun setCustomAttributes(attributes: List<String>?) = apply { customAttributes = attributes }
    fun setSessionID(sessionID: String) = apply { this.sessionID = sessionID }
}

enum class TMXStatusCode(val desc: String) {
    TMX_OK("Completed successfully"),
    TMX_NotYet("Profiling has not been initialised"),
}

class TMXProfilingHandle {
    class Result(val status: TMXStatusCode, val sessionID: String?)
}

fun interface TMXEndNotifier {
    fun complete(result: TMXProfilingHandle.Result?)
}

class TMXProfiling private constructor() {
    @JvmField var config: TMXConfig? = null

    /** Throws for a config without an org id or context. */
    fun init(config: TMXConfig) {
        require(config.orgId.isNotEmpty()) { "Invalid org id" }
        requireNotNull(config.context) { "No context" }
        this.config = config
    }

    /** Profiles on another thread; before init the outcome is TMX_NotYet. */
    fun profile(options: TMXProfilingOptions, notifier: TMXEndNotifier) {
        // Once init has run, every profile reports TMX_OK; fpServer, the location flag and custom
        // attributes are never read, unlike the SDK, which profiles against that server.
        val status = if (config != null) TMXStatusCode.TMX_OK else TMXStatusCode.TMX_NotYet
        val sessionID = options.sessionID ?: UUID.randomUUID().toString()
        Thread { notifier.complete(TMXProfilingHandle.Result(status, sessionID)) }.start()
    }

    companion object {
        private val instance = TMXProfiling()

        @JvmStatic fun getInstance() = instance
    }
}
