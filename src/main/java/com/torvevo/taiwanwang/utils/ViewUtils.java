/*
 * Reads the app's current theme through ConfigKeep, reduces it to one of three palettes and
 * applies that palette. It chooses colors, looks up theme-suffixed image resources by name and
 * builds GradientDrawable backgrounds. Every public method reads the theme at call time, so a view
 * colored before a theme change keeps its old colors until it is colored again. It also holds
 * layout helpers for TabLayout spacing and for setting a view's height from its width.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;

/**
 * 按当前主题（ConfigKeep 保存的 R.style.AppTheme_*）取图片、颜色并给控件上色。
 * 规则与各界面自己的判断一致：AppTheme（红）、AppTheme_yellow（黄），其余（蓝、绿、白）都按蓝色。
 * 主题图片名：红色主题用原名，黄色主题加 "_yellow"，其余加 "_blue"；找不到主题图时用原名。
 */
public class ViewUtils {

    private static int getTheme() {
        // AppTheme_blue is passed as the fallback, so the blue palette is used when nothing has
        // been saved.
        return ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
    }

    /** 按主题在三个值里选一个：红、蓝、黄 */
    private static int pick(int red, int blue, int yellow) {
        int theme = getTheme();
        if (theme == R.style.AppTheme) {
            return red;
        }
        // Any theme other than AppTheme and AppTheme_yellow, including the white one, falls into
        // blue.
        return theme == R.style.AppTheme_yellow ? yellow : blue;
    }

    private static String getThemeSuffix() {
        int theme = getTheme();
        if (theme == R.style.AppTheme) {
            return "";
        }
        return theme == R.style.AppTheme_yellow ? "_yellow" : "_blue";
    }

    private static int findThemeRes(Context context, String name, String type, String otherType) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        // Lookup order for the yellow theme and the name "icon": "icon_yellow" as mipmap, then as
        // drawable, then "icon" as mipmap, then as drawable. Under the red theme the suffix is
        // empty, so the same name is simply tried twice.
        for (String n : new String[]{name + getThemeSuffix(), name}) {
            int id = res.getIdentifier(n, type, pkg);
            if (id == 0) {
                id = res.getIdentifier(n, otherType, pkg);
            }
            if (id != 0) {
                return id;
            }
        }
        // 0 is returned when neither name exists as either resource type.
        return 0;
    }

    /** 当前主题的图片（mipmap 或 drawable） */
    public static int getThemeImgResId(Context context, String name) {
        // For each candidate name, mipmap is tried before drawable.
        return findThemeRes(context, name, "mipmap", "drawable");
    }

    /** 当前主题的 drawable（进度条、形状） */
    public static int getThemeProgressDrawableResId(Context context, String name) {
        return findThemeRes(context, name, "drawable", "mipmap");
    }

    /** 是否白色主题（标题栏是白底，文字和图标要用深色） */
    public static boolean isWriteThemeImgResId() {
        // Only the white theme returns true, and pick still gives that theme the blue colors.
        return getTheme() == R.style.AppTheme_write;
    }

    private static TypedValue colorValue(Context context, int colorRes) {
        TypedValue value = new TypedValue();
        // Built by hand rather than resolved from a theme attribute, so that both resourceId and
        // data are filled for callers that need either one.
        value.type = TypedValue.TYPE_INT_COLOR_ARGB8;
        value.resourceId = colorRes;
        value.data = context.getResources().getColor(colorRes);
        return value;
    }

    /** 主题色：resourceId 是颜色资源，data 是颜色值 */
    public static TypedValue getThemeColor(Context context) {
        return colorValue(context, pick(R.color.colorPrimary, R.color.colorPrimary_blue, R.color.colorPrimary_yellow));
    }

    public static TypedValue getThemeColoer(Context context) {
        return getThemeColor(context);
    }

    /** 主题的浅色 */
    public static TypedValue getThemeLightColor(Context context) {
        return colorValue(context, pick(R.color.color_hd_item_top_time_pink, R.color.color_hd_item_top_time_bule,
                R.color.color_hd_item_top_time_yellow));
    }

    private static int themeColor(View view) {
        return getThemeColor(view.getContext()).data;
    }

    private static int dp(View view, int dp) {
        // Truncates rather than rounds, unlike Utils.dip2px: 1 dp at density 1.5 gives 1 px.
        return (int) (dp * view.getResources().getDisplayMetrics().density);
    }

    /** 背景：描边颜色、描边宽度（px）、填充色、圆角（px） */
    public static void setDrawableBgColor(View view, int strokeColor, int strokeWidth, int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // A stroke width of 0 draws no visible border.
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** 主题色背景（描边和填充都是主题色） */
    public static void setDrawableThemeColor(Context context, View view, int strokeWidth, int radius) {
        int color = getThemeColor(context).data;
        setDrawableBgColor(view, color, strokeWidth, color, radius);
    }

    /** 按钮等：主题色圆角背景 */
    public static void setColorToCurrentTheme(Context context, View view) {
        int color = getThemeColor(context).data;
        setDrawableBgColor(view, color, 0, color, dp(view, 4));
    }

    /** 主题色描边、透明底，文字用主题色 */
    public static void setColorToCurrentTheme2(Context context, View view) {
        int color = getThemeColor(context).data;
        // A fill of 0 is fully transparent, so only the 1 dp outline shows.
        setDrawableBgColor(view, color, dp(view, 1), 0, dp(view, 4));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /** 整块主题色背景 */
    public static void setColorToCurrentTheme3(Context context, View view) {
        view.setBackgroundColor(getThemeColor(context).data);
    }

    public static void setColorToBgTheme(View view) {
        view.setBackgroundColor(themeColor(view));
    }

    public static void setHuoDongItemDetailTitleBg(LinearLayout view) {
        view.setBackgroundColor(themeColor(view));
    }

    public static void setHuoDongColorToCurrentTheme(View view) {
        setColorToCurrentTheme(view.getContext(), view);
    }

    /** 提交按钮：主题色圆角背景、白字 */
    public static void setHuoDongSubmitTheme(TextView view) {
        setColorToCurrentTheme(view.getContext(), view);
        view.setTextColor(0xFFFFFFFF);
    }

    public static void setColorTSubmitoCurrentTheme(TextView view) {
        setHuoDongSubmitTheme(view);
    }

    /** 活动表单标题前的主题色圆形标记 */
    public static void setHuoDongCircleTitleBg(TextView view) {
        GradientDrawable drawable = new GradientDrawable();
        // OVAL gives a circle only when the view is square; otherwise the shape is an ellipse.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(themeColor(view));
        view.setBackground(drawable);
        view.setTextColor(0xFFFFFFFF);
    }

    /** 单选按钮右侧的主题图（选中/未选中） */
    public static int setRadioButtonThemeColor(Context context) {
        return getThemeImgResId(context, "huodong_radiobutton_bg_selector");
    }

    /** 文字颜色按主题取红、蓝、黄三个颜色资源之一 */
    public static void setTitleChangeColor(Context context, TextView view, int redColor, int blueColor, int yellowColor) {
        view.setTextColor(context.getResources().getColor(pick(redColor, blueColor, yellowColor)));
    }

    public static void setTabRelColor(TabLayout tabLayout, int indicatorColor, int normalColor, int selectedColor) {
        // Both methods take color values, not color resource ids.
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        tabLayout.setTabTextColors(normalColor, selectedColor);
    }

    /** 给每个标签左右留出边距（dp），指示线随标签变短 */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Relies on the TabLayout's first child being the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among the tabs whatever their text
            // width, and MATCH_PARENT fills the strip's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // The dp margins are converted with the truncating dp helper, separately for each tab.
            params.leftMargin = dp(tab, leftDip);
            params.rightMargin = dp(tab, rightDip);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /** 高度跟随宽度，宽:高 = width:height */
    public static void setViewRate(View view, int width, int height) {
        // The float cast avoids integer division: 16 and 9 give about 1.78, where int division
        // would give 1.
        setViewRatio(view, (float) width / height);
    }

    /** 高度跟随宽度，宽/高 = ratio；宽度还没测量出来时等布局后再设 */
    public static void setViewRatio(final View view, final float ratio) {
        // A width of 0 means the view has not been laid out yet. post runs the work after the
        // pending layout pass.
        if (view.getWidth() > 0) {
            applyRatio(view, ratio);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    applyRatio(view, ratio);
                }
            });
        }
    }

    private static void applyRatio(View view, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth();
        // If the view is still unmeasured when the posted task runs, nothing happens and there is
        // no retry.
        if (params == null || width <= 0) {
            return;
        }
        // Example: width 1080 with ratio 16/9 gives 607 px after truncation.
        int height = (int) (width / ratio);
        // Params are set only when the height differs, which avoids a needless relayout when it
        // already matches.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
