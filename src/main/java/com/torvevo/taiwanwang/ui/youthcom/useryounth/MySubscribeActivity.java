/*
 * Shows the activity_my_subscribe layout with no data, fields or listeners; unlike the other
 * screens here, it extends AppCompatActivity instead of BaseActivity.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Only the layout is declared; onCreate injects it through xUtils.
 */
@ContentView(R.layout.activity_my_subscribe)
public class MySubscribeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, once the activity itself is set up.
        x.view().inject(this);
    }
}
