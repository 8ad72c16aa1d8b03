// Stands in for what Android's view binding generator makes of res/layout/activity_sportstart.xml.
package com.shsh.wfyswwyl.databinding

import android.view.*
import android.widget.*
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.widget.SlideView

/**
 * Each view is looked up once by id when the binding is built, so every field refers to the same
 * view for the activity's lifetime.
 */
class ActivitySportstartBinding(val root: View) {
    val tvTime: TextView = root.findViewById(R.id.tvTime)
    val tvSteps: TextView = root.findViewById(R.id.tvSteps)
    /**
     * StartSportActivity reads this text each time it needs the value and treats blank or
     * non-numeric input as 0 extra steps.
     */
    val etExtraSteps: EditText = root.findViewById(R.id.etExtraSteps)
    /**
     * The position of the checked child in this group selects an entry of
     * StartSportActivity.calorieRates, so the second button picks 0.06.
     */
    val rgRate: RadioGroup = root.findViewById(R.id.rgRate)
    val slideView: SlideView = root.findViewById(R.id.slideView)

    companion object {
        // Inflates with no parent, so the caller must pass root to setContentView before any view
        // is shown.
        fun inflate(inflater: LayoutInflater) = ActivitySportstartBinding(inflater.inflate(R.layout.activity_sportstart, null))
    }
}
