/*
 * SportViewModel posts today's SportEntity, looked up by a "yyyy-MM-dd" date string.
 * StartSportActivity runs a timer coroutine and counts step-detector events while recording.
 * Sliding the slider to its end stops recording once and starts SaveDataCoroutine. The extra steps
 * and the calorie rate are read from the form when they are used.
 */
package com.shsh.wfyswwyl.ui.sport

import android.app.Application
import android.hardware.*
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.*
import app.sport.coroutine.*
import com.shsh.wfyswwyl.bean.SportEntity
import com.shsh.wfyswwyl.databinding.ActivitySportstartBinding
import com.shsh.wfyswwyl.db.AppDatabase
import com.shsh.wfyswwyl.widget.SlideView
import java.text.SimpleDateFormat
import java.util.*
import kotlinx.coroutines.*

class SportViewModel(application: Application) : AndroidViewModel(application) {
    // A database instance of its own for each view model instance; the activity and Home each
    // scope their own view model.
    val database = AppDatabase.create(application)
    val updateSuccess = MutableLiveData<Boolean>()
    val today = MutableLiveData<SportEntity?>()

    fun refreshData() = viewModelScope.launch(Dispatchers.IO) {
        // The key format must match how SportEntity.date is written; the tests write
        // LocalDate.toString(), which has the same form.
        today.postValue(database.sportDao().findByDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())))
    }
}

typealias StartSportViewModel = SportViewModel

class StartSportActivity : FragmentActivity(), SensorEventListener {
    val viewModel by lazy { ViewModelProvider(this)[StartSportViewModel::class.java] }
    val binding by lazy { ActivitySportstartBinding.inflate(layoutInflater) }
    var steps = 0
    val extraSteps get() = binding.etExtraSteps.text.toString().toIntOrNull() ?: 0
    /**
     * Picked by calorieRateIndex, the position of the checked radio button.
     */
    val calorieRates = listOf(0.04, 0.06, 0.08)
    val calorieRateIndex get() = binding.rgRate.run { indexOfChild(findViewById(checkedRadioButtonId)) }
    /**
     * Gates both step counting and saving, so a second slide to the end cannot save twice.
     */
    var isRecording = true
    var elapsedMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Gets the coroutine's own scope and the activity; the timer stops with the activity's
        // lifecycle scope.
        lifecycleScope.launch { StartTimerCoroutine(this, this@StartSportActivity).execute() }
        getSystemService(SensorManager::class.java).run {
            // Each step-detector event counts as one step, whatever its values hold.
            registerListener(this@StartSportActivity, getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL)
        }
        binding.slideView.slideListener = SlideView.SlideListener {
            // Acts only on progress exactly 1f, the target SlideView gives its update listener
            // when a slide completes.
            if (it == 1f && isRecording) {
                isRecording = false
                lifecycleScope.launch { SaveDataCoroutine(this@StartSportActivity).execute() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the sensor manager from delivering events to a destroyed
        // activity.
        getSystemService(SensorManager::class.java).unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The pre-increment makes the first event show 1; events after recording stops leave steps
        // unchanged.
        if (isRecording) binding.tvSteps.text = (++steps).toString()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
