/*
 * Lets a logged-in user claim part of their reward balance as a bank payout. onCreate reads the
 * saved token and closes the screen if none is stored, then starts an asynchronous balance fetch
 * and wires up the submit button. loadRewardBalance stores the fetched balance in availableReward,
 * and submitReward checks the entered amount against that value before it posts the claim. When
 * the claim succeeds, the screen returns to RewardActivity and closes.
 */
package com.belnerel.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardClaimActivity extends AppCompatActivity {

    private TextView txtAvailableReward;
    private EditText edtAmount, edtAccountName, edtAccountNumber, edtIfsc;
    private Button btnSubmit;
    private String token;
    /**
     * Stays 0 until the balance call succeeds, so any amount of 500 or more entered before then
     * fails the balance check as insufficient.
     */
    private double availableReward = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_claim);

        txtAvailableReward = findViewById(R.id.txtAvailableReward);
        edtAmount = findViewById(R.id.edtAmount);
        edtAccountName = findViewById(R.id.edtAccountName);
        edtAccountNumber = findViewById(R.id.edtAccountNumber);
        edtIfsc = findViewById(R.id.edtIfsc);
        btnSubmit = findViewById(R.id.btnSubmit);

        // If the key is absent, the empty default is returned, and the check below treats that the
        // same as a null token.
        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        token = sp.getString("token", "");

        if (token == null || token.isEmpty()) {
            Toast.makeText(this, "Please Login Again", Toast.LENGTH_SHORT).show();
            // Calling finish and then returning stops setup here, so no network call is made and
            // no listener is attached.
            finish();
            return;
        }

        loadRewardBalance();

        btnSubmit.setOnClickListener(v -> submitReward());
    }

    private void loadRewardBalance() {

        // Sends the token as a Bearer value; Retrofit's enqueue runs the request in the background
        // and delivers the callbacks on the main thread on Android, so the views can be updated
        // directly.
        ApiClient.getApi()
                .getReward("Bearer " + token)
                .enqueue(new Callback<RewardResponse>() {
                    @Override
                    public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {

                            RewardResponse data = response.body();

                            // A false status or a missing reward object leaves availableReward and
                            // the label unchanged, and the user gets no message.
                            if (data.status && data.reward != null) {
                                availableReward = data.reward.available_reward;

                                txtAvailableReward.setText(
                                        "Available Reward : ₹ " + availableReward
                                );
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RewardResponse> call, Throwable t) {
                        // Network or parsing failures show the raw exception message.
                        Toast.makeText(RewardClaimActivity.this,
                                "Error : " + t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the four fields with spaces trimmed and validates them, then sends the claim with the
     * method fixed as "Bank".
     */
    private void submitReward() {

        String amountStr = edtAmount.getText().toString().trim();
        String name = edtAccountName.getText().toString().trim();
        String number = edtAccountNumber.getText().toString().trim();
        String ifsc = edtIfsc.getText().toString().trim();

        if (amountStr.isEmpty() || name.isEmpty() || number.isEmpty() || ifsc.isEmpty()) {
            Toast.makeText(this, "Fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in order: empty fields, a number, the 500 minimum, then the balance. With 800
        // available, 400 is refused as below minimum, 900 as insufficient, and 500 to 800 are
        // sent.
        double amount;
        // A non-numeric amount such as "5oo" stops here with a toast.
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a valid amount", Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount < 500) {
            Toast.makeText(this, "Minimum Claim ₹500", Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount > availableReward) {
            Toast.makeText(this, "Insufficient Reward Balance", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until a callback fires, so repeated taps cannot send duplicate
        // claims.
        btnSubmit.setEnabled(false);
        ApiClient.getApi()
                .submitRewardClaim(
                        "Bearer " + token,
                        amount,
                        "Bank",
                        name,
                        number,
                        ifsc
                )
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call,
                                           Response<ApiResponse> response) {
                        // Re-enabled before the body is handled, so the user can try again after a
                        // refusal.
                        btnSubmit.setEnabled(true);

                        if (response.isSuccessful() &&
                                response.body() != null) {

                            ApiResponse res = response.body();

                            // The server's message is shown whether the claim was accepted or
                            // refused.
                            Toast.makeText(RewardClaimActivity.this,
                                    res.getMessage(),
                                    Toast.LENGTH_LONG).show();


                            if (res.isStatus()) {

                                Intent i = new Intent(
                                        RewardClaimActivity.this,
                                        RewardActivity.class);

                                // If RewardActivity is already in the task, the activities above
                                // it are closed, so the user lands on it instead of a second copy
                                // stacked on top.
                                i.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(i);

                                finish();
                            }

                        } else {

                            // A non-2xx status or an empty body lands here.
                            Toast.makeText(RewardClaimActivity.this,
                                    "Server Error",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call,
                                          Throwable t) {
                        // Re-enabled on failure too, so the claim can be sent again.
                        btnSubmit.setEnabled(true);

                        Toast.makeText(RewardClaimActivity.this,
                                "Something went wrong. Please try again.",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
