/*
 * Callback that takes the previous weight record, builds a new record from the entered current and
 * target weights, stores it on the activity and inserts it in the background. Its function type
 * matches the callback that LastWeightRecordJob passes the latest record to.
 */
package app.weight

import androidx.lifecycle.viewModelScope
import com.shsh.wfyswwyl.bean.WeightDateBean
import com.shsh.wfyswwyl.ui.add.AddWeightActivity
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddWeightSaveAction(
    private val targetValue: Float,
    private val activity: AddWeightActivity,
    private val currentWeight: String,
    private val targetWeight: String,
) : (WeightDateBean?) -> Unit {

    override fun invoke(lastRecord: WeightDateBean?) {
        // A missing record or an unparsable weight counts as 0; for example, with no history and a
        // target of 60, the difference is 60.0 and flag is true.
        val lastCurrentWeight = lastRecord?.currentWeight?.toFloatOrNull() ?: 0f
        // flag is true when the previous weight is at or below the target value.
        val flag = lastCurrentWeight <= targetValue
        activity.weightDateBean =
            WeightDateBean().apply {
                this.time = System.currentTimeMillis()
                this.currentWeight = this@AddWeightSaveAction.currentWeight
                this.targetWeight = this@AddWeightSaveAction.targetWeight
                // The difference is measured from the previous weight, not the newly entered one:
                // previous 65 and target 60 give "5.0".
                this.weightDifference = abs(targetValue - lastCurrentWeight).toString()
                this.flag = flag
            }
        val vm = activity.viewModel
        activity.weightDateBean?.let { weightDate ->
            vm.viewModelScope.launch(Dispatchers.IO) {
                InsertWeightJob(vm, weightDate).run()
            }
        }
    }
}
