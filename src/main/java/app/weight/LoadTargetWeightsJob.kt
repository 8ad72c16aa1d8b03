/*
 * Loads all weight records oldest first, keeps those with a target weight, and posts them to the
 * view model's live data.
 */
package app.weight

import com.shsh.wfyswwyl.ui.add.AddWeightViewModel

class LoadTargetWeightsJob(
    private val viewModel: AddWeightViewModel,
) {
    suspend fun run() {
        val all = viewModel.weightDao.getAllRecords()
        // Records whose target weight is null or empty are both dropped.
        val result = all.filter { !it.targetWeight.isNullOrEmpty() }
        viewModel.targetWeightRecords.postValue(result)
    }
}
