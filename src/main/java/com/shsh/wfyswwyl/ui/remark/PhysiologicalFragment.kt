/*
 * Lists the stored SportRecordBean rows by day and deletes one on long press. The view model reads
 * all rows on the IO dispatcher and posts them. The fragment reloads in onResume, which picks up
 * rows added in AddSlqActivity. The deletion runs in DeleteSportRecordCoroutine, which gets the
 * view model so it can act on the same records.
 */
package com.shsh.wfyswwyl.ui.remark

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import app.remark.coroutine.DeleteSportRecordCoroutine
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.bean.SportRecordBean
import com.shsh.wfyswwyl.db.AppDatabase
import com.shsh.wfyswwyl.ui.remark.add.AddSlqActivity
import java.text.SimpleDateFormat
import java.util.*
import kotlinx.coroutines.*

class PhysiologicalViewModel(application: Application) : AndroidViewModel(application) {
    val sportRecordDao = AppDatabase.create(application).sportRecordDao()
    val records = MutableLiveData<List<SportRecordBean>>()

    // Posting from the IO dispatcher needs postValue; the list order is whatever getAllRecords
    // returns.
    fun loadData() = viewModelScope.launch(Dispatchers.IO) { records.postValue(sportRecordDao.getAllRecords()) }
}

class PhysiologicalFragment : Fragment(R.layout.fragment_physiological) {
    val viewModel by lazy { ViewModelProvider(this)[PhysiologicalViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.lvRecords)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        viewModel.records.observe(viewLifecycleOwner) { records ->
            list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, records.map { format.format(Date(it.time)) })
        }
        list.setOnItemLongClickListener { _, _, position, _ ->
            val bean = viewModel.records.value!![position]
            lifecycleScope.launch(Dispatchers.IO) { DeleteSportRecordCoroutine(viewModel, bean).execute() }
            // Returning true consumes the long press.
            true
        }
        view.findViewById<View>(R.id.btnAddSlq).setOnClickListener { startActivity(Intent(context, AddSlqActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }
}
