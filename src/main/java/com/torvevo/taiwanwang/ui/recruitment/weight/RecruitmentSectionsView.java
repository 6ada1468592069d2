/*
 * Section header that inflates a title, an optional function area with an icon and an optional add
 * text, all configured from XML. The constructors that take attributes read them into fields
 * before initView applies them. The one-argument constructor leaves the boolean fields at Java's
 * false, so unlike the XML defaults the function area and the add text start hidden. No method
 * other than the constructors changes these views, so the header's look is fixed once it is built.
 */
package com.torvevo.taiwanwang.ui.recruitment.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

public class RecruitmentSectionsView extends RelativeLayout {

    private TextView tvRecruitmentTitle;
    private LinearLayout llRecruitmentFunction;
    private ImageView ivRecruitmentEdit;
    private TextView tvEecruitmentAdd;

    private String sectionText;
    private String functionText;
    private int functionSrc;
    private boolean functionLL;
    private boolean addText;

    public RecruitmentSectionsView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitmentSectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public RecruitmentSectionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    //加载自定义属性值
    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitmentSectionsView);
        // Raw positions are 0 for the title, 1 for the function text, 2 for the icon resource, 3
        // for the function-area flag and 4 for the add-text flag. Both flags default to visible
        // when the attribute is absent.
        sectionText = mTypedArray.getString(0);
        functionText = mTypedArray.getString(1);
        // getResourceId returns 0 when no resource is given, and initView treats 0 as keeping the
        // layout's icon.
        functionSrc = mTypedArray.getResourceId(2, 0);
        functionLL = mTypedArray.getBoolean(3, true);
        addText = mTypedArray.getBoolean(4, true);
        mTypedArray.recycle();
    }

    //加载主布局中的控件
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruitment_sections, this, true);
        tvRecruitmentTitle = (TextView) view.findViewById(R.id.tv_recruitment_title);
        llRecruitmentFunction = (LinearLayout) view.findViewById(R.id.ll_recruitment_function);
        ivRecruitmentEdit = (ImageView) view.findViewById(R.id.iv_recruitment_edit);
        tvEecruitmentAdd = (TextView) view.findViewById(R.id.tv_recruitment_add);
        if (!TextUtils.isEmpty(sectionText)) {
            tvRecruitmentTitle.setText(sectionText);
        }
        // GONE rather than INVISIBLE is used, so hidden parts give up their space in the row.
        if (functionLL) {
            llRecruitmentFunction.setVisibility(View.VISIBLE);
        } else {
            llRecruitmentFunction.setVisibility(View.GONE);
        }
        if (addText) {
            tvEecruitmentAdd.setVisibility(View.VISIBLE);
        } else {
            tvEecruitmentAdd.setVisibility(View.GONE);
        }

        // For example, with no icon attribute functionSrc is 0 and the image keeps the source set
        // in the layout.
        if (functionSrc != 0) {
            ivRecruitmentEdit.setImageResource(functionSrc);
        }

    }
}
