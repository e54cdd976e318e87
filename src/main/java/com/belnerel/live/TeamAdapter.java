/*
 * Binds each team member to an item_team row. onCreateViewHolder inflates the row, and ViewHolder
 * caches its views. onBindViewHolder then fills the text fields from the member at that position,
 * and getItemCount sizes the list from the list given to the constructor.
 */
package com.belnerel.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {

    List<TeamResponse.Member> teamList;

    public TeamAdapter(List<TeamResponse.Member> teamList) {
        this.teamList = teamList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attach lets RecyclerView add the row itself while still applying the
        // parent's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Fields are joined to their labels as they arrive, so a null value shows as the word
        // "null".
        TeamResponse.Member m = teamList.get(position);

        holder.txtName.setText(m.name);
        holder.txtMobile.setText("Mobile : " + m.mobile);
        holder.txtRank.setText("Rank : " + m.rank);
        holder.txtDate.setText("Joining Date : " + m.joining_date);
        holder.txtStatus.setText("Status : " + m.status);
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgUser;
        TextView txtName, txtMobile, txtRank, txtDate, txtStatus;

        /**
         * The view lookups run once per inflated row, and recycled holders reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            imgUser = itemView.findViewById(R.id.imgUser);
            txtName = itemView.findViewById(R.id.txtName);
            txtMobile = itemView.findViewById(R.id.txtMobile);
            txtRank = itemView.findViewById(R.id.txtRank);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }
}
