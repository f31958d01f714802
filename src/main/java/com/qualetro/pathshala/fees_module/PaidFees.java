/*
 * Fragment that lists the signed-in user's paid fee records from the local database. onCreateView
 * reads the user id from preferences, fetches that user's paid rows through the database helper's
 * paid fees table and binds them to PaidFessAdapter. When no rows are found, no adapter is
 * attached, so the list stays empty.
 */
package com.qualetro.pathshala.fees_module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class PaidFees extends Fragment {

    PaidFessAdapter mAdapter;
    View rootview;
    RecyclerView paidfeesList;
    /**
     * Filled from the "USER_ID" preference, defaulting to 0, which is the same key FeesTable uses
     * when tagging inserted rows.
     */
    int studetID=0;

    private List<PaidFeesPojo> paidfeess = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.paid_fees_structure, container, false);
        paidfeesList = rootview.findViewById(R.id.paid_fees_recycler_view);
        studetID=PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);
        // A fresh helper is built here instead of the shared instance used in Fees_DetailView.
        PathshalaDbHelper pathshalaDbHelper=new PathshalaDbHelper(Pathshala.getInstance());
        List<PaidFeesData> feesData=pathshalaDbHelper.getPaidFeesTable().fetchPaidData(studetID);
        // With zero rows, the RecyclerView gets no layout manager or adapter and shows nothing.
        if(feesData.size()>0)
        {
            mAdapter = new PaidFessAdapter(feesData,getContext());

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
            paidfeesList.setLayoutManager(mLayoutManager);
            paidfeesList.setItemAnimator(new DefaultItemAnimator());
            paidfeesList.setAdapter(mAdapter);

            // The adapter was just attached with its full list, so this notify only asks for
            // another full redraw.
            mAdapter.notifyDataSetChanged();

        }

        return rootview;
    }

}
