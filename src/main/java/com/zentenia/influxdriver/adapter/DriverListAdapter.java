/*
 * Binds a list of DriverListPojo records to card rows in a RecyclerView, drawing each as a vehicle
 * row or a driver row depending on the record's from_class value. Vehicle rows show an assignment
 * stamp, a cab or driver icon and a verification thumb. Driver rows hide those views and show the
 * assigned vehicle number only when there is one. A tap on the card is passed to the
 * CustomClickListener with the row's position.
 */
package com.zentenia.influxdriver.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentenia.influxdriver.Pojo.DriverListPojo;
import com.zentenia.influxdriver.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.DemoAdapter> {
    ArrayList<String> arraylist_status = new ArrayList<>();
    private ArrayList<DriverListPojo> arraylist_driverlistpojo;
    Activity activity;
    ArrayAdapter<String> arrayadaper_status;
    CustomClickListener customClickListener;
    /**
     * Keeps the caller's list object itself rather than a copy, so edits to that list change what
     * is drawn once the adapter is notified.
     */
    public DriverListAdapter(Activity activity, ArrayList<DriverListPojo> arraylist_driverlistpojo, CustomClickListener customClickListener) {

        this.arraylist_driverlistpojo = arraylist_driverlistpojo;
        this.activity = activity;
        this.customClickListener=customClickListener;

    }

    @Override
    public DemoAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_driverlist_adapter_new, parent, false);

        return new DemoAdapter(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final DemoAdapter holder, final int position) {

        final DriverListPojo mypojo = arraylist_driverlistpojo.get(position);
        // A recycled row may carry what a driver row hid, so both kinds start from visible views.
        holder.driver_name.setVisibility(View.VISIBLE);
        holder.vechical_no.setVisibility(View.VISIBLE);
        holder.list_status.setVisibility(View.VISIBLE);
        holder.list_model.setVisibility(View.VISIBLE);
        holder.assign_cab.setVisibility(View.VISIBLE);
        holder.assign_job.setVisibility(View.VISIBLE);
        // Only from_class "Vehical_List", in any letter case, gives a vehicle row; every other
        // value is drawn as a driver row.
        if (mypojo.getFrom_class().equalsIgnoreCase("Vehical_List")) {
            holder.list_email_label.setVisibility(View.VISIBLE);
            holder.list_model_label.setVisibility(View.VISIBLE);
            holder.list_name.setText(mypojo.getName());
            holder.list_email.setText(mypojo.getEmail());

            holder.list_mobile.setText(mypojo.getModel());
            holder.list_model.setText(mypojo.getMobile());
            Picasso.with(activity).load(mypojo.getImage()).into(holder.list_image);
            String Assign = mypojo.getAssign();
            System.out.println("-----------assign " + "---------" + Assign + position);

            // Assignment matches exactly "Yes" or " Yes" with one leading space; any other casing
            // or spacing falls to the unassigned branch.
            if (Assign.equals(" Yes") || Assign.equals("Yes")) {
                holder.list_status.setText(mypojo.getAssign_text());
                // Assigned rows get the rubber_stamp font from assets, loaded again on every bind.
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/rubber_stamp.ttf");
                holder.list_status.setTypeface(typeface);
                holder.list_status.setBackground(activity.getResources().getDrawable(R.drawable.background_blue_border_layout));
                // An assigned row shows N/A in the driver field and the car icon, where an
                // unassigned one shows the driver name and the driver icon.
                holder.driver_name.setText("N/A");
                Picasso.with(activity).load(R.drawable.ic_car).into(holder.assign_cab);
                // Verification status "0" shows the dislike icon; any other value, such as "1",
                // shows the like icon.
                if (mypojo.getVerfication_status().equalsIgnoreCase("0")) {
                    Picasso.with(activity).load(R.drawable.ic_dislike).into(holder.assign_job);
                } else {
                    Picasso.with(activity).load(R.drawable.ic_like).into(holder.assign_job);
                }
            } else {

                holder.list_status.setText(mypojo.getAssign_text());
                holder.list_status.setBackground(activity.getResources().getDrawable(R.drawable.background_blue_border_layout));
                holder.driver_name.setText(mypojo.getDriver_name());
                Picasso.with(activity).load(R.drawable.ic_driver).into(holder.assign_cab);
                if (mypojo.getVerfication_status().equalsIgnoreCase("0")) {
                    Picasso.with(activity).load(R.drawable.ic_dislike).into(holder.assign_job);
                } else {
                    Picasso.with(activity).load(R.drawable.ic_like).into(holder.assign_job);
                }


            }
        } else {
            holder.list_name.setText(mypojo.getName());
            holder.list_email.setText(mypojo.getEmail());
            holder.list_mobile.setText(mypojo.getMobile());
            // Driver rows hide the email and model labels, the status stamp, the model text and
            // both icons, leaving name, email, mobile, photo and vehicle number.
            holder.list_email_label.setVisibility(View.GONE);
            holder.list_model_label.setVisibility(View.GONE);
            Picasso.with(activity).load(mypojo.getImage()).into(holder.list_image);
            holder.list_status.setVisibility(View.GONE);
            // For a driver the assign field holds the text shown after the "Vehicle No:" caption.
            holder.driver_name.setText(mypojo.getAssign());
            holder.list_model.setVisibility(View.GONE);
            holder.assign_cab.setVisibility(View.GONE);
            holder.assign_job.setVisibility(View.GONE);
            holder.vechical_no.setText("Vehicle No:");
            // Exactly "N/A" means no vehicle, so the caption and value are hidden; the visibility
            // resets at the top of this method bring them back when the row is reused.
            if (mypojo.getAssign().equals("N/A")) {
                holder.driver_name.setVisibility(View.GONE);
                holder.vechical_no.setVisibility(View.GONE);

            }
        }
        // A fresh listener replaces the old one on each bind and reports the position given to
        // this bind.
        holder.payment_list_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its current size is read on every call.
        return arraylist_driverlistpojo.size();
    }

    /**
     * Looks up each row view once, when the row is inflated, so binds do not search the layout
     * again.
     */
    public class DemoAdapter extends RecyclerView.ViewHolder {
        ImageView list_image;
        TextView list_name;
        TextView list_email;
        TextView list_mobile;
        TextView list_model;
        TextView list_status;
        TextView driver_name;
        TextView list_email_label;
        TextView list_model_label;
        ImageView assign_cab;
        ImageView assign_job;
        TextView vechical_no;
        CardView payment_list_header;

        public DemoAdapter(View itemView) {
            super(itemView);

            list_image = itemView.findViewById(R.id.list_image);
            list_name = itemView.findViewById(R.id.list_name);
            list_email = itemView.findViewById(R.id.list_email);
            list_mobile = itemView.findViewById(R.id.list_mobile);
            list_model = itemView.findViewById(R.id.list_model);
            list_status = itemView.findViewById(R.id.list_status);
            // The driver name view has layout id deiver_name, and vechical_no below is textView4.
            driver_name = itemView.findViewById(R.id.deiver_name);
            list_email_label = itemView.findViewById(R.id.list_email_label);
            list_model_label = itemView.findViewById(R.id.list_model_label);
            assign_cab = itemView.findViewById(R.id.assign_cab);
            assign_job = itemView.findViewById(R.id.assign_job);
            vechical_no = itemView.findViewById(R.id.textView4);
            payment_list_header = itemView.findViewById(R.id.payment_list_header);
        }
    }

}
