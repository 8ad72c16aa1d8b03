/*
 * After a 300 ms suspending delay, shows a success toast on the add-weight activity and finishes
 * it.
 */
package app.weight

import com.shsh.wfyswwyl.ui.add.AddWeightActivity
import app.common.util.ToastUtils
import kotlinx.coroutines.delay

class AddWeightFinishJob(
    private val activity: AddWeightActivity,
) {
    suspend fun run() {
        delay(300)
        ToastUtils.show(activity, "添加成功")
        activity.finish()
    }
}
