/*
 * Reuses the about screen's layout and onCreate and only replaces its text: the developer text,
 * then the github_url and email_url resources, one per line.
 */
package com.ElveFen.eNotebook.activity;

import com.ElveFen.eNotebook.R;

public class AboutDevActivity extends AboutAppActivity {

    @Override
    protected String getAboutText() {
        return getString(R.string.about_dev_text) + "\n" + getString(R.string.github_url) + "\n" + getString(R.string.email_url);
    }
}
