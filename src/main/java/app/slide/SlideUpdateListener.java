/*
 * Each animation frame writes the animator's float value into the slide view's offset, redraws and
 * re-lays out the view, then notifies its slide listener if one is set.
 */
package app.slide;

import android.animation.ValueAnimator;

import com.shsh.wfyswwyl.widget.SlideView;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideView view;
    public final float progress;

    public SlideUpdateListener(SlideView view, float progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must yield Float values, or this cast throws.
        view.currentOffset = (float) animator.getAnimatedValue();
        view.invalidate();
        view.requestLayout();
        if (view.slideListener != null) {
            // Sends the progress fixed at construction, so every frame reports the same number.
            view.slideListener.onSlide(progress);
        }
    }
}
