/*
 * Binds a list of ridelistsummaryModel entries to a list widget, one title-and-amount row each,
 * using the same fare row layout. A new row is inflated only when the widget offers none to
 * recycle; its ViewHolder1 is stored in the row's tag and read back on reuse.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zentenia.influxdriver.R

class ridelistsummaryModelAdapter(val context: Context, val listModelArrayList: ArrayList<ridelistsummaryModel>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val view: View
        val vh: ViewHolder1
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.farelistadapterkotlin, parent, false)
            vh = ViewHolder1(view)
            view.tag = vh
        } else {
            view = convertView
            // Works only if the recycled row was inflated here, so its tag is a ViewHolder1.
            vh = view.tag as ViewHolder1
        }
        vh.tvTitle.text = listModelArrayList[position].title
        vh.tvTitle.setTextColor(context.resources.getColor(R.color.lite_black))

        // Negative amounts are shown in red
        if (("" + listModelArrayList[position].content).startsWith("-")) {
            vh.tvContent.text = listModelArrayList[position].content
            vh.tvContent.setTextColor(context.resources.getColor(R.color.red))
        } else {
            vh.tvContent.text = listModelArrayList[position].content
            // Resetting the color matters for reused rows; null content shows here because "" +
            // null gives "null".
            vh.tvContent.setTextColor(context.resources.getColor(R.color.lite_black))
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return listModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as ids, so they are not stable across list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return listModelArrayList.size
    }
}
