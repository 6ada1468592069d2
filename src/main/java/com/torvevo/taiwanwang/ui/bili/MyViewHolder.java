/*
 * Holds the username and message TextViews of one danmaku bullet view, looked up by id once when
 * the holder is built.
 */
package com.torvevo.taiwanwang.ui.bili;

import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class MyViewHolder extends ViewCacheStuffer.ViewHolder {

    public TextView username, mText;
    public MyViewHolder(View itemView) {
        super(itemView);
        username = (TextView) itemView.findViewById(R.id.bullet_username);
        mText = (TextView) itemView.findViewById(R.id.bullet_message);
    }
}
