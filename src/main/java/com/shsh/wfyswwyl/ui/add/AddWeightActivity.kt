/*
 * Entry form for one weight record. It loads the stored target weights in the background and
 * prefills the target field from the last one. Saving requires a current weight, runs
 * LastWeightRecordJob on the IO dispatcher, and only after that job returns runs
 * AddWeightFinishJob on the main thread.
 */
package com.shsh.wfyswwyl.ui.add

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.*
import app.common.util.ToastUtils
import app.weight.*
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.bean.WeightDateBean
import kotlinx.coroutines.*

typealias AddWeightViewModel = com.shsh.wfyswwyl.ui.linechart.LineChartViewModel

class AddWeightActivity : FragmentActivity(R.layout.activity_add_weight) {
    /**
     * Scoped to this activity, so it is a different LineChartViewModel from the one
     * LineChartFragment uses, with its own database instance.
     */
    val viewModel by lazy { ViewModelProvider(this)[AddWeightViewModel::class.java] }
    var weightDateBean: WeightDateBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = findViewById<EditText>(R.id.etCurrentWeight)
        val target = findViewById<EditText>(R.id.etTargetWeight)
        // Only the last record's target is used; an empty or null list leaves the field as typed.
        viewModel.targetWeightRecords.observe(this) { it?.lastOrNull()?.let { target.setText(it.targetWeight) } }
        lifecycleScope.launch(Dispatchers.IO) { LoadTargetWeightsJob(viewModel).run() }
        findViewById<View>(R.id.btnSave).setOnClickListener {
            val weight = current.text.toString()
            val targetWeight = target.text.toString()
            if (weight.isEmpty()) ToastUtils.show(this, "请输入体重")
            else lifecycleScope.launch {
                // A blank or non-numeric target becomes 0f, while the raw target text is also
                // passed along unchanged.
                val save = AddWeightSaveAction(targetWeight.toFloatOrNull() ?: 0f, this@AddWeightActivity, weight, targetWeight)
                // withContext suspends until the job finishes, so the finish job never runs before
                // the record is written.
                withContext(Dispatchers.IO) { LastWeightRecordJob(save, viewModel).run() }
                AddWeightFinishJob(this@AddWeightActivity).run()
            }
        }
    }
}
