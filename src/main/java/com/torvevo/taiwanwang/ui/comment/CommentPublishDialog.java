/*
 * Collects one comment in a text field and, on publish, sends it to one of three endpoints chosen
 * by flags: MMSApi.saveComment with baoliao_id when setBaoliao was called, else
 * MMSApi.addLiveComment with the channel id when setIsChanel(true) was set, else
 * Api.addCommentData built from the Content. The caller must therefore supply the matching data
 * (setContent, setChannel or setBaoliao_id) before the user taps publish, because the chosen
 * branch reads it then. A ProgressDialog covers each request, and every callback dismisses it and
 * shows a toast. Closing with text typed needs a second press within 2.8 seconds.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommentPublishDialog extends Dialog {


    /**
     * Bound by x.view().inject in init; it stays null until that call has run.
     */
    @ViewInject(R.id.comment_edit)
    private EditText edit;
    private Content content;
    private Channel channel;
    /**
     * Checked only after isBaoliao, so when both flags are set the comment goes to the saveComment
     * endpoint.
     */
    private boolean isChanel;
    /**
     * Time in milliseconds of the last discard warning. Starting at 0 means the first close with
     * text always warns.
     */
    private long lastTime = 0;
    /**
     * Kept so showProgressDialog can update a visible spinner instead of opening a second one.
     */
    private ProgressDialog dialog;
    /**
     * Copied from the Content in setContent. A value above 0 makes a successful article comment
     * request a raffle chance.
     */
    private int relatedRaffleId;
    private int relatedRaffleChance;
    /**
     * Held for the ShakeChanceHandler call made after an article comment succeeds.
     */
    private Context context;
    /**
     * Passed as the second argument of saveComment. It stays 0 if setBaoliao_id is never called.
     */
    private int baoliao_id;
    private boolean isBaoliao;

    /**
     * A null content throws here, since its getters are called at once. The raffle values are read
     * only at this moment.
     */
    public void setContent(Content content) {
        this.content = content;
        this.relatedRaffleId = content.getRelatedRaffleId();
        this.relatedRaffleChance = content.getRelatedRaffleChance();
    }

    public void setBaoliao_id(int baoliao_id) {
        this.baoliao_id = baoliao_id;
    }

    /**
     * Nothing resets this flag, so once it is set every publish from this dialog goes to
     * saveComment.
     */
    public void setBaoliao() {
        isBaoliao = true;
    }

    public CommentPublishDialog(Context context) {
        super(context);
        init(context);
    }

    public CommentPublishDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CommentPublishDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_comment_publish, null);
        setContentView(view);
        x.view().inject(this, view);
        edit.requestFocus();
    }

    @Event(R.id.comment_close_btn)
    private void onClickClose(View v) {
        // Dismisses only when onClose did not just show the discard warning.
        if (!onClose()) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed when it triggers the warning. Otherwise it falls through to
            // Dialog's default key handling.
            if (onClose()) {
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true, meaning a warning was shown, only when there is text and more than 2800 ms
     * have passed since the last warning. Example: with text typed, a press at t=10000 warns and
     * sets lastTime=10000. A press at 11500 gives 1500, which is not above 2800, so it returns
     * false and the dialog closes. A press at 13000 instead gives 3000 and warns again. Empty text
     * always returns false.
     */
    private boolean onClose() {
        String message = edit.getText().toString();
        boolean handled = false;
        if (!TextUtils.isEmpty(message) && System.currentTimeMillis() - lastTime > 2800) {
            ToastUtils.showToast("再按一次舍弃评论内容");
            lastTime = System.currentTimeMillis();
            handled = true;
        }
        return handled;
    }

    protected void showProgressDialog(String message) {
        showProgressDialog("", message);
    }

    /**
     * Reuses a dialog that is still showing by changing its title and message. Otherwise it opens
     * a new one on the dialog's context.
     */
    protected void showProgressDialog(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        } else {
            dialog = ProgressDialog.show(getContext(), title, message);
        }
    }

    protected void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Event(R.id.comment_publish_btn)
    private void onClickPublish(View v) {
        final String comment = edit.getText().toString();
        // Empty input is rejected with a prompt before any request or spinner starts.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("请填写评论内容");
            return;
        }
        showProgressDialog("正在发表评论...");
        if (isBaoliao) {
            try {
                MMSApi.saveComment(0, baoliao_id, comment, new CallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Dismissed before parsing, so the spinner goes away even when the
                            // reply cannot be parsed.
                            dismissProgressDialog();
                            // An empty reply counts as a failure.
                            if (TextUtils.isEmpty(result)) {
                                ToastUtils.showToast("评论失败");
                                return;
                            }
                            JSONObject obj = new JSONObject(result);
                            // The tip-off endpoint reports success as a boolean "success". The
                            // live endpoint reports it as a "result" string of "1". The article
                            // endpoint reports it as an int "suc" with a "message".
                            boolean suc = obj.getBoolean("success");
                            if (suc) {
                                ToastUtils.showToast("评论成功,审核通过后显示");
                                // The dialog closes only on success, so after a failure the typed
                                // text stays for another try.
                                dismiss();
                            } else {
                                ToastUtils.showToast("评论失败");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("评论失败");
                        dismissProgressDialog();
                    }

                });
            } catch (Throwable e) {
                // Errors thrown while the request is being issued are only printed.
                e.printStackTrace();
            }
        } else if (isChanel) {
            try {
                MMSApi.addLiveComment(channel.getChannel_id(), comment, new CallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            dismissProgressDialog();
                            if (TextUtils.isEmpty(result)) {
                                ToastUtils.showToast("评论失败");
                                return;
                            }
                            JSONObject obj = new JSONObject(result);
                            String message = obj.getString("result");
                            if (message.equals("1")) {
                                ToastUtils.showToast("评论成功,审核通过后显示");
                                dismiss();
                            } else {
                                ToastUtils.showToast("评论失败");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("评论失败");
                        dismissProgressDialog();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The arguments come straight from the Content given to setContent, with the
                // comment text fourth and the title fifth.
                Api.addCommentData(
                        content.getContentType(),
                        content.getRealId(),
                        content.getContentId(),
                        comment,
                        content.getTitle(),
                        "",
                        content.getCode(),
                        new CallBack<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    dismissProgressDialog();
                                    JSONObject obj = new JSONObject(result);
                                    int status = obj.getInt("suc");
                                    String msg = obj.getString("message");
                                    // On success the server's own message is shown. On failure
                                    // that message is shown instead of the fixed failure text.
                                    if (status == 1) {
                                        JsonParser.filterData(result);
                                        ToastUtils.showToast(msg);
                                        dismiss();
                                        // The raffle request runs after dismiss with the stored
                                        // raffle id, the content's real id, 6 and a null callback.
                                        if (relatedRaffleId > 0) {
                                            ShakeChanceHandler.getDrawRaffleChance(context, relatedRaffleId, content.getRealId(), 6, null);
                                        }
                                    } else {
                                        ToastUtils.showToast("" + msg);
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("评论失败");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ToastUtils.showToast("评论失败");
                                dismissProgressDialog();
                            }

                        });
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setIsChanel(boolean isChanel) {
        this.isChanel = isChanel;
    }
}
