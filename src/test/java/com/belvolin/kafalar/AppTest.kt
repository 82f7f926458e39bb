/*
 * Robolectric tests that drive YoutubeViewActivity through login and through a watched video. open
 * builds the activity with an intent and takes it to the resumed state, and started reads which
 * activity it launched next. The credit test points User.server at a local CreditServer, so the
 * toast must show the credit that server returns.
 */
package com.belvolin.kafalar

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import com.belvolin.kafalar.Class.User
import com.belvolin.kafalar.WinPages.YoutubeViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.CreditServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppTest {
    fun open(intent: Intent) = Robolectric.buildActivity(YoutubeViewActivity::class.java, intent).setup()
    fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.shortClassName

    @Test
    fun redirectsAndLogin() {
        // With no stored name yet, the video page is expected to send the user to login.
        assertEquals(".LoginActivity", started(open(Intent().putExtra("v", "abc")).get()))
        val login = Robolectric.setupActivity(LoginActivity::class.java)
        val nameText = login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        // A blank name must be rejected and leave the user logged out.
        nameText.setText(" ")
        nameText.onEditorAction(0)
        assertFalse(User(login).isLogin())
        nameText.setText("Ali")
        nameText.onEditorAction(0)
        assertTrue(User(login).isLogin())
        assertEquals(".MainActivity", started(login))
        // Once logged in, an intent without a video id is expected to lead to MainActivity.
        assertEquals(".MainActivity", started(open(Intent()).get()))
    }

    @Test(timeout = 30000)
    fun watchingWinsCredit() {
        // Port 0 lets the system pick a free port, which is read back from the server address.
        User.server = "http://localhost:${CreditServer.start(0).address.port}/"
        val intent = Intent().putExtra("v", "abc").putExtra("itemID", "7").putExtra("delayTime", 3)
        // Any activity serves as the context, since the name lives in shared preferences.
        User(Robolectric.setupActivity(MainActivity::class.java)).name = "Ali Veli"
        val page = open(intent)
        assertEquals("Ali Veli", page.get().title)
        // Advances the main looper one second at a time until the page finishes, which the toast
        // check expects to come from the win path.
        while (!page.get().isFinishing) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Kredi kazandınız : 1", ShadowToast.getTextOfLatestToast())
        page.stop().start()
        assertTrue(page.get().isDestroy)
    }
}
