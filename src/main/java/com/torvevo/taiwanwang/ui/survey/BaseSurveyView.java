/*
 * Static helpers that give survey dialog views a background matching the current app theme.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.content.Context;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.utils.ViewUtils;

public class BaseSurveyView {
    public static void setDialogBg(Context context, View view) {
        view.setBackgroundResource(ViewUtils.getThemeImgResId(context, "questionnaire_content_bg"));
    }

    /**
     * The stored theme is read with the blue theme as the default. The default, red-style and
     * yellow themes each get their own button drawable, and any unrecognised theme falls back to
     * the blue drawable.
     */
    public static void setDialogButtonBg(Context context, View view) {
        int theme_color  = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
        if (R.style.AppTheme == theme_color) {
            view.setBackgroundResource(R.drawable.questionnaire_content_button);
        } else if (R.style.AppTheme_blue == theme_color) {
            view.setBackgroundResource(R.drawable.questionnaire_content_button_blue);
        } else if (R.style.AppTheme_yellow == theme_color) {
            view.setBackgroundResource(R.drawable.questionnaire_content_button_yellow);
        } else {
            view.setBackgroundResource(R.drawable.questionnaire_content_button_blue);
        }
    }
}
