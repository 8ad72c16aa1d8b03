/*
 * Lists every stored weight record as its time and current weight. The view model reads all rows
 * on the IO dispatcher and posts them. The fragment reloads in onResume, so returning from
 * AddWeightActivity shows the new entry. targetWeightRecords is only filled by code outside this
 * file, such as AddWeightActivity's load job.
 */
package com.shsh.wfyswwyl.ui.linechart

import android.app.*
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import app.linechart.listener.LineChartRefreshListener
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.bean.WeightDateBean
import com.shsh.wfyswwyl.db.AppDatabase
import com.shsh.wfyswwyl.ui.add.AddWeightActivity
import java.text.SimpleDateFormat
import java.util.*
import kotlinx.coroutines.*

class LineChartViewModel(application: Application) : AndroidViewModel(application) {
    val weightDao = AppDatabase.create(application).weightDao()
    val records = MutableLiveData<List<WeightDateBean>>()
    val targetWeightRecords = MutableLiveData<List<WeightDateBean>>()

    // postValue is needed because the query runs off the main thread; each call launches a fresh
    // coroutine, so overlapping refreshes may both post.
    fun refreshData() = viewModelScope.launch(Dispatchers.IO) { records.postValue(weightDao.getAllRecords()) }
}

class LineChartFragment : Fragment(R.layout.fragment_line_chart) {
    /**
     * Scoped to this fragment, so the list state is not shared with AddWeightActivity.
     */
    val viewModel by lazy { ViewModelProvider(this)[LineChartViewModel::class.java] }
    val mActivity: Activity? get() = activity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val weights = view.findViewById<ListView>(R.id.lvWeights)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        viewModel.records.observe(viewLifecycleOwner) { records ->
            weights.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, records.map { "${format.format(Date(it.time))}  ${it.currentWeight}" })
        }
        // LineChartRefreshListener receives this fragment once the full-turn spin's listener
        // fires.
        view.findViewById<View>(R.id.btnChartRefresh).setOnClickListener { it.animate().rotationBy(360f).setListener(LineChartRefreshListener(this)) }
        view.findViewById<View>(R.id.btnAddWeight).setOnClickListener { startActivity(Intent(context, AddWeightActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
    }
}
