/*
 * Inserts one sport record through the view model's DAO, on the caller's thread, since execute
 * does not suspend.
 */
package app.remark.add.coroutine

import com.shsh.wfyswwyl.bean.SportRecordBean
import com.shsh.wfyswwyl.ui.remark.add.AddSlqViewModel

class InsertBeanCoroutine(private val viewModel: AddSlqViewModel, private val bean: SportRecordBean) {
    fun execute() {
        viewModel.sportRecordDao.insertRecord(bean)
    }
}
