/*
 * Launch activity that only inflates its layout in onCreate, with no navigation or logic of its
 * own.
 */
package com.prirolio.bar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_activity_launch);
    }

}
