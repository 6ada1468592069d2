package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.bean.UserBookInData;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历的日期格子（7列）：已签到的日期为实心圆，今天红字，选中的日期带圆圈；空白格不可点
 */
public class UserCalenderAdapter extends RecyclerView.Adapter<UserCalenderAdapter.DayHolder> {
    private static final int COLOR_SIGNED = Color.parseColor("#F5A623");
    private static final int COLOR_TODAY = Color.parseColor("#E53935");

    private Context context;
    private List<UserBookInData> userBookInDataList = new ArrayList<UserBookInData>();
    private MyOnItemClickListener listener;

    public UserCalenderAdapter(Context context) {
        this.context = context;
    }

    public void setUserBookInDataList(List<UserBookInData> userBookInDataList) {
        this.userBookInDataList = userBookInDataList == null ? new ArrayList<UserBookInData>() : userBookInDataList;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        return new DayHolder(textView);
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        UserBookInData data = userBookInDataList.get(position);
        TextView day = holder.dayText;
        if (data.getSigntime() == null) {
            day.setText("");
            day.setBackground(null);
            day.setOnClickListener(null);
            return;
        }
        day.setText(data.getSigntime());
        day.setTextColor(data.isBookined() ? Color.WHITE : data.isToday() ? COLOR_TODAY : Color.BLACK);
        GradientDrawable circle = null;
        if (data.isBookined() || data.isToday() || data.isTodayInOtherMonth()) {
            circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(data.isBookined() ? COLOR_SIGNED : Color.TRANSPARENT);
            if (data.isToday() || data.isTodayInOtherMonth()) {
                circle.setStroke(2, COLOR_TODAY);
            }
        }
        day.setBackground(circle);
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userBookInDataList.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        DayHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView;
        }
    }
}
