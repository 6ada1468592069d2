/*
 * Compound form row that inflates a title, an input field and a required-field marker, then
 * configures them from XML attributes. The constructors that take an AttributeSet read the
 * attributes into fields before initView inflates the layout and applies them, so that order must
 * stay. The one-argument constructor skips the reading step, which keeps the layout's own title
 * and hint and hides the marker. getEditStr gives callers the trimmed input, or a message built
 * from the title when the input is empty, and setEditStr fills the field.
 */
package com.torvevo.taiwanwang.ui.recruitment.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

public class RecruitmentNotNullView extends RelativeLayout {

    private String notNullTitleText;
    private String notNullEditHit;
    private boolean showNotNull;

    private TextView tvNotNullTitle;
    private EditText edtRecruitment;
    private TextView tvNotNull;

    public RecruitmentNotNullView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitmentNotNullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public RecruitmentNotNullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Values are read by raw position in the obtained array: 0 is the title, 1 is the hint and
        // 2 is the marker flag, which defaults to hidden when absent.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitmentNotNullView);
        notNullEditHit = mTypedArray.getString(1);
        showNotNull = mTypedArray.getBoolean(2, false);
        notNullTitleText = mTypedArray.getString(0);
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        // With attachToRoot true the inflater returns this view itself, so lookups on view and on
        // this search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.recruitment_not_null, this, true);
        tvNotNullTitle = (TextView) view.findViewById(R.id.tv_not_null_title);
        edtRecruitment = (EditText) findViewById(R.id.edt_recruitment);
        tvNotNull = (TextView) findViewById(R.id.tv_not_null);
        // Null or empty attributes leave whatever text the layout already defines.
        if (!TextUtils.isEmpty(notNullTitleText)) {
            tvNotNullTitle.setText(notNullTitleText);
        }
        if (!TextUtils.isEmpty(notNullEditHit)) {
            edtRecruitment.setHint(notNullEditHit);
        }
        if (showNotNull) {
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
    }

    /**
     * 向外部提供获取Edit输入信息的方法
     */
    public String getEditStr() {
        // Trimming makes whitespace-only entry count as empty, and then the result is the title
        // joined with a cannot-be-empty message, for example a title of Phone gives Phone不能为空!.
        // Callers can tell the two cases apart only by the content of the string.
        String edtStr = edtRecruitment.getText().toString().trim();
        if (TextUtils.isEmpty(edtStr)) {
            edtStr = notNullTitleText + "不能为空!";
        }
        return edtStr;
    }

    public void setEditStr(String editStr) {
        // Null or empty input is ignored, so this method cannot clear the field and any existing
        // text stays.
        if (!TextUtils.isEmpty(editStr)) {
            edtRecruitment.setText(editStr);
        }
    }

    private void setVisibleNotNull(boolean isShow) {
        // Applies the same rule initView uses for the XML flag, and GONE also frees the space the
        // marker takes.
        if (isShow) {
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
    }
}
