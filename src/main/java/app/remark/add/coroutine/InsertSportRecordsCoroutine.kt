/*
 * Inserts a list of sport records in one DAO call, on the caller's thread, since execute does not
 * suspend.
 */
package app.remark.add.coroutine

import com.shsh.wfyswwyl.bean.SportRecordBean
import com.shsh.wfyswwyl.ui.remark.add.AddSlqViewModel

class InsertSportRecordsCoroutine(private val viewModel: AddSlqViewModel, private val records: List<SportRecordBean>) {
    fun execute() {
        viewModel.sportRecordDao.insertRecords(records)
    }
}
