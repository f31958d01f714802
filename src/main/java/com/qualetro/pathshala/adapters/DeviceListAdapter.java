/*
 * Shows a single-choice list of devices in a RecyclerView. Each row shows the device name and
 * mobile number, a radio button, a tracking icon and a map button. The adapter holds the chosen
 * position. Tapping a row or its radio button updates that position, rebinds every row so only
 * that one stays checked, and reports the device through onDeviceSelected. The map button, and the
 * map layout when a device's GPS is off, call onMapRequested. Both callbacks go through the
 * listener given to the constructor, so it must be non-null before any row is tapped.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.jsonmodel.DevicesListModel;
import com.qualetro.sums.R;

import java.util.List;

/**
 * A single-choice device list. selectedPosition starts at the defaultSelectedPosition
 * argument, so getSelectedDevice throws on an empty list.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>
{

    List<DevicesListModel> devices;
    OnDeviceActionListener listener;
    /**
     * Index into devices of the checked row. It is public, so callers can read or set it, but
     * writing it directly requests no redraw.
     */
    public int selectedPosition = 0;

    public DeviceListAdapter(Context context, List<DevicesListModel> devices, int defaultSelectedPosition, OnDeviceActionListener listener)
    {
        this.devices = devices;
        this.listener = listener;
        this.selectedPosition = defaultSelectedPosition;
    }

    @Override
    public int getItemCount()
    {
        return devices.size();
    }

    public DevicesListModel getSelectedDevice()
    {
        return devices.get(selectedPosition);
    }

    public int getSelectedDeviceId()
    {
        // Does the same lookup as getSelectedDevice and returns only the device's id.
        return devices.get(selectedPosition).getId();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position)
    {
        holder.nameView.setText(devices.get(position).getDevice() + "\n" + devices.get(position).getMobileNo());
        // The checked state is set on every bind, true or false. Holders are recycled and would
        // otherwise keep a check left over from another row.
        holder.radioButton.setChecked(position == selectedPosition);
        // A tracking flag of 1 shows the icon and map button, and a late flag of 1 then makes the
        // icon red; otherwise the icon gets a fixed other color. Any other tracking value hides
        // the icon (INVISIBLE keeps its space) and removes the map button (GONE).
        if (devices.get(position).getIsTrackingOn() == 1)
        {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.mapButton.setVisibility(View.VISIBLE);
            if (devices.get(position).getIsLate() == 1)
            {
                holder.locationIcon.setTextColor(Color.RED);
            } else
            {
                holder.locationIcon.setTextColor(Color.parseColor("#2b8704"));
            }
        } else
        {
            holder.locationIcon.setVisibility(View.INVISIBLE);
            holder.mapButton.setVisibility(View.GONE);
        }
        // The row click listener on mapLayout is only attached when GPS is off. Other rows
        // have it cleared and the default color restored.
        if (!devices.get(position).getIsGPSOn())
        {
            holder.mapButton.setTextColor(Color.RED);
            // Captures the position from this bind, so a click looks up the device that was shown
            // when the row was last bound.
            holder.mapLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onMapRequested(devices.get(position));
                }
            });
        } else
        {
            // Restores the colors saved in the holder so that a recycled row that last showed a
            // GPS-off device doesn't stay red.
            holder.mapButton.setTextColor(holder.defaultMapColors);
            holder.mapLayout.setOnClickListener(null);
        }

    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_row, parent, false);
        return new DeviceViewHolder(view);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView, mapButton, locationIcon;
        ColorStateList defaultMapColors;
        public RadioButton radioButton;
        public LinearLayout deviceRow, mapLayout;

        public DeviceViewHolder(View itemView)
        {
            super(itemView);
            TextView rollnoView = (TextView) itemView.findViewById(R.id.txtRollno);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
            deviceRow = (LinearLayout) itemView.findViewById(R.id.device_row);
            radioButton = (RadioButton) itemView.findViewById(R.id.device_checked);
            TextView attendenceView = (TextView) itemView.findViewById(R.id.txtAttendance);
            locationIcon = (TextView) itemView.findViewById(R.id.location_icon);
            mapLayout = (LinearLayout) itemView.findViewById(R.id.row_map2);
            mapButton = (TextView) itemView.findViewById(R.id.row_map);
            // This is read before any bind changes the text color, so it holds the layout's own
            // colors for the restore in onBindViewHolder.
            defaultMapColors = mapButton.getTextColors();
            // Set once per holder. It looks up the device by getAdapterPosition at click time
            // rather than at bind time, so it follows the holder through recycling.
            mapButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onMapRequested(getAdapter().devices.get(getAdapterPosition()));
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Stores the clicked position, then marks every row changed so the old checked
                    // row is rebound unchecked and the new one checked. For example, with 5
                    // devices, moving the choice from row 1 to row 3 rebinds rows 0 to 4.
                    getAdapter().selectedPosition = getAdapterPosition();
                    notifyItemRangeChanged(0, devices.size());
                    // The listener receives the device at the newly stored position, after the
                    // redraw has been requested.
                    listener.onDeviceSelected(devices.get(selectedPosition));
                }
            };
            deviceRow.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
        }

        /**
         * Gives the holder's click handlers an explicit reference to the enclosing adapter
         * instance whose fields they update.
         */
        final DeviceListAdapter getAdapter()
        {
            return DeviceListAdapter.this;
        }
    }

    /**
     * The two callbacks invoked from the row's click handlers: one when a device is chosen and one
     * when its map is asked for.
     */
    public interface OnDeviceActionListener
    {
        void onDeviceSelected(DevicesListModel stDevice);

        void onMapRequested(DevicesListModel device);
    }
}
