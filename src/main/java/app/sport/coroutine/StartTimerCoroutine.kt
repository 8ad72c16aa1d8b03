/*
 * Adds one second per tick to the activity's elapsed time and shows it as mm:ss until the scope's
 * job ends.
 */
package app.sport.coroutine

import com.shsh.wfyswwyl.ui.sport.StartSportActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class StartTimerCoroutine(private val scope: CoroutineScope, private val activity: StartSportActivity) {
    suspend fun execute() {
        // The loop also keeps going if the scope has no Job.
        while (scope.coroutineContext[Job]?.isActive != false) {
            delay(1000L)
            activity.run {
                elapsedMillis += 1000L
                // 125000 ms gives 125 s, shown as 02:05. Minutes are not capped, so an hour shows
                // 60:00.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
                val minutes = seconds / 60
// 剩余秒数
                val remainingSeconds = seconds % 60
// 格式化输出
                binding.tvTime.text = String.format("%02d:%02d", minutes, remainingSeconds)
            }
        }
    }
}
