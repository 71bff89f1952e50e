// Stand-in for a camera library's device quirk.
package androidx.camera.core.internal.compat.quirk

class IncorrectJpegMetadataQuirk
