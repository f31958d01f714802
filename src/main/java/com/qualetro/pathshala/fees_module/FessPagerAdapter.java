package com.qualetro.pathshala.fees_module;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualetro.sums.R;

/**
 * The two tabs of the fees screen: the paid fees, then the pending (unpaid) fees. Each tab reads
 * its own local table when it is built.
 */
public class FessPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public FessPagerAdapter(FragmentManager fm, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed; the other
        // tab is held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the manager asks; any position other than 0 gives the
        // unpaid tab, and getCount keeps positions to 0 and 1.
        return position == 0 ? new PaidFees() : new UnPaidFees();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.paid_fees_tab_label : R.string.unpaid_fees_tab_label);
    }
}
