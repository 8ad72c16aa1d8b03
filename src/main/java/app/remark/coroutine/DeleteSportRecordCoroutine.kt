/*
 * Deletes one sport record and then reloads the view model's data, so the reload starts only after
 * the deletion.
 */
package app.remark.coroutine

import com.shsh.wfyswwyl.bean.SportRecordBean
import com.shsh.wfyswwyl.ui.remark.PhysiologicalViewModel

class DeleteSportRecordCoroutine(
    private val viewModel: PhysiologicalViewModel,
    private val bean: SportRecordBean
) {
    fun execute() {
        viewModel.sportRecordDao.deleteRecord(bean)
        viewModel.loadData()
    }
}
