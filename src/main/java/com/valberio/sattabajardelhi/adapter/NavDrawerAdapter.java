/*
 * Binds each LinkModel's title to a row of the drawer list and turns a row tap into a listener
 * callback followed by closing the drawer. The adapter keeps the caller's list reference, so its
 * rows follow the shared list that DrawerFragment fills.
 */
package com.valberio.sattabajardelhi.adapter;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valberio.sattabajardelhi.R;
import com.valberio.sattabajardelhi.fragments.DrawerFragment;
import com.valberio.sattabajardelhi.model.LinkModel;

import java.util.ArrayList;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.ViewHolder> {

    Activity act;
    ArrayList<LinkModel> arrayLinkModel = new ArrayList<>();
    DrawerFragment.FragmentDrawerListener drawerListener;
    DrawerLayout drawerLayout;

    public NavDrawerAdapter(Activity act, ArrayList<LinkModel> array, DrawerFragment.FragmentDrawerListener drawerListener, DrawerLayout drawerLayout) {
        this.act = act;
        // Keeps the caller's list rather than a copy, so the empty list from the field initializer
        // is discarded.
        arrayLinkModel = array;
        this.drawerListener = drawerListener;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(act).inflate(R.layout.row_nav_drawer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LinkModel model = arrayLinkModel.get(position);
        holder.txtTitle.setText(model.getLinkTitle());

    }

    @Override
    public int getItemCount() {
        return arrayLinkModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        LinearLayout linItem;

        public ViewHolder(View v) {
            super(v);
            linItem = v.findViewById(R.id.linItem);
            txtTitle = v.findViewById(R.id.txtTitle);
            // The click listener is set once per holder, not on each bind, so at click time it
            // reports whichever position the holder is showing.
            linItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's current position, which can be
            // RecyclerView.NO_POSITION (-1) while a layout change is pending; the value is passed
            // on as is.
            drawerListener.onDrawerItemSelected(getAdapterPosition());
            // Gravity.LEFT closes the drawer attached at the left edge.
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

}
