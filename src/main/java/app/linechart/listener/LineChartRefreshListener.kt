/*
 * Reloads the line chart data through the fragment's view model when a refresh animation finishes,
 * and shows a success toast if the fragment still has an activity.
 */
package app.linechart.listener

import android.animation.Animator
import com.shsh.wfyswwyl.ui.linechart.LineChartFragment
import app.common.util.ToastUtils

//刷新事件监听
class LineChartRefreshListener(val lineChartFragment: LineChartFragment):
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}

    /**
     * Start, repeat and cancel do nothing, but Android calls this after a cancel too, so
     * cancelling still refreshes.
     */
    override fun onAnimationEnd(animation: Animator?) {
        //刷新成功
        lineChartFragment.viewModel.refreshData()
        val activity = lineChartFragment.mActivity
        if (null != activity){
            ToastUtils.show(activity,"刷新成功")
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}
}
