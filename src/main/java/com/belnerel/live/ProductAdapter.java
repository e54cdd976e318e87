/*
 * Shows Product entries in a RecyclerView, one item_product view per entry, each with a name and a
 * rupee price.
 */
package com.belnerel.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so later changes to it appear only after the
     * adapter is notified.
     */
    ArrayList<Product> productList;

    public ProductAdapter(ArrayList<Product> productList) {
        this.productList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Product p = productList.get(position);

        holder.txtName.setText(p.name);
        // The price is appended in Double's text form, so 180 shows as "Price : ₹ 180.0" and 45.5
        // as "Price : ₹ 45.5".
        holder.txtPrice.setText("Price : ₹ " + p.price);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Looks up both text views once per row view, so rebinding a row only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }
}
