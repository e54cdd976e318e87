/*
 * Shows the user's direct team. onCreate reads the saved token and requests the team
 * asynchronously. On success it prints the direct count and attaches a TeamAdapter over the
 * returned members.
 */
package com.belnerel.live;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamActivity extends AppCompatActivity {

    TextView txtTotal;
    RecyclerView recyclerTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        txtTotal = findViewById(R.id.txtTotal);
        recyclerTeam = findViewById(R.id.recyclerTeam);

        // The vertical LinearLayoutManager is set before any adapter arrives, because RecyclerView
        // lays out nothing without a layout manager.
        recyclerTeam.setLayoutManager(new LinearLayoutManager(this));

        // The token comes from the "USER" preferences, and the request below sends it as a Bearer
        // value.
        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        String token = sp.getString("token", "");

        ApiClient.getApi()
                .getTeam("Bearer " + token)
                .enqueue(new Callback<TeamResponse>() {
                    @Override
                    public void onResponse(Call<TeamResponse> call,
                                           Response<TeamResponse> response) {

                        // All three conditions must hold; otherwise the list stays without an
                        // adapter and a toast reports that no team was found.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().status) {

                            TeamResponse data = response.body();

                            txtTotal.setText(
                                    "Total Direct : " + data.team.total_direct
                            );

                            // A new adapter is built for each successful reply, so the list shows
                            // exactly the members from that response.
                            recyclerTeam.setAdapter(new TeamAdapter(data.team.members));

                        } else {
                            Toast.makeText(TeamActivity.this,
                                    "No Team Found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Transport failures show the exception message and leave the list empty.
                    @Override
                    public void onFailure(Call<TeamResponse> call, Throwable t) {
                        Toast.makeText(TeamActivity.this,
                                t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
