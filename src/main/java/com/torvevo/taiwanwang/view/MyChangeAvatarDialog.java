/*
 * A dialog with three clickable views: cancel, choose picture and take picture. It hands every
 * click to a MyDialogListener supplied by the caller. The two icons are picked per theme through
 * ViewUtils.
 */
package com.torvevo.taiwanwang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mydialog_avatar)
public class MyChangeAvatarDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Stored by the constructor but not read here.
     */
    private int type;
    private MyDialogListener listener;
    @ViewInject(R.id.img_takepic)
    private ImageView img_takepic;
    @ViewInject(R.id.img_choosepic)
    private ImageView img_choosepic;

    public MyChangeAvatarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    /**
     * listener may be null; onClick then ignores the click.
     */
    public MyChangeAvatarDialog(Context context,int theme, MyDialogListener listener, int type) {
        this(context, theme);
        this.context = context;
        this.type = type;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to come before setContentView, because window features must be
        // set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the context stored by the constructors.
        View view = View.inflate(context, R.layout.mydialog_avatar, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Binds the annotated image fields from the inflated view, and binds the three ids in
        // @Event to onAvatarClick.
        x.view().inject(this,view);

        img_takepic.setImageResource(ViewUtils.getThemeImgResId(context,"takepic"));
        img_choosepic.setImageResource(ViewUtils.getThemeImgResId(context,"choosepic"));
    }
    @Event({R.id.mydialog_cancletext, R.id.mydialog_choosepic, R.id.mydialog_takepic})
    private void onAvatarClick(View v){
        onClick(v);
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    //自己定义一个回调接口
    public interface MyDialogListener {
        public void onClick(View v);
    }
}
