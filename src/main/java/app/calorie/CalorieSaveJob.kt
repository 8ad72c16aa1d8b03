/*
 * Saves a calorie value for today's date from the calorie dialog, then, on the main thread,
 * notifies the dialog's listener, shows a toast and dismisses the dialog.
 */
package app.calorie

import androidx.lifecycle.viewModelScope
import app.sport.coroutine.UpdateOrInsertSportCoroutine
import com.shsh.wfyswwyl.dialog.CalorieSetDialog
import com.shsh.wfyswwyl.ui.sport.SportViewModel
import app.common.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalorieSaveJob(
    private val dialog: CalorieSetDialog,
    private val calorie: Double?,
) {

    suspend fun run() {
        // The date key is formatted as year-month-day using the default locale.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val vm: SportViewModel = dialog.viewModel
        // The calorie must be non-null here, or this throws before anything is saved.
        val value = calorie!!
        // The update-or-insert runs on the IO dispatcher in the view model's scope, so run does
        // not wait for it to finish.
        vm.viewModelScope.launch(Dispatchers.IO) {
            UpdateOrInsertSportCoroutine(vm, currentDate, value).execute()
        }
        // The listener call and dismissal happen on the main dispatcher; the listener must be set,
        // or this throws.
        withContext(Dispatchers.Main) {
            dialog.listener!!.onSaved()
            ToastUtils.show(dialog.requireContext(), "保存成功")
            dialog.dismiss()
        }
    }
}
