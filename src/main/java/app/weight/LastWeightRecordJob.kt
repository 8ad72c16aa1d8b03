/*
 * Reads the newest weight record and hands it, or null when none exists, to the callback on the
 * calling coroutine.
 */
package app.weight

import com.shsh.wfyswwyl.bean.WeightDateBean
import com.shsh.wfyswwyl.ui.add.AddWeightViewModel

class LastWeightRecordJob(
    private val callback: (WeightDateBean?) -> Unit,
    private val viewModel: AddWeightViewModel,
) {
    suspend fun run() {
        val lastRecord = viewModel.weightDao.getLatestRecord()
        callback(lastRecord)
    }
}
