/*
 * Loads the reward balance once in onCreate and fills three labels with the total, claimed and
 * available amounts. The claim button opens RewardClaimActivity whether or not the balance has
 * arrived. The request carries the token stored under USER, and its reply is applied on the main
 * thread.
 */
package com.belnerel.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's reward balance and opens the payout claim.
 */
public class RewardActivity extends AppCompatActivity {

    /**
     * Package-private so that ScreensTest can read them directly.
     */
    TextView txtTotalReward, txtClaimedReward, txtAvailableReward;
    Button btnClaim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        txtTotalReward = findViewById(R.id.txtTotalReward);
        txtClaimedReward = findViewById(R.id.txtClaimedReward);
        txtAvailableReward = findViewById(R.id.txtAvailableReward);
        btnClaim = findViewById(R.id.btnClaim);

        btnClaim.setOnClickListener(v ->
                startActivity(new Intent(this, RewardClaimActivity.class)));

        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        String token = sp.getString("token", "");

        ApiClient.getApi()
                .getReward("Bearer " + token)
                .enqueue(new Callback<RewardResponse>() {
                    @Override
                    public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {

                        // All four conditions must hold, or the labels keep their layout text and
                        // nothing is shown. Only a network or parse failure reaches onFailure and
                        // its toast.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().status && response.body().reward != null) {

                            RewardResponse.Reward r = response.body().reward;

                            // Amounts are joined in Double's text form, so a total of 2000 reads
                            // "Total Reward : ₹ 2000.0".
                            txtTotalReward.setText("Total Reward : ₹ " + r.total_reward);
                            txtClaimedReward.setText("Claimed Reward : ₹ " + r.claimed_reward);
                            txtAvailableReward.setText("Available Reward : ₹ " + r.available_reward);
                        }
                    }

                    @Override
                    public void onFailure(Call<RewardResponse> call, Throwable t) {
                        // The exception's message is appended as it is, with no fixed wording.
                        Toast.makeText(RewardActivity.this, "Error : " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
