import intl.costco.com.mobile.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun starts() {
        assertNotNull(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }
}
