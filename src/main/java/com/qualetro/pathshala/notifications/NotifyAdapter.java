/*
 * Binds lecture notification beans to list rows and opens a subject's school work screen when a
 * row is tapped. Each row shows the bean's title parsed as HTML. The row's click handler passes
 * the bean's subject id and subject to SchoolWorkFragment.newSubjectInstance and shows the result
 * through the hosting activity.
 */
package com.qualetro.pathshala.notifications;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.NotifyViewHolder> {

    Context context;

    /**
     * The constructor replaces this list with the one passed in. That list must not be null,
     * because getItemCount calls size() on it.
     */
    List<Notify_Bean> items = new ArrayList<Notify_Bean>();

    private transient static String TAG = "e";

    public NotifyAdapter(Context context, List<Notify_Bean> items) {

        super();
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The context must be a Dashboard_Activity2, since any other context makes this cast throw.
     */
    public void openFragment(Fragment f) {
        ((Dashboard_Activity2) context).showFragment(f, false);
    }


    @Override
    public void onBindViewHolder(NotifyViewHolder holder, int i) {

        // The title is run through Html.fromHtml, so markup in it is rendered rather than shown as
        // text.
        holder.titleView.setText(Html.fromHtml((items.get(i).getTItle())));

    }

    @Override
    public NotifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.subject_item, viewGroup, false);

        return new NotifyViewHolder(v);
    }

    public class NotifyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public View layoutView;

        public NotifyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            layoutView = view.findViewById(R.id.LinearLayout1);
            // Only the LinearLayout1 view receives clicks, which is why onClick switches on that
            // id.
            layoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.LinearLayout1:
                    // getAdapterPosition() can return NO_POSITION (-1) while the list is changing,
                    // so such a click is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // Logs the subject name before opening its screen.
                    Log.e(TAG, items.get(getAdapterPosition()).getSubject());
                    openFragment(SchoolWorkFragment.newSubjectInstance(items.get(getAdapterPosition()).getSubject_id(), items.get(getAdapterPosition()).getSubject()));
                    break;
            }
        }
    }

}
