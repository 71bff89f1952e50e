// Stand-in for the profile installer's broadcast receiver.
package androidx.profileinstaller

class ProfileInstallReceiver {
    @JvmField
    var resultCode = 0

    fun setResultCode(code: Int) {
        resultCode = code
    }
}
