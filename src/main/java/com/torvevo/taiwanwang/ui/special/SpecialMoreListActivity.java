/*
 * Hosts a SpecialListFragment for one column. It reads the Serializable column under "column" and
 * the count id under EXTRA_COUNTID, titles the screen with the column name, and puts a fragment
 * built from the column id and count id into more_fragment_container.
 */
package com.torvevo.taiwanwang.ui.special;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_column)
public class SpecialMoreListActivity extends BaseActivity {
    public static final String EXTRA_COUNTID = "countID";
    @ViewInject(R.id.title)
    private TextView title;
    private Column column;
    private int countId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "column" extra is required, because its name and id are used on the next lines.
        column = (Column) getIntent().getSerializableExtra("column");
        // Falls back to 0 when the extra is missing.
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        title.setText(column.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        SpecialListFragment fragment = SpecialListFragment.newInstance(column.getId(), countId);
        // replace removes any fragment already in the container, so a recreated activity also
        // swaps in a fresh fragment.
        ft.replace(R.id.more_fragment_container, fragment);
        // Committing while allowing state loss means the replace may be lost if state was already
        // saved, and the activity then shows an empty container.
        ft.commitAllowingStateLoss();
    }

    /**
     * xUtils binds this to the back view's click; it closes the screen.
     */
    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }
}
