/*
 * Provides the personal recruitment screen, whose layout is bound by the ContentView annotation,
 * and onCreate only defers to the base class.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_recruitment_personal)
public class RecruitmentPersonalActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
