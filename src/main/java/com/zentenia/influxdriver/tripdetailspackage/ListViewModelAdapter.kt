/*
 * Binds a list of ridelistModel entries to rows of the trip_kotlin_summary_list layout for an
 * Android list view. getView inflates a row when no recycled view is given, caches its child views
 * in a ViewHolder kept as the view's tag, and fills title, vehicle type, ride id, content and drop
 * address. Then statustype picks colours, visibility and card background. A recycled row takes the
 * cached holder from its tag and runs the same binding steps. getCount, getItem and getItemId
 * report the list size, the model at a position, and the position itself as the id.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zentenia.influxdriver.R

/**
 * The adapter reads listModelArrayList directly on each call, so changes to that list show up only
 * when the list view asks for rows again.
 */
class ListViewModelAdapter(val context: Context, val listModelArrayList: java.util.ArrayList<ridelistModel>) : BaseAdapter() {
    lateinit var tripSummaryModel: summaryinsideModel
    /**
     * Each branch below sets every view it touches, so a recycled row does not keep text or
     * colours from the entry it last showed. One exception is status "3", which never sets
     * cancelreason's visibility and so keeps whatever visibility the row had before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val vh: ViewHolder
        // A new row is inflated with attachToRoot false, because the list view adds the returned
        // view to its parent itself.
        if (convertView == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.trip_kotlin_summary_list, parent, false)
            vh = ViewHolder(view)
            // Keeping the holder in the tag lets the recycled-view branch reuse these lookups
            // without calling findViewById again.
            view.tag = vh
            // An empty title shows the cancelled-ride text instead. For example, title "" with
            // statustype "2" gives that text, a hidden ride id and a red cancel reason on the
            // tripcard background.
            if (listModelArrayList[position].title.equals("", ignoreCase = false)) {
                vh.tvTitle.setText(context.getString(R.string.ridetypecancelled))
            } else {
                vh.tvTitle.setText(listModelArrayList[position].title)
            }
            vh.vehicletypee.setText(listModelArrayList[position].vehicletype)
            vh.dropadd.setText(listModelArrayList[position].rideidd)
            vh.tvContent.setText(listModelArrayList[position].content)
            // The title colour is reset to black first, and status "3" may then change it to green
            // or red.
            vh.tvTitle.setTextColor(context.resources.getColor(R.color.black_color))
            // The drop address is shown after the rideeid string prefix.
            vh.dropaddress.text = context.getString(R.string.rideeid) + listModelArrayList[position].dropaddress
            // Status "1" shows the ride id, the red cancel reason and the offline block on the
            // tripcard background.
            if (listModelArrayList[position].statustype.equals("1", ignoreCase = false)) {
                vh.cancelreason.setTextColor(context.resources.getColor(R.color.red))
                vh.dropadd.visibility = View.VISIBLE
                vh.cancelreason.text = listModelArrayList[position].cancelreason
                vh.offlineclass.visibility = View.VISIBLE
                vh.cardviw.setBackgroundResource(R.drawable.tripcard)
                vh.cancelreason.visibility = View.VISIBLE
            } else if (listModelArrayList[position].statustype.equals("3", ignoreCase = false)) {
                vh.cancelreason.setTextColor(context.resources.getColor(R.color.lite_black))
                vh.dropadd.visibility = View.VISIBLE
                vh.offlineclass.visibility = View.GONE
                vh.cancelreason.text = listModelArrayList[position].content
                if (listModelArrayList[position].title.equals("online", ignoreCase = false)) {
                    vh.cardviw.setBackgroundResource(R.drawable.lightgreenforonline)
                    vh.tvTitle.setTextColor(context.resources.getColor(R.color.green))
                } else {
                    vh.cardviw.setBackgroundResource(R.drawable.offlinered)
                    vh.tvTitle.setTextColor(context.resources.getColor(R.color.red))
                }
            } else {
                vh.cancelreason.setTextColor(context.resources.getColor(R.color.red))
                vh.dropadd.visibility = View.GONE
                vh.cancelreason.visibility = View.VISIBLE
                vh.cardviw.setBackgroundResource(R.drawable.tripcard)
                vh.cancelreason.text = listModelArrayList[position].cancelreason
                vh.offlineclass.visibility = View.VISIBLE
            }
            // A freshly built row returns here, and the code below runs only for recycled rows.
            return view
        } else {
            // The cast needs convertView to be a row this adapter built, since only those carry a
            // ViewHolder tag.
            vh = convertView.tag as ViewHolder
        }
        if (listModelArrayList[position].title.equals("", ignoreCase = false)) {
            vh.tvTitle.setText(context.getString(R.string.ridetypecancelled))
        } else {
            vh.tvTitle.setText(listModelArrayList[position].title)
        }
        vh.vehicletypee.setText(listModelArrayList[position].vehicletype)
        vh.dropadd.setText(listModelArrayList[position].rideidd)
        vh.tvContent.setText(listModelArrayList[position].content)
        vh.tvTitle.setTextColor(context.resources.getColor(R.color.black_color))
        vh.dropaddress.text = context.getString(R.string.rideeid) + listModelArrayList[position].dropaddress
        if (listModelArrayList[position].statustype.equals("1", ignoreCase = false)) {
            vh.cancelreason.setTextColor(context.resources.getColor(R.color.red))
            vh.dropadd.visibility = View.VISIBLE
            vh.cancelreason.text = listModelArrayList[position].cancelreason
            vh.offlineclass.visibility = View.VISIBLE
            vh.cardviw.setBackgroundResource(R.drawable.tripcard)
            vh.cancelreason.visibility = View.VISIBLE
        } else if (listModelArrayList[position].statustype.equals("3", ignoreCase = false)) {
            vh.cancelreason.setTextColor(context.resources.getColor(R.color.lite_black))
            vh.dropadd.visibility = View.VISIBLE
            vh.offlineclass.visibility = View.GONE
            vh.cancelreason.text = listModelArrayList[position].content
            if (listModelArrayList[position].title.equals("online", ignoreCase = false)) {
                vh.cardviw.setBackgroundResource(R.drawable.lightgreenforonline)
                vh.tvTitle.setTextColor(context.resources.getColor(R.color.green))
            } else {
                vh.cardviw.setBackgroundResource(R.drawable.offlinered)
                vh.tvTitle.setTextColor(context.resources.getColor(R.color.red))
            }
        } else {
            vh.cancelreason.setTextColor(context.resources.getColor(R.color.red))
            vh.dropadd.visibility = View.GONE
            vh.cancelreason.visibility = View.VISIBLE
            vh.cardviw.setBackgroundResource(R.drawable.tripcard)
            vh.cancelreason.text = listModelArrayList[position].cancelreason
            vh.offlineclass.visibility = View.VISIBLE
        }
        return convertView
    }

    override fun getItem(position: Int): Any {
        return listModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so ids change when entries are inserted or removed.
        return position.toLong()
    }

    override fun getCount(): Int {
        return listModelArrayList.size
    }
}
