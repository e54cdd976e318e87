/*
 * Reads the login token once in onCreate, then on each button press checks that both password
 * fields hold text and posts them with the token to the change_password call. The reply is handled
 * on the main thread, because ApiClient's executor posts there, so the callbacks show toasts and
 * finish the screen directly. The server's message is shown for any parsed reply, but the screen
 * closes only when status is true, so a refused change leaves the fields open for another try.
 */
package com.belnerel.live;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the current and the new password and closes once the server accepts the change.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private EditText edtOldPassword, edtNewPassword;
    private Button btnSubmit;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        btnSubmit = findViewById(R.id.btnSubmit);

        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        // With no stored token, the empty default still sends a header of just "Bearer ", and the
        // server decides what to do with it.
        token = sp.getString("token", "");

        btnSubmit.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {

        String oldPassword = edtOldPassword.getText().toString();
        String newPassword = edtNewPassword.getText().toString();

        // Only empty text is caught here: spaces count as a value and are sent.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            Toast.makeText(this, "Fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiClient.getApi()
                .changePassword("Bearer " + token, oldPassword, newPassword)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            Toast.makeText(ChangePasswordActivity.this,
                                    response.body().getMessage(), Toast.LENGTH_LONG).show();
                            if (response.body().isStatus()) {
                                finish();
                            }
                        } else {
                            // Covers non-2xx replies and an empty body, where there is no server
                            // message to show.
                            Toast.makeText(ChangePasswordActivity.this,
                                    "Server Error", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Toast.makeText(ChangePasswordActivity.this,
                                "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
