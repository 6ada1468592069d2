/*
 * Fragment with no content of its own; its onViewCreated only defers to BaseFragment.
 */
package com.torvevo.taiwanwang.ui.basic;

import android.os.Bundle;
import android.view.View;

import com.torvevo.taiwanwang.ui.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
