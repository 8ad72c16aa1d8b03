/*
 * Dialog that parses the typed calorie figure and hands it to CalorieSaveJob in the dialog's
 * lifecycle scope. It shares the host activity's SportViewModel with HomeFragment, so the default
 * listener's refresh reaches the same LiveData that Home is observing.
 */
package com.shsh.wfyswwyl.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.*
import app.calorie.CalorieSaveJob
import app.common.util.ToastUtils
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.ui.sport.SportViewModel
import kotlinx.coroutines.launch

class CalorieSetDialog : DialogFragment(R.layout.dialog_calorie_set) {
    fun interface Listener { fun onSaved() }

    /**
     * Scoped to requireActivity(), not to the dialog, so this is the instance HomeFragment
     * observes; reading it before the dialog is attached would throw.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[SportViewModel::class.java] }
    // Refreshes Home through the shared view model, also in a recreated dialog.
    var listener: Listener? = Listener { viewModel.refreshData() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            // Blank or non-numeric text gives null and only shows the toast, so nothing is saved;
            // "300" becomes 300.0.
            val value = view.findViewById<EditText>(R.id.etCalorie).text.toString().toDoubleOrNull()
            if (value == null) ToastUtils.show(view.context, "请输入卡路里")
            else lifecycleScope.launch { CalorieSaveJob(this@CalorieSetDialog, value).run() }
        }
    }
}
