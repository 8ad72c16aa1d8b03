/*
 * Saves a finished workout into the sport row for today's date, adding to that row or creating it,
 * then reports success and closes the activity with an OK result. The step and rate values are
 * read from the activity before the background write starts.
 */
package app.sport.coroutine

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.shsh.wfyswwyl.bean.SportEntity
import com.shsh.wfyswwyl.ui.sport.StartSportActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.util.ToastUtils

class SaveDataCoroutine(private val activity: StartSportActivity) {
    suspend fun execute() {
        val viewModel = activity.viewModel
        val steps = activity.steps + activity.extraSteps
        // An index outside calorieRates throws here, before anything is written.
        val caloriePerStep = activity.calorieRates[activity.calorieRateIndex].toFloat().toDouble()
        
        // The write is launched but not joined, so the main-thread block below runs without
        // waiting for it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            val calorie = steps * caloriePerStep
            
            val sportEntity = viewModel.database.sportDao().findByDate(date)
            // An existing row accumulates: 1,200 steps at rate 0.04 give 48.0, so a stored 100.0
            // calories and 3,000 steps become 148.0 and 4,200.
            if (sportEntity != null) {
                sportEntity.copy(
                    time = time, 
                    calorie_burn = sportEntity.calorie_burn + calorie, 
                    pace_num = sportEntity.pace_num + steps
                ).let { sport ->
                    viewModel.database.sportDao().update(sport)
                }
            } else {
                // A new row starts with distance 0.0.
                SportEntity(date, time, 0.0, calorie, steps).let { sport ->
                    viewModel.database.sportDao().insertOrReplace(sport)
                }
            }
        }
        
        withContext(Dispatchers.Main) {
            activity.isRecording = false
            ToastUtils.show(activity, "保存成功")
            
            val intent = Intent().apply {
                putExtra("key", "value")
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
