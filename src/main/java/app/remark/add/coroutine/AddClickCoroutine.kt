/*
 * Waits 300 ms, shows an added toast, then closes the add screen; execute must run inside a
 * coroutine.
 */
package app.remark.add.coroutine

import com.shsh.wfyswwyl.ui.remark.add.AddSlqActivity
import kotlinx.coroutines.delay
import app.common.util.ToastUtils

class AddClickCoroutine(private val activity: AddSlqActivity) {
    suspend fun execute() {
        delay(300L)
        ToastUtils.show(activity, "添加成功")
        activity.finish()
    }
}
