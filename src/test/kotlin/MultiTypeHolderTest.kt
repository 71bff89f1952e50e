/*
 * Covers MultiTypeHolder, where the constructor argument together with an int type decides what
 * its methods act on. Each test wraps a platform or fake object, calls one method, and checks what
 * the object recorded or what came back.
 */
import android.content.ClipData
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.fragment.app.f0_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.holder.MultiTypeHolder
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.material.behavior.SwipeDismissBehavior
import java.io.IOException
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MultiTypeHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun contentInfoView() {
        val clip = ClipData.newPlainText("l", "t")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD).setFlags(1).build()
        val h = MultiTypeHolder(info)
        // The holder gives back the flags, source and clip it was built from, and toString wraps
        // the ContentInfo's own text.
        assertEquals(listOf(1, ContentInfo.SOURCE_INPUT_METHOD), listOf(h.q(), h.s()))
        assertSame(clip, h.a())
        assertSame(info, h.r())
        assertEquals("ContentInfoCompat{$info}", h.toString())
    }

    @Test
    fun headerBuilder() {
        fun headers(h: MultiTypeHolder) = (h.payload as MultiTypeHolder).payload
        assertEquals(mapOf("User-Agent" to listOf("ua"), "CSeq" to listOf("3")), headers(MultiTypeHolder("ua", null, 3)))
        val h = MultiTypeHolder("ua", "s1", 3)
        // addHeader trims a padded 4 and adds it after CSeq 3. addHeaders splits each line at its
        // first colon, so 12:34 stays whole, and drops a line with no colon.
        h.addHeader("CSeq", " 4 ")
        h.addHeaders(listOf("Session: 12:34", "no colon"))
        val expected = mapOf("User-Agent" to listOf("ua"), "CSeq" to listOf("3", "4"), "Session" to listOf("s1", "12:34"))
        assertEquals(expected, headers(h))
    }

    @Test
    fun profileInstallResult() {
        val receiver = ProfileInstallReceiver()
        val h = MultiTypeHolder(receiver, 0)
        val e = IOException()
        // Code 7 sets resultCode and logs RESULT_IO_EXCEPTION as an error carrying e, code 99 logs
        // an empty debug line, and b adds a DIAGNOSTIC_PROFILE_IS_COMPRESSED debug line.
        h.h(7, e)
        assertEquals(7, receiver.resultCode)
        h.h(99, null)
        assertEquals(99, receiver.resultCode)
        h.b()
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        val expected = listOf(Log.ERROR to "RESULT_IO_EXCEPTION", Log.DEBUG to "", Log.DEBUG to "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        assertEquals(expected, logs.map { it.type to it.msg })
        assertSame(e, logs[0].throwable)
    }

    @Test
    fun serializeThroughJsonWriter() {
        val builder = lg.d_2().apply { d = true }
        builder.a[Pair::class.java] = { (it as Pair<*, *>).toList() }
        val h = MultiTypeHolder(builder, 0)
        // The Pair adapter writes 1 to x as [1,"x"], and the entry whose value is null is left
        // out.
        assertEquals("""{"p":[1,"x"],"b":true}""", h.serialize(mapOf("p" to (1 to "x"), "n" to null, "b" to true)))
        // No encoder for Any: the IOException is swallowed and the output so far returned.
        assertEquals("[1", h.serialize(listOf(1, Any())))
    }

    @Test
    fun submenuHoverDelay() {
        val looper = shadowOf(Looper.getMainLooper())
        val popup = m.g_2(Handler(Looper.getMainLooper()))
        val menus = List(2) { m.k_2() }
        menus.forEach { popup.h.add(m.f_2(it)) }
        val h = MultiTypeHolder(popup, 0)
        val item = m.n_2()
        // Once e is called, menus[0] has nothing at 199 ms but gets the item at 200 ms, and
        // menus[1].a becomes true.
        h.e(menus[0], item)
        looper.idleFor(Duration.ofMillis(199))
        assertTrue(menus[0].b.isEmpty())
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(item), menus[0].b)
        assertTrue(menus[1].a)
        h.e(menus[1], item)
        // Calling k for menus[1] before the delay runs out keeps the item from arriving.
        h.k(menus[1], RoboMenuItem())
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(menus[1].b.isEmpty())
        h.e(menus[0], item)
        h.e(m.k_2(), item)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(item), menus[0].b)
    }

    @Test
    fun completesHeldResult() {
        fun result(type: Int, call: (MultiTypeHolder) -> Unit) = en.e0_2().also { call(MultiTypeHolder(it, type)) }
        val e = IOException()
        // Type 11 sets c and stores no value, and type 3 stores 5 as 5L. An IOException passes
        // through to b. Type 11 also passes a d0.n_2 through, while type 3 sets c and leaves b
        // null.
        assertTrue(result(11) { it.onSuccess(5) }.run { c && a == null })
        assertEquals(5L, result(3) { it.onSuccess(5) }.a)
        assertSame(e, result(12) { it.d(e) }.b)
        assertTrue(result(11) { it.d(d0.n_2()) }.b is d0.n_2)
        assertTrue(result(3) { it.d(d0.n_2()) }.run { c && b == null })
        assertSame(e, result(3) { it.d(e) }.b)
    }

    @Test
    fun applyWrapsResult() {
        assertEquals(4, MultiTypeHolder(p.a_2<Any?, Any?> { it as Int * 2 }, 0).apply(2).a)
    }

    @Test
    fun swipeDismissByDirection() {
        val behavior = SwipeDismissBehavior<View>().apply { c = 0 }
        val v = View(app).apply { layout(0, 0, 50, 10) }
        // With c at 0 the view moves right by its 50 pixel width and fades to alpha 0, and with c
        // at 1 it goes back to left 0. A behavior whose a returns false makes the call return
        // false.
        assertTrue(MultiTypeHolder(behavior, 0).c(v))
        assertEquals(50, v.left)
        assertEquals(0f, v.alpha)
        behavior.c = 1
        MultiTypeHolder(behavior, 0).c(v)
        assertEquals(0, v.left)
        val refuses = object : SwipeDismissBehavior<View>() { override fun a(view: View) = false }
        assertFalse(MultiTypeHolder(refuses, 0).c(v))
    }

    @Test
    fun digestSignatureThenTimestamp() {
        val md = MessageDigest.getInstance("SHA-256")
        // The signature bytes come first, then the long as eight big-endian bytes, so 9 and 1L
        // hash the same as 9, seven zeros and 1.
        MultiTypeHolder(28).g(byteArrayOf(9), 1L, md)
        val expected = MessageDigest.getInstance("SHA-256").digest(byteArrayOf(9, 0, 0, 0, 0, 0, 0, 0, 1))
        assertArrayEquals(expected, md.digest())
    }

    @Test
    fun endsLifecycle() {
        val lifecycle = d0.f2_2()
        MultiTypeHolder(lifecycle, 0).i()
        assertTrue(lifecycle.a && lifecycle.k.c)
    }

    @Test
    fun fetchersAndLoaderFactories() {
        val uri = Uri.parse("content://a/b")
        val h = MultiTypeHolder(app.contentResolver, 0)
        assertEquals(uri, (h.n(uri) as com.bumptech.glide.load.data.n_2).b)
        assertEquals("x", (h.p(app.assets, "x") as com.bumptech.glide.load.data.k_2).b)
        val registry = n8.y_2()
        val loader = n8.e0_2(h)
        registry.a[Uri::class.java to AssetFileDescriptor::class.java] = loader
        val assets = MultiTypeHolder(app.assets, 19)
        // For type 19 f returns an n8.b_2 around the holder itself, and for type 20 one around the
        // loader registered for Uri to AssetFileDescriptor. For type 0 it returns an n8.e0_2
        // around the holder.
        assertSame(assets, (assets.f(registry) as n8.b_2).c)
        assertSame(loader, (MultiTypeHolder(app.resources, 20).f(registry) as n8.b_2).c)
        assertSame(h, (h.f(registry) as n8.e0_2).a)
    }

    @Test
    fun latchReleases() {
        // Type 7's CountDownLatch reaches zero after onSuccess, onFailure or o alone.
        listOf<(MultiTypeHolder) -> Unit>({ it.onSuccess(null) }, { it.onFailure(Exception()) }, { it.o() }).forEach {
            val h = MultiTypeHolder(7)
            it(h)
            assertEquals(0, (h.payload as CountDownLatch).count)
        }
    }

    @Test
    fun acceptSendsTelemetryOneWay() {
        val sent = ArrayList<Any>()
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("svc")
                sent.addAll(listOf(code, flags, reply == null, data.readInt(), data.readInt()))
                return true
            }
        }
        val client = ob.c_2(ob.a_2(binder, "svc"))
        val result = wc.i_2<Any?>()
        MultiTypeHolder(TelemetryData(5), 0).accept(client, result)
        MultiTypeHolder(null, 0).accept(client, result)
        // Each accept sends code 1 with flag 1 and no reply parcel. TelemetryData(5) writes 1 then
        // 5, and null writes 0 then 0.
        assertEquals(listOf(1, 1, true, 1, 5, 1, 1, true, 0, 0), sent)
        assertTrue(result.c)
    }

    @Test
    fun httpCallbacks() {
        val call = pr.c_2<Any?>(pr.c_2.Request(mapOf(pr.n_2::class.java to pr.n_2(String::class.java.getMethod("trim")))))
        fun response(code: Int, body: Any?) = pr.k0<Any?>(pr.k0.Raw(code), body)
        fun future(call: (MultiTypeHolder) -> Unit) = pr.g_2<Any?>().also { call(MultiTypeHolder(it, 25)) }
        fun resumed(call: (MultiTypeHolder) -> Unit) = mp.h_2<Any?>().also { call(MultiTypeHolder(it, 0)) }.a!!
        val e = IOException()
        // Type 25 completes the future with the body on 200 and exceptionally on 404 or failure.
        // Type 0 resumes with the body on 200, with an error naming the request's String.trim
        // method when a 204 has a null body, with an f0_2 on 500, and with the exception itself on
        // failure.
        assertEquals("b", future { it.j(call, response(200, "b")) }.get())
        assertTrue(future { it.j(call, response(404, "b")) }.isCompletedExceptionally)
        assertTrue(future { it.l(call, e) }.isCompletedExceptionally)
        assertEquals("b", resumed { it.j(call, response(200, "b")) }.getOrNull())
        val message = "Response from java.lang.String.trim was null but response body type was declared as non-null"
        assertEquals(message, resumed { it.j(call, response(204, null)) }.exceptionOrNull()!!.message)
        assertTrue(resumed { it.j(call, response(500, "b")) }.exceptionOrNull() is f0_2)
        assertSame(e, resumed { it.l(call, e) }.exceptionOrNull())
    }
}
