// Stand-in for the device-profiling SDK: no server here, profile() completes on a worker thread.
package com.lexisnexisrisk.threatmetrix.rl

import android.content.Context

class TMXConfig {
    @JvmField var orgId: String? = null
    @JvmField var fpServer: String? = null
    @JvmField var context: Context? = null
    @JvmField var registerForLocationServices = true

    fun setOrgId(orgId: String) = apply { this.orgId = orgId }
    fun setFPServer(server: String) = apply { fpServer = server }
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
    TMX_OK("Okay"),
    TMX_NotYet("Not yet initialised"),
}

class TMXProfilingHandle {
    class Result(val status: TMXStatusCode, val sessionID: String?)
}

interface TMXEndNotifier {
    fun complete(result: TMXProfilingHandle.Result?)
}

class TMXProfiling private constructor() {
    @JvmField var config: TMXConfig? = null
    @JvmField var worker: Thread? = null

    fun init(config: TMXConfig) {
        require(!config.orgId.isNullOrEmpty()) { "Org ID is empty" }
        this.config = config
    }

    fun profile(options: TMXProfilingOptions, notifier: TMXEndNotifier) {
        val status = if (config == null) TMXStatusCode.TMX_NotYet else TMXStatusCode.TMX_OK
        worker = Thread { notifier.complete(TMXProfilingHandle.Result(status, options.sessionID)) }.apply { start() }
    }

    companion object {
        private val instance = TMXProfiling()

        @JvmStatic fun getInstance() = instance
    }
}
