/*
 * Plain activity that only inflates the social_activity_lauch layout and adds no other behaviour.
 */
package com.prirolio.social;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_lauch);
    }
}
