/*
 * Runs OperatorListActivity under Robolectric against a Python stub process that starts once for
 * the class and is reached through the proxy port system property. The tests check the rendered
 * rows, the intent that a logo tap starts and how RechargeActivity shows it, and the toast shown
 * when no connection can be made. Background results only appear after waitFor advances the main
 * looper.
 */
package com.torrelin.user.varanasimultirecharge

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Reports.OperatorListActivity

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OperatorListActivityTest {

    companion object {
        // the backend's stand-in, reached as the HTTP proxy that surefire's argLine names
        private lateinit var backend: Process

        @BeforeClass @JvmStatic fun startBackend() {
            backend = ProcessBuilder("python3", "stubs/backend.py", System.getProperty("http.proxyPort"))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            // Blocks until the process writes its first output line, so no test sends a request
            // before then.
            backend.inputStream.bufferedReader().readLine()
        }

        @AfterClass @JvmStatic fun stopBackend() {
            backend.destroy()
        }
    }

    /**
     * Polls up to 200 times, each round sleeping 50 ms of real time and running 50 ms of main
     * looper tasks, so runOnUiThread posts from the fetch thread take effect; after about 10
     * seconds it fails.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..200) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("timed out")
    }

    private fun launch(): RecyclerView {
        val activity = Robolectric.buildActivity(OperatorListActivity::class.java).setup().get()
        // The first child of the content frame is the RecyclerView that the activity passed to
        // setContentView.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    private fun RecyclerView.row(i: Int, id: Int) = getChildAt(i).findViewById<TextView>(id).text.toString()

    @Test fun listsTheBackendsOperatorsWithStatusAndLogo() {
        val list = launch()
        // Logos are also awaited because Glide fills the images after the rows exist.
        waitFor { list.childCount == 3 && (0..2).all { list.getChildAt(it).findViewById<ImageView>(R.id.opr_img).drawable != null } }
        assertEquals(listOf("Airtel", "Jio", "BSNL"), (0..2).map { list.row(it, R.id.header) })
        assertEquals(listOf("", "", "(DOWN)"), (0..2).map { list.row(it, R.id.status) })
    }

    @Test fun tappingALogoOpensItsRechargeScreen() {
        val list = launch()
        waitFor { list.childCount == 3 }
        list.getChildAt(0).findViewById<ImageView>(R.id.opr_img).performClick()

        // Robolectric records the intent rather than opening the screen, so it is fed to a new
        // RechargeActivity below.
        val intent = shadowOf(list.context as OperatorListActivity).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, intent.component!!.className)
        assertEquals("Airtel", intent.getStringExtra("oprname"))
        assertEquals("airtel", intent.getStringExtra("imgid"))
        assertEquals("Mobile", intent.getStringExtra("category"))
        assertEquals("Select Circle", intent.getStringExtra("circle"))

        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        assertEquals("Airtel", recharge.findViewById<TextView>(R.id.oprname).text.toString())
        assertEquals("Select Circle", recharge.findViewById<TextView>(R.id.circle).text.toString())
    }

    @Test fun saysSoWhenTheBackendCannotBeReached() {
        val port = System.getProperty("http.proxyPort")
        // Port 1 makes the proxy connection fail, which the activity toasts as a ConnectException;
        // the finally restores the port for the other tests.
        System.setProperty("http.proxyPort", "1")
        try {
            launch()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"))
        } finally {
            System.setProperty("http.proxyPort", port)
        }
    }
}
