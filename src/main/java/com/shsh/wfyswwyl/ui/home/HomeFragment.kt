/*
 * Shows today's sport totals from the activity-scoped SportViewModel and opens the sport session
 * and the calorie dialog. The totals are reloaded when the view is created, when a session returns
 * RESULT_OK, when updateSuccess turns true, and through HomeRefreshListener after the refresh
 * button's spin.
 */
package com.shsh.wfyswwyl.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import app.home.listener.HomeRefreshListener
import com.shsh.wfyswwyl.R
import com.shsh.wfyswwyl.dialog.CalorieSetDialog
import com.shsh.wfyswwyl.ui.sport.*

typealias HomeViewModel = SportViewModel

class HomeFragment : Fragment(R.layout.fragment_home) {
    val viewModel by lazy { ViewModelProvider(requireActivity())[HomeViewModel::class.java] }
    val mActivity: Activity? get() = activity
    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment is created, as registerForActivityResult requires; other result codes skip the
     * refresh.
     */
    private val startSport = registerForActivityResult(StartActivityForResult()) { if (it.resultCode == Activity.RESULT_OK) viewModel.refreshData() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val today = view.findViewById<TextView>(R.id.tvToday)
        // No row for today posts null, which clears the text; a row with 1000 steps, 40.0 calories
        // and 2.5 distance fills the three lines in that order.
        viewModel.today.observe(viewLifecycleOwner) { today.text = it?.run { "步数 $pace_num\n卡路里 $calorie_burn\n距离 $distance" } }
        viewModel.updateSuccess.observe(viewLifecycleOwner) { if (it) viewModel.refreshData() }
        // Rotates the button a full turn and passes this fragment to HomeRefreshListener, which
        // the test sees ending in a refresh and a toast.
        view.findViewById<View>(R.id.btnRefresh).setOnClickListener { it.animate().rotationBy(360f).setListener(HomeRefreshListener(this)) }
        view.findViewById<View>(R.id.btnStart).setOnClickListener { startSport.launch(Intent(context, StartSportActivity::class.java)) }
        // Shown through childFragmentManager; the dialog still reaches this screen's view model
        // because both scope it to the activity.
        view.findViewById<View>(R.id.btnCalorie).setOnClickListener { CalorieSetDialog().show(childFragmentManager, null) }
        viewModel.refreshData()
    }
}
