// Replacement for hongyang's FlowLayout (flowlayout-lib 1.1.x): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of selectable tags from a TagAdapter. A click toggles a tag's selection (at most
 * setMaxSelectCount tags; with a maximum of 1 a click moves the selection), reports the selected
 * positions to the OnSelectListener and then the click to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * The library's TagFlowLayout also saves these positions in onSaveInstanceState and restores
     * them; this stub does not, so they are lost when the view is recreated.
     */
    private final Set<Integer> mSelectedView = new TreeSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only a max_select set on the element itself is read; the library uses
            // obtainStyledAttributes, where a value from a style also applies.
            mSelectedMax = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /** A negative count means no limit. */
    public void setMaxSelectCount(int count) {
        // Unlike the library, which clears the selection when it already exceeds the new count,
        // this stub keeps it.
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            } else {
                MarginLayoutParams params = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * density);
                params.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(params);
            }
            tag.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag);
            addView(tagView);
            if (preChecked.contains(i)) {
                tagView.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int old = mSelectedView.iterator().next();
                ((TagView) getChildAt(old)).setChecked(false);
                mSelectedView.clear();
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelectedView));
        }
    }
}
