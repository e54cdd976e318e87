/*
 * Shows three buttons. One opens ChangePasswordActivity inside the app; the other two pass the
 * policy and terms pages through ACTION_VIEW to whatever app handles web links.
 */
package com.belnerel.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    Button btnChangePassword, btnPrivacy, btnTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        btnChangePassword = findViewById(R.id.btnChangePassword);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        btnTerms = findViewById(R.id.btnTerms);

        btnChangePassword.setOnClickListener(v ->
                startActivity(new Intent(this, ChangePasswordActivity.class)));

        // The system resolves ACTION_VIEW for the web URI; if no app can handle it, startActivity
        // throws ActivityNotFoundException.
        btnPrivacy.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-portal.example/privacy_policy.php"))));

        btnTerms.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-portal.example/terms_conditions.php"))));
    }
}
