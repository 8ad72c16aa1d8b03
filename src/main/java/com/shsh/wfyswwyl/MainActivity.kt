/*
 * Hosts the app's main screen by passing activity_main to the FragmentActivity constructor, which
 * inflates it.
 */
package com.shsh.wfyswwyl

import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity(R.layout.activity_main)
