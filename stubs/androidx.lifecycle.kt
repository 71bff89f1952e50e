// Stands in for AndroidX Lifecycle's owner type.
package androidx.lifecycle

interface LifecycleOwner
