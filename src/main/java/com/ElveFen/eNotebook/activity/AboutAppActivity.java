/*
 * Shows a text screen made of the app name, the installed version name and a fixed about text.
 * Subclasses change the text by overriding getAboutText, which onCreate calls after the layout is
 * set.
 */
package com.ElveFen.eNotebook.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ElveFen.eNotebook.R;

public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ((TextView) findViewById(R.id.text)).setText(getAboutText());
    }

    protected String getAboutText() {
        String versionName = "";
        // If the package lookup fails, versionName stays empty, so the text reads "Version " with
        // nothing after it.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return getString(R.string.app_name) + "\nVersion " + versionName + "\n" + getString(R.string.about_app_text);
    }
}
