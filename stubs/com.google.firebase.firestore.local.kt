// Stands in for Firestore's local store: target ids and the target cache.
package com.google.firebase.firestore.local

import firestorecore.QueryTarget

class p_2 {
    @JvmField val a = Persistence()
    @JvmField val i = a.m()
    @JvmField val m = TargetIdGenerator()
}

class Persistence {
    @JvmField val targetCache = TargetCache()

    fun m() = targetCache
}

class TargetCache {
    @JvmField var lastRemoteSnapshotVersion = 0L
    @JvmField val targets = ArrayList<g1_2>()

    fun r() = lastRemoteSnapshotVersion

    fun b(data: g1_2) {
        targets.add(data)
    }
}

class TargetIdGenerator {
    @JvmField var next = 2
}

/** Result of a target allocation. */
class v_2 {
    @JvmField var a = 0
    @JvmField var b: g1_2? = null
}

class g1_2(target: QueryTarget?, targetId: Int, snapshotVersion: Long, purpose: f0_2)

enum class f0_2 { LISTEN }
