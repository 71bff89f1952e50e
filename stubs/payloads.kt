// Stands in for the 3-D Secure SDK's request payloads.
package payloads

enum class Encoding { DEFAULT }

class Payload(@JvmField val bytes: ByteArray, @JvmField val encoding: Encoding, extra: Any?)
