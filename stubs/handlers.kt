// Stands in for the SDKs' handler and callback classes picked by kind.
package handlers

class TaggedCallback(@JvmField val kind: Int)
