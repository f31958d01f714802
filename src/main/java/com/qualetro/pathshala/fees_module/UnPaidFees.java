/*
 * Fragment listing the current user's unpaid fees. onCreateView reads the USER_ID preference and
 * loads that user's rows from the pending-fees table. It shows them through UnPaidFeesAdapter or,
 * when there are none, shows the no-data text instead. startPayment opens a fixed payment link in
 * a browser.
 */
package com.qualetro.pathshala.fees_module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.List;

public class UnPaidFees extends Fragment {
    View rootview;
    RecyclerView upPaidList;
    UnPaidFeesAdapter unPiadfeesmAdapter;
    TextView no_data_text;
    /**
     * Set from the USER_ID preference (default 0) and used as the user_id filter for the query.
     */
    int studetID = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.un_paid_fees_structure, container, false);
        upPaidList = rootview.findViewById(R.id.un_piad_recycler_view);
        no_data_text = rootview.findViewById(R.id.no_data_text);
        studetID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        // The read happens each time the view is created, so the list reflects whatever inserData
        // last stored.
        List<UnPaidFeesPojo> arraylist = new PathshalaDbHelper(Pathshala.getInstance()).getUnpaidFeesTable().fetchUnPaidFee(studetID);
        if (arraylist.size() > 0) {
            no_data_text.setVisibility(View.GONE);
            upPaidList.setVisibility(View.VISIBLE);
            // The fragment passes itself in, so the adapter holds a reference to it.
            unPiadfeesmAdapter = new UnPaidFeesAdapter(arraylist, this, getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
            upPaidList.setLayoutManager(linearLayoutManager);
            upPaidList.setItemAnimator(new DefaultItemAnimator());
            upPaidList.setAdapter(unPiadfeesmAdapter);
            upPaidList.invalidate();
            unPiadfeesmAdapter.notifyDataSetChanged();
        } else {
            no_data_text.setVisibility(View.VISIBLE);
            upPaidList.setVisibility(View.GONE);
        }

        return rootview;
    }

    public void startPayment() {

        // An ACTION_VIEW intent in the browsable category lets a browser or other link handler
        // open the link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("https://www.google.com/url?q=http://portal.example/PaymentGateway.aspx&sa=D&source=hangouts&ust=1561026454407000&usg=AFQjCNGM29rHcEeJjNxvqJGLOgVSOXBPtg"));
        startActivity(intent);

    }
}
