/*
 * Row of two buttons inflated from a layout that exposes only their click handling. Construction
 * inflates the layout and keeps both buttons, so the two listener setters work as soon as the view
 * exists. The styled attributes are obtained and released without reading any value, so XML
 * attributes do not change the buttons.
 */
package com.torvevo.taiwanwang.ui.recruitment.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;

public class RecruitmentSaveCancelView extends RelativeLayout{

    private Button btnSave;
    private Button btnCancle;

    public RecruitmentSaveCancelView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitmentSaveCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public RecruitmentSaveCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this as the attached root, so both buttons become children of this layout
        // and are found through it.
        View view = LayoutInflater.from(context).inflate(R.layout.recruitment_save_cancel, this, true);
        btnSave = (Button) view.findViewById(R.id.btn_recruitment_save);
        btnCancle = (Button) view.findViewById(R.id.btn_recruitment_cancel);
    }


    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitmentSaveCancelView);
        mTypedArray.recycle();
    }

    /**
     * 向外部提供保存提交的点击方法
     */
    public void onSaveClickListener(OnClickListener clickListener){
        // Each call replaces the save button's previous listener, and passing null removes it.
        btnSave.setOnClickListener(clickListener);
    }

    /**
     * 向外部提供取消操作的点击方法
     */
    public void onCancelClickListener(OnClickListener clickListener){
        // Follows the same replace-on-each-call rule, applied to the cancel button.
        btnCancle.setOnClickListener(clickListener);
    }
}
