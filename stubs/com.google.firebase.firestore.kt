// Stands in for the Firestore SDK: an in-memory database with queries and aggregates.
package com.google.firebase.firestore

// A field path, as its dot-separated segments.
data class v_2(@JvmField val segments: List<String>) {
    override fun toString() = segments.joinToString(".")

    companion object {
        // The path of one field, named as given.
        @JvmStatic fun a(field: String?) = v_2(listOf(field!!))

        @JvmStatic fun b(path: String) = v_2(path.split('.'))
    }
}

// An aggregate field: what it computes over which field, and the alias it answers under.
abstract class d_2(@JvmField val field: v_2?, @JvmField val alias: String) {
    abstract fun compute(docs: List<Map<String, Any?>>): Any?

    protected fun numbers(docs: List<Map<String, Any?>>) = docs.mapNotNull { it[field.toString()] as? Number }
}

// COUNT
class b_2(field: v_2?, alias: String) : d_2(field, alias) {
    override fun compute(docs: List<Map<String, Any?>>): Any? = docs.size.toLong()
}

// SUM
class c_2(field: v_2, alias: String) : d_2(field, alias) {
    override fun compute(docs: List<Map<String, Any?>>): Any? = numbers(docs).sumOf { it.toDouble() }
}

// AVERAGE, null over no values
class a_2(field: v_2, alias: String) : d_2(field, alias) {
    override fun compute(docs: List<Map<String, Any?>>): Any? = numbers(docs).map { it.toDouble() }.takeIf { it.isNotEmpty() }?.average()
}
