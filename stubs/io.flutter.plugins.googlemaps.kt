// Stands in for the Google Maps plugin's obfuscated error type.
package io.flutter.plugins.googlemaps

class x_2(@JvmField val code: String, message: String, @JvmField val details: Any?) : RuntimeException(message)
