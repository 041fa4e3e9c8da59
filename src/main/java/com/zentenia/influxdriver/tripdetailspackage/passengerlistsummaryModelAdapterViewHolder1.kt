package com.zentenia.influxdriver.tripdetailspackage

import android.view.View
import android.widget.TextView

import com.zentenia.influxdriver.R

/**
 * View holder to store adapter subviews for efficient view recycling
 */
internal class passengerlistsummaryModelAdapterViewHolder1(view: View?) {
    /**
     * Fails at creation if the inflated layout lacks either TextView, rather than on first bind.
     */
    val tvTitle: TextView = view?.findViewById<TextView>(R.id.faretile) as TextView
    val tvContent: TextView = view?.findViewById<TextView>(R.id.farevalue) as TextView
}
