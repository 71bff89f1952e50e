/*
 * A single class whose type field decides what its payload holds and which of the many callback
 * interfaces it implements are meaningful for a given instance. The constructors set the type and
 * either take a payload or build one: a content info wrapper, a latch, a nested header holder, a
 * digest buffer or an atomic counter. Most methods cast payload straight to the type they expect,
 * so an instance only works for the callbacks that match its constructor. Header building needs
 * the nested holder made by the type 8 constructor, which addHeader fills with a map from names to
 * value collections. Methods such as d, onSuccess, l, j, f and toString branch on type.
 */
package app.holder

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.z1_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.fragment.app.f0_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.common.internal.TelemetryData
import com.google.android.material.behavior.SwipeDismissBehavior

import d0.f2_2
import d0.n_2

import en.e0_2

import h8.i_2

import `in`.n1_2

import io.flutter.view.w_2

import java.io.IOException
import java.io.StringWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

import je.g0_2

import kb.j

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import lm.c2_2

import mb.r_2

import mp.h_2

import n0.k_2

import n2.g_2
import n2.q0_2

import n8.d0_2
import n8.s_2
import n8.t_2
import n8.y_2

import ne.q_2

import o2.o_2

import ob.c_2

import pr.f_2
import pr.k0

import wc.d_2
import wc.e_2

/**
 * Holds a [payload] whose meaning depends on [type] and implements the callbacks selected by it.
 */
class MultiTypeHolder : o_2, e_2<Any?>, d_2, wc.b_2, ne.o_2<Any?, Any?>, w_2, z1_2, n0.a_2<Any?, Any?>, g_2,
    t_2<Any?, Any?>, n8.a_2<Any?>, d0_2<Any?>, o6.b_2, j, f_2<Any?>, i_2<Any?> {
    /**
     * Selects the branch taken in d, onSuccess, l, j, f and toString, and what the one-argument
     * constructor allocates.
     */
    @JvmField
    var type: Int = 0

    /**
     * Its runtime class must match the cast made by whichever method is called; a mismatch fails
     * with ClassCastException where the value is used.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Only type is set here, so payload stays null.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(
        source: hb.j,
        listener: kb.g_2
    ) {
        this.type = 6
        payload = source
    }

    constructor(source: yb.a_2) {
        this.type = 16
        r_2.h(source)
        payload = source
    }

    constructor(quirks: n1_2) {
        this.type = 29
        // The cast admits null, so payload may be null for type 29.
        payload = quirks.c(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
    }

    constructor(context: Context) {
        this.type = 9
        payload = f2.a_2(context, 1)
    }

    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    /**
     * Type 7 gets a one-count latch released by onSuccess, onFailure or o; type 8 gets a nested
     * type 4 holder for addHeader; type 28 gets an 8-byte buffer for g; every other type gets an
     * AtomicLong.
     */
    constructor(type: Int) {
        this.type = type
        payload = if (type == 7)
            CountDownLatch(1)
        else if (type == 8)
            MultiTypeHolder(4, false)
        else if (type == 28)
            ByteBuffer.allocate( Long.SIZE_BYTES)
        else
            AtomicLong()
    }

    /**
     * Session is added only when sessionId is non-null.
     */
    constructor(userAgent: String, sessionId: String?, cSeq: Int) : this(8) {
        // Delegating to this(8) supplies the nested holder that addHeader requires; cSeq is stored
        // as its decimal text, so 3 becomes "3".
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    /**
     * q, s, a and r read the ContentInfo held by the type 18 constructor.
     */
    override fun q(): Int {
        return getPayload<ContentInfo>().flags
    }

    override fun s(): Int {
        return getPayload<ContentInfo>().source
    }

    override fun a(): ClipData {
        return getPayload<ContentInfo>().clip
    }

    // The value collections live in the map held by the nested holder in payload.
    fun addHeader(name: String, literal: String) {
        // Works only when payload is the nested holder from the type 8 constructor; the value is
        // trimmed, so "  abc " is stored as "abc".
        val builder = payload as MultiTypeHolder
        val headerName = l4.n_2.a(name.trim())
        val value = literal.trim()
        je.t_2.c(headerName, value)
        // The map is created lazily, so the nested holder's payload stays null until the first
        // header arrives.
        var values = builder.payload as je.x_2<Any?, Any?>?
        if (values == null) {
            values = je.x_2.b()
            builder.payload = values
        }

        var valueCollection = values.get(headerName) as je.e0_2<Any?>?
        if (valueCollection == null) {
            je.k0.b
            je.t_2.d(4, "expectedSize")
            valueCollection = g0_2<Any?>(4)
            var target = builder.payload as je.x_2<Any?, Any?>?
            if (target == null) {
                target = je.x_2.b()
                builder.payload = target
            }

            // A name seen before skips this branch and reuses its existing collection.
            target.put(headerName, valueCollection)
        }
        valueCollection.c(value)
    }

    // Each line is "name: value"; lines without a colon are skipped.
    fun addHeaders(lines: List<*>) {
        for (i in 0 until lines.size) {
            val line = lines[i] as String
            v3.w_2.a
            // The limit of 2 splits only at the first colon, so "Range: npt=0:10" gives "Range"
            // and "npt=0:10"; each element must be a String or the cast throws.
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    override fun r(): ContentInfo {
        return getPayload()
    }

    override fun h(
        resultCode: Int,
        resultData: Any?
    ) {
        // Codes outside the listed ones map to an empty log message.
        val value = when (resultCode) {
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            1 -> "RESULT_INSTALL_SUCCESS"
            10 ->  "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // For codes 6, 7 and 8, resultData must be a Throwable or null; every other code is logged
        // at debug level without it.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", value, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", value)
        }

        // The code is passed on to the receiver held in payload whatever its value.
        getPayload<ProfileInstallReceiver>().setResultCode(resultCode)
    }

    constructor(contentInfo: ContentInfo) {
        type = 18
        payload = contentInfo
    }

    private fun <T> getPayload() = payload as T

    fun serialize(value: Any?): String {
        val writer = StringWriter()
        try {
            // Payload must be an lg.d_2; its four fields configure a fresh writer context for each
            // call, so no state carries over between calls.
            val builder = payload as lg.d_2
            val context = lg.e_2(writer, builder.a, builder.b, builder.c, builder.d)
            context.h(value)
            context.j()
            context.b.flush()
        } catch (e: IOException) {
            // ignored; whatever was written so far is returned
        }
        return writer.toString()
    }

    override fun k(menu: m.k_2, item: MenuItem) {
        // Cancels only work posted with this menu as the token, which is what e posts.
        getPayload<m.g_2>().f.run { removeCallbacksAndMessages(menu) }
    }

    override fun d(error: Throwable) {
        // Types 11 and 12 pass every error to c2_2.a; other types send an n_2 error to c2_2.b with
        // null and all other errors to c2_2.a.
        when (type) {
            11 -> {
                c2_2.a(error, payload as e0_2)
            }
            12 -> {
                c2_2.a(error, payload as e0_2)
            }
            else -> {
                val result = payload as e0_2
                if (error is n_2) {
                    c2_2.b(null, result)
                } else {
                    c2_2.a(error, result)
                }
            }
        }
    }

    override fun apply(input: Any?): q_2<Any?> {
        return k_2.e((payload as p.a_2<Any?, Any?>).apply_2(input))
    }

    override fun c(v: View): Boolean {
        val behavior = payload as SwipeDismissBehavior<*>
        // When behavior.a allows dismissal, the view moves one full width and becomes transparent;
        // with width 300, c = 0 and left-to-right layout it moves +300, while c = 0 under RTL
        // moves -300.
        val shouldDismiss = behavior.a(v)
        if (shouldDismiss) {
            q0_2.a
            val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val dir = behavior.c
            v.offsetLeftAndRight(
                if (dir == 0 && isRtl || dir == 1 && !isRtl) -v.width
                else v.width
            )
            v.alpha = 0f
            return true
        }
        return false
    }

    override fun g(
        signature: ByteArray,
        data: Any?,
        messageDigest: MessageDigest,
    ) {
        // The digest receives the signature, then the timestamp as 8 big-endian bytes,
        // ByteBuffer's default order.
        val timestamp = data as Long
        messageDigest.update(signature)
        // The buffer is shared by every call on this holder; resetting the position lets putLong
        // write at the start each time, since a second write at position 8 would overflow the
        // 8-byte capacity.
        synchronized(getPayload<ByteBuffer>()) {
            (getPayload<ByteBuffer>() as Buffer).position(0)
            messageDigest.update(getPayload<ByteBuffer>().putLong(timestamp).array())
        }
    }

    override fun i() {
        val lifeCycle = payload as f2_2
        lifeCycle.d()
        lifeCycle.k.b(null)
    }

    override fun m() {
    }

    // Delays the hover handling of the next submenu in the list.
    override fun e(menu: m.k_2, item: m.n_2) {
        val handler = getPayload<m.g_2>().f
        // A null token clears every pending callback on this handler, not only those for this
        // menu.
        handler.removeCallbacksAndMessages(null)
        val entries = getPayload<m.g_2>().h
        val index = entries.indexOfFirst { it.b === menu }
        // An unknown menu posts nothing, but pending callbacks have already been cleared.
        if (index == -1) return

        // The last entry in the list has no successor, so null is passed on.
        val nextEntry = if (index + 1 < entries.size) entries[index + 1] else null
        // The menu is passed as the token so k can cancel this post with
        // removeCallbacksAndMessages(menu). It runs 200 ms after now.
        handler.postAtTime(
            `in`.a_2(this, nextEntry, item, menu, 4),
            menu,
            SystemClock.uptimeMillis() + 200
        )
    }

    override fun n(
        input: Uri
    ): com.bumptech.glide.load.data.e_2<Any?> {
        // Needs a holder whose payload is a ContentResolver, while p uses no payload.
        return com.bumptech.glide.load.data.n_2(1, input, payload as ContentResolver)
    }

    override fun p(
        assetManager: AssetManager,
        assetPath: String
    ): com.bumptech.glide.load.data.e_2<Any?> {
        return com.bumptech.glide.load.data.k_2(assetManager, assetPath, 1)
    }

    override fun f(
        registry: y_2
    ): s_2<Any?, Any?> {
        // Type 19 pairs the AssetManager payload with this holder, type 20 pairs the Resources
        // payload with the registry's Uri to AssetFileDescriptor loader, and any other type wraps
        // this holder in n8.e0_2.
        return when (type) {
            19 -> {
                n8.b_2(0, payload as AssetManager, this)
            }
            20 -> {
                n8.b_2(
                    payload as Resources,
                    registry.b(
                        Uri::class.java,
                        AssetFileDescriptor::class.java
                    )
                )
            }
            else -> {
                n8.e0_2(this)
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 18 has a custom string; other types use the default object string.
            18 -> "ContentInfoCompat{" + getPayload<ContentInfo>() + "}"
            else -> super.toString()
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            // Type 7 ignores the result and just releases the latch; types 11 and 12 report null;
            // other types need an Int result, widened so 5 becomes 5L.
            7 -> getPayload<CountDownLatch>().countDown()
            11 -> {
                c2_2.b(null, payload as e0_2)
            }
            12 -> {
                c2_2.b(null, payload as e0_2)
            }
            else -> {
                c2_2.b((result as Int).toLong(), payload as e0_2)
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Payload must be the latch from the type 7 constructor, as in o below.
        getPayload<CountDownLatch>().countDown()
    }

    override fun o() {
        getPayload<CountDownLatch>().countDown()
    }

    override fun accept(key: Any?, value: Any?) {
        val client = (key as c_2)
        val result = value as wc.i_2<Any?>
        val service = client.s() as ob.a_2
        val telemetryData =
            (payload as TelemetryData?)
        val _data = Parcel.obtain()
        // After the interface token, a 0 marks that no telemetry follows, while a 1 is followed by
        // the telemetry's parcel form.
        _data.writeInterfaceToken(service.n)
        dc.b_2.a
        if (telemetryData == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            telemetryData.writeToParcel(_data, 0)
        }
        try {
            // A one-way call, so no reply parcel is passed.
            service.m.transact(1, _data, null, IBinder.FLAG_ONEWAY)
        } finally {
            // Recycling in finally returns the parcel even if transact throws, in which case
            // result.b is not reached.
            _data.recycle()
        }
        result.b(null)
    }

    override fun l(call: pr.c_2<Any?>, e: Throwable) {
        // Type 25 fails a future, and other types resume a coroutine continuation with the error.
        when (type) {
            25 -> {
                val continuation = getPayload<pr.g_2<Any?>>()
                continuation.completeExceptionally(e)
            }
            else -> {
                val continuation = getPayload<h_2<Any?>>()
                continuation.resumeWithException(e)
            }
        }
    }

    override fun j(call: pr.c_2<Any?>, response: k0<Any?>) {
        when (type) {
            25 -> {
                val continuation = getPayload<pr.g_2<Any?>>()
                // response.a.c() decides success; type 25 completes with the body even when it is
                // null, and a failed response is wrapped in f0_2.
                if (response.a.c()) {
                    continuation.complete(response.b)
                } else {
                    continuation.completeExceptionally(f0_2(response))
                }

            }
            else -> {
                val continuation = getPayload<h_2<Any?>>()
                if (response.a.c()) {
                    val body = response.b
                    // For non-25 types a successful response with no body is turned into an error
                    // naming the called method, for example "Response from Api.get was null but
                    // response body type was declared as non-null".
                    if (body == null) {
                        val invocation = call.R()
                        val method = pr.n_2::class.java.cast(invocation.f[pr.n_2::class.java])!!.a
                        val e = oo.b_2(
                            "Response from " +
                                    method.declaringClass.name +
                                    '.'.toString() +
                                    method.name +
                                    " was null but response body type was declared as non-null"
                        )
                        continuation.resumeWithException(e)
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(f0_2(response))
                }
            }
        }

    }

    override fun b() {
        // Only logs; unlike h, it sets no result code on the receiver.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
}
