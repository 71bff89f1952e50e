// Stands in for CameraX's video quirks.
package androidx.camera.video.internal.compat.quirk

class MediaCodecDefaultDataSpaceQuirk

class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
