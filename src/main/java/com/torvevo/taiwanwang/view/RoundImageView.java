/*
 * RoundAngleImageView fixed at an 8dp corner radius; both constructors go through the protected
 * three-argument one.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（圆角 8dp）
 */
public class RoundImageView extends RoundAngleImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
    }
}
