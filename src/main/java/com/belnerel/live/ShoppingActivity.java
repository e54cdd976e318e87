/*
 * Lists shopping products in a vertical RecyclerView. onCreate binds the adapter to an empty list
 * first. loadProducts then fetches the products asynchronously, refills the list that was passed
 * to the adapter, and calls notifyDataSetChanged so the rows redraw.
 */
package com.belnerel.live;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<Product> productList;
    private ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);

        recyclerView = findViewById(R.id.recyclerProducts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        productList = new ArrayList<>();
        adapter = new ProductAdapter(productList);

        recyclerView.setAdapter(adapter);

        loadProducts();
    }

    private void loadProducts() {

        ApiClient.getApi()
                .getShoppingProducts()
                .enqueue(new Callback<ShoppingResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingResponse> call, Response<ShoppingResponse> response) {

                        if (response.isSuccessful() && response.body() != null && response.body().status) {

                            // Clearing before adding means a repeated load replaces the items
                            // instead of appending duplicates.
                            productList.clear();
                            productList.addAll(response.body().products);
                            // The change is not described item by item, so every row is rebound.
                            adapter.notifyDataSetChanged();

                        } else {
                            // A failed HTTP status, an empty body and a false status all show the
                            // same message and leave the list as it was.
                            Toast.makeText(ShoppingActivity.this, "No Products Found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingResponse> call, Throwable t) {
                        // Network failures show the raw exception message.
                        Toast.makeText(ShoppingActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
