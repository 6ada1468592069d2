/*
 * Form row that shows a title, a subtitle value, an optional right arrow and an optional required
 * marker, configured from XML. Attributes are read into fields before initView inflates the layout
 * and applies them. The one-argument constructor leaves both flags false, which hides the arrow
 * that XML would show by default. After construction, setTitleText and getTitleText both work on
 * the subtitle view, which holds the row's displayed value.
 */
package com.torvevo.taiwanwang.ui.recruitment.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

public class RecruitmentTextImageView extends RelativeLayout {

    private String title;
    private String subTitle;
    private boolean  visibleRightArrow;
    private boolean  visiableNotNull;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivRecruitmentRight;
    private TextView tvNotNull;

    public RecruitmentTextImageView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitmentTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public RecruitmentTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitmentTextImageView);
        // Raw positions are 0 for the title, 1 for the subtitle, 2 for the arrow flag (shown by
        // default) and 3 for the marker flag (hidden by default).
        title = mTypedArray.getString(0);
        subTitle = mTypedArray.getString(1);
        visibleRightArrow = mTypedArray.getBoolean(2, true);
        visiableNotNull = mTypedArray.getBoolean(3, false);
        mTypedArray.recycle();
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruitment_text_image, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tv_recruitment_title);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_recruitment_subtitle);
        ivRecruitmentRight = (ImageView) view.findViewById(R.id.iv_recruitment_right);
        tvNotNull = (TextView)view.findViewById(R.id.tv_not_null);

        // The title is overwritten only when one is given, but the subtitle below is set even when
        // its attribute is absent (null).
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvSubTitle.setText(subTitle);
        if (visibleRightArrow) {
            ivRecruitmentRight.setVisibility(View.VISIBLE);
        } else {
            ivRecruitmentRight.setVisibility(View.GONE);
        }
        if (visiableNotNull){
            tvNotNull.setVisibility(VISIBLE);
        }else {
            tvNotNull.setVisibility(GONE);
        }
    }

    public void setTitleText(String title){
        // Writes to the subtitle view, not the title view, so it pairs with getTitleText. Null or
        // empty values are passed through, unlike setEditStr in the not-null row.
        tvSubTitle.setText(title);
    }
    public String getTitleText(){
        // Returns the trimmed subtitle text, or an empty string when the subtitle view was not
        // found in the layout.
        return tvSubTitle != null ? tvSubTitle.getText().toString().trim() : "";
    }
}
