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
    val tvTitle = view?.findViewById<TextView>(R.id.faretile) ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
    val tvContent = view?.findViewById<TextView>(R.id.farevalue) ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
}
