/*
 * Robolectric end-to-end tests that drive the real screens and check what they show, write and
 * toast. Each test writes and reads the database through its own AppDatabase instance on the IO
 * dispatcher. Background work is awaited by idling the main looper and polling a condition.
 */
package com.shsh.wfyswwyl

import android.app.Activity
import android.hardware.*
import android.view.*
import android.view.MotionEvent.*
import android.widget.*
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.shsh.wfyswwyl.bean.*
import com.shsh.wfyswwyl.db.AppDatabase
import com.shsh.wfyswwyl.ui.add.AddWeightActivity
import com.shsh.wfyswwyl.ui.remark.add.AddSlqActivity
import com.shsh.wfyswwyl.ui.sport.StartSportActivity
import java.time.LocalDate
import java.util.concurrent.TimeUnit.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val today = LocalDate.now().toString()
    // Started lazily, so a test that never touches main never creates MainActivity.
    private val main by lazy { start(MainActivity::class.java) }

    private fun <T : Activity> start(activity: Class<T>): T {
        // Lifecycle 2.3.1 keeps the first test's Application in a static factory; each test has its own.
        AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // setup() runs the activity through create, start and resume, so its views and observers
        // are live on return.
        return Robolectric.buildActivity(activity).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        // Up to 50 rounds, each advancing the main looper's clock 100 ms and then sleeping 50 ms
        // so IO threads can post; fails if the condition never holds.
        repeat(50) { ShadowLooper.idleMainLooper(100, MILLISECONDS); if (done()) return; Thread.sleep(50) }
        fail()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun tap(id: Int) = main.findViewById<View>(id).performClick()
    // Runs on the IO dispatcher because Room by default rejects queries on the main thread.
    private fun <T> db(block: AppDatabase.() -> T) = runBlocking(Dispatchers.IO) { AppDatabase.create(RuntimeEnvironment.getApplication()).block() }
    private fun text(id: Int, activity: Activity = main) = activity.findViewById<TextView>(id).text.toString()
    private fun items(id: Int) = main.findViewById<ListView>(id).run { (0 until count).map { "${getItemAtPosition(it)}" } }
    // Sets the given fields, taps Save and waits until the latest toast has the expected text.
    private fun save(window: Window, vararg fields: Pair<Int, String>, toast: String = "添加成功") {
        for ((id, text) in fields) window.findViewById<TextView>(id).text = text
        window.findViewById<View>(R.id.btnSave).performClick()
        waitFor { toast() == toast }
    }

    @Test
    fun startsWithHomeAndWeightChartThatRefreshAndPeriodRecords() {
        // The period list is visible on the start screen without any navigation.
        assertTrue(main.findViewById<View>(R.id.lvRecords).isShown)
        db { sportDao().insert(SportEntity(today, "08:30", 2.5, 40.0, 1000)) }
        tap(R.id.btnRefresh)
        waitFor { text(R.id.tvToday) == "步数 1000\n卡路里 40.0\n距离 2.5" && toast() == "刷新成功" }
        ShadowToast.reset()
        db { weightDao().insertRecord(WeightDateBean().apply { time = 2_000_000_000_000; currentWeight = "64" }) }
        // Inserted newest first; the list is expected as 70 and then 64, earlier time first.
        db { weightDao().insertRecord(WeightDateBean().apply { time = 1_000_000_000_000; currentWeight = "70" }) }
        tap(R.id.btnChartRefresh)
        // takeLast(2) drops the formatted time, which depends on the time zone.
        waitFor { items(R.id.lvWeights).map { it.takeLast(2) } == listOf("70", "64") && toast() == "刷新成功" }
    }

    @Test
    fun calorieDialogSavesForTodayAndASecondSaveReplacesIt() {
        // Both passes expect Home to show the value just saved, so the second save must replace
        // the first rather than add to it.
        for (value in listOf("300", "450")) {
            tap(R.id.btnCalorie)
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog()
            save(dialog.window!!, R.id.etCalorie to value, toast = "保存成功")
            waitFor { text(R.id.tvToday) == "步数 0\n卡路里 0.0\n距离 $value.0" && !dialog.isShowing }
        }
    }

    @Test
    fun sessionCountsTimeAndStepsAndSlidToTheEndAddsToTodaysTotals() {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR).also { sensors.addSensor(it) }
        for (n in 1..2) {
            val sport = start(StartSportActivity::class.java)
            // Advancing 62 seconds must show "01:02" on the timer.
            ShadowLooper.idleMainLooper(62, SECONDS)
            assertEquals("01:02", text(R.id.tvTime, sport))
            repeat(3) { sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepDetector, floatArrayOf(1f)).build()) }
            // Three sensor steps plus 997 extra steps make 1000 for the session.
            sport.binding.etExtraSteps.setText("997")
            val slide = sport.binding.slideView
            // Touches at the right edge put the thumb at the end, so the up event completes the
            // slide.
            for (action in listOf(ACTION_DOWN, ACTION_MOVE, ACTION_UP)) slide.dispatchTouchEvent(obtain(0, 0, action, slide.width.toFloat(), 1f, 0))
            waitFor { shadowOf(sport).resultCode == Activity.RESULT_OK }
            val row = db { sportDao().findByDate(today) }!!
            // The second pass expects 2000, so each session adds to today's one row rather than
            // replacing it.
            assertEquals(1000 * n, row.pace_num)
            assertEquals(40.0 * n, row.calorie_burn, 0.001)
        }
    }

    @Test
    fun weightRecordCarriesTheDifferenceToTheLast() {
        // Saves 65.5 with target 60; the next screen must then prefill 60 from that last record.
        save(start(AddWeightActivity::class.java).window, R.id.etCurrentWeight to "65.5", R.id.etTargetWeight to "60")
        val next = start(AddWeightActivity::class.java)
        waitFor { text(R.id.etTargetWeight, next) == "60" }
        save(next.window, R.id.etCurrentWeight to "64")
        waitFor { next.isFinishing }
        // The second record keeps 60 as its target and carries 5.5, which is 65.5 minus 60.
        assertEquals(listOf("60.0", "5.5"), db { weightDao().getAllRecords() }.map { it.weightDifference })
    }

    @Test
    fun periodDaysAreAddedListedAndDeletedByLongPress() {
        // Saves with the form's default fields, which the test expects to add a record for today.
        save(start(AddSlqActivity::class.java).window)
        save(start(AddSlqActivity::class.java).window, R.id.etStartDate to "2020-01-30", R.id.etDays to "3")
        // Three days from 2020-01-30 roll into February, and the list is expected in date order.
        waitFor { items(R.id.lvRecords) == listOf("2020-01-30", "2020-01-31", "2020-02-01", today) }
        // Position 1 is "2020-01-31", which should be the only row removed.
        main.findViewById<ListView>(R.id.lvRecords).run { onItemLongClickListener.onItemLongClick(this, null, 1, 0) }
        waitFor { items(R.id.lvRecords) == listOf("2020-01-30", "2020-02-01", today) }
    }
}
