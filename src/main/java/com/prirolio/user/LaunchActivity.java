/*
 * Activity with no logic of its own: when created, it only sets user_activity_launch_layout as its
 * content view.
 */
package com.prirolio.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_launch_layout);
    }
}
