/*
 * Reloads the home data once a refresh animation finishes, then shows a success toast through the
 * fragment's activity.
 */
package app.home.listener

import android.animation.Animator
import com.shsh.wfyswwyl.ui.home.HomeFragment
import app.common.util.ToastUtils

//刷新事件监听
class HomeRefreshListener(val homeFragment: HomeFragment):
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}

    /**
     * Android also calls this after a cancel, so a cancelled animation still reloads. The toast is
     * skipped when the activity is null.
     */
    override fun onAnimationEnd(animation: Animator?) {
        //刷新成功
        homeFragment.viewModel.refreshData()
        val activity = homeFragment.mActivity
        if (null != activity){
            ToastUtils.show(activity,"刷新成功")
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}

}
