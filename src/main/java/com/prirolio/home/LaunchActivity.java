/*
 * Bare activity that only shows the home_activity_launch layout.
 */
package com.prirolio.home;

import android.app.Activity;
import android.os.Bundle;

public class LaunchActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_launch);
    }
}
