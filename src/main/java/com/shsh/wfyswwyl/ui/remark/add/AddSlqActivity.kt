/*
 * Form for adding records for consecutive days from a start date, which is prefilled with today.
 * It builds one SportRecordBean per day and inserts them on the IO dispatcher, using a single
 * insert for one day and a batch insert otherwise. After the insert returns, it runs
 * AddClickCoroutine on the main thread.
 */
package com.shsh.wfyswwyl.ui.remark.add

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.*
import app.common.util.ToastUtils
import app.remark.add.coroutine.*
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.bean.SportRecordBean
import java.text.*
import java.util.*
import kotlinx.coroutines.*

typealias AddSlqViewModel = com.shsh.wfyswwyl.ui.remark.PhysiologicalViewModel

class AddSlqActivity : FragmentActivity(R.layout.activity_add_slq) {
    /**
     * Scoped to this activity, so it is its own PhysiologicalViewModel with its own database
     * instance.
     */
    val viewModel by lazy { ViewModelProvider(this)[AddSlqViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val start = findViewById<EditText>(R.id.etStartDate).apply { setText(format.format(Date())) }
        val days = findViewById<EditText>(R.id.etDays)
        findViewById<View>(R.id.btnSave).setOnClickListener {
            // With a ParsePosition this parse returns null on failure instead of throwing; the
            // parsed date is midnight local time.
            val date = format.parse(start.text.toString(), ParsePosition(0))
            // Blank or non-numeric days become 0, so the check below rejects them together with
            // negative counts.
            val count = days.text.toString().toIntOrNull() ?: 0
            if (date == null || count < 1) return@setOnClickListener ToastUtils.show(this, "日期或天数有误")
            // Day it is added to the start date and the Calendar rolls months over, so
            // "2020-01-30" with 3 gives Jan 30, Jan 31 and Feb 1.
            val beans = List(count) { SportRecordBean(time = Calendar.getInstance().apply { time = date; add(Calendar.DATE, it) }.timeInMillis) }
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    if (count == 1) InsertBeanCoroutine(viewModel, beans[0]).execute() else InsertSportRecordsCoroutine(viewModel, beans).execute()
                }
                AddClickCoroutine(this@AddSlqActivity).execute()
            }
        }
    }
}
