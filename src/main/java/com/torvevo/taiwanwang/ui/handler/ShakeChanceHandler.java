/*
 * Requests a raffle draw chance for the current user and sends the answer either to a caller's
 * callback or, when there is none, to a dialog that opens the lottery. A result code of "1" counts
 * as success and carries the raffle form number parsed from the same reply. Any other code, a
 * network error or a cancellation reports failure with 0, but only when a callback exists.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.content.Context;
import android.text.TextUtils;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.CallbackInterface1;
import com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog;

import org.xutils.common.Callback;

public class ShakeChanceHandler {

    /**
     * The inner listeners capture context and drawRaffleId, so these are used again only once the
     * reply arrives.
     */
    public static void getDrawRaffleChance(Context context, final int drawRaffleId,
                                           final int screenId,
                                           final int isShake,
                                           final CallbackInterface1 callback) {
        try {
            // The user id is read from the User singleton at the moment the request starts.
            Api.getDrawRaffleChance(drawRaffleId, screenId, isShake, User.getInstance().getUserId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    System.out.println("====code" + result);
                    String code = JsonParser.getResultCode(result);
                    final String daffleForm = JsonParser.getResultDaffleForm(result);

                    // The emptiness check keeps a missing code from matching. On a "1" reply the
                    // form is parsed with Integer.parseInt, so it must be numeric.
                    if (!TextUtils.isEmpty(code) && code.equals("1")) {
                        if (callback != null) {
                            callback.onComplete(true, Integer.parseInt(daffleForm));
                        } else {
                            // With no callback, success shows the obtain-raffle dialog. Confirming
                            // it builds a lottery Content with lottery type 2 and this raffle's id
                            // and form, then opens it.
                            OpenHandler.openObtainRaffleDialog(context, new ObtainRaffleDialog.OnClickPositiveListener() {
                                @Override
                                public void onClickPositive() {
                                    Content content = new Content();
                                    content.setRaffleForm(Integer.parseInt(daffleForm));
                                    content.setType(Content.Type.LOTTERY);
                                    content.setLottery_type(2);
                                    content.setId(drawRaffleId);
                                    OpenHandler.openContent(context, content);
                                }
                            });
                        }
                    } else {
                        // With no callback, a failure shows nothing at all.
                        if (callback != null) {
                            callback.onComplete(false, 0);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (callback != null) {
                        callback.onComplete(false, 0);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    if (callback != null) {
                        callback.onComplete(false, 0);
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            // Exceptions thrown while starting the request are only printed.
            throwable.printStackTrace();
        }
    }

}
