/*
 * Inserts one weight record through the view model's DAO; the DAO call blocks, so callers run this
 * off the main thread.
 */
package app.weight

import com.shsh.wfyswwyl.bean.WeightDateBean
import com.shsh.wfyswwyl.ui.add.AddWeightViewModel

class InsertWeightJob(
    private val viewModel: AddWeightViewModel,
    private val bean: WeightDateBean,
) {
    suspend fun run() {
        viewModel.weightDao.insertRecord(bean)
    }
}
