package com.qualetro.pathshalaadmin.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.roomorama.caldroid.CaldroidFragment;
import com.qualetro.sums.R;

import java.util.Calendar;

/**
 * The calendar tab of the admin dashboard: a month calendar opened on the current month.
 */
public class CalendarFragment extends Fragment {

    /**
     * The host is told when the calendar is showing, so it can highlight its calendar tab.
     */
    public interface CalendarListener {
        void selectCalendarTab();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar_admin, container, false);
        CaldroidFragment caldroidFragment = new KeptCaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        caldroidFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.calendar1, caldroidFragment).commit();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof CalendarListener) {
            ((CalendarListener) getActivity()).selectCalendarTab();
        }
    }
}
