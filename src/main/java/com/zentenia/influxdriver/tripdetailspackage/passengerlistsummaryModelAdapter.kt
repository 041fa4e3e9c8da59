/*
 * Feeds a list widget from a list of passenger summary entries, each drawn as a title and amount
 * in a reused row. A row is inflated only when none is recycled, and its text views are cached in
 * its tag.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zentenia.influxdriver.R

class passengerlistsummaryModelAdapter(val context: Context, val listModelArrayList: ArrayList<passengerlistsummaryModel>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val view: View
        val vh: passengerlistsummaryModelAdapterViewHolder1
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.farelistadapterkotlin, parent, false)
            vh = passengerlistsummaryModelAdapterViewHolder1(view)
            view.tag = vh
        } else {
            view = convertView
            // Assumes each recycled row came from this adapter, so its tag holds the holder.
            vh = view.tag as passengerlistsummaryModelAdapterViewHolder1
        }
        vh.tvTitle.text = listModelArrayList[position].title
        vh.tvTitle.setTextColor(context.resources.getColor(R.color.lite_black))

        // Negative amounts are shown in red
        if (("" + listModelArrayList[position].content).startsWith("-")) {
            vh.tvContent.text = listModelArrayList[position].content
            vh.tvContent.setTextColor(context.resources.getColor(R.color.red))
        } else {
            vh.tvContent.text = listModelArrayList[position].content
            // Color is set in both branches because a recycled row keeps its last color; null
            // content lands here, since "" + null is "null", which has no leading "-".
            vh.tvContent.setTextColor(context.resources.getColor(R.color.lite_black))
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return listModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an entry's id shifts when the list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return listModelArrayList.size
    }
}
