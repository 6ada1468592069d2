// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), written from this app's calls; not the SDK:
// behaves as on a device without WeChat: isWXAppInstalled() is false and sendReq() sends nothing and
// returns false, so sign-in and share never answer and a payment stays unpaid. Only a test's own call,
// setNextPayResult(errCode), makes the next PayReq answer: sendReq then returns true and starts the
// app's wxapi.WXPayEntryActivity, whose handleIntent hands it a PayResp with that errCode (0 = paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_PAY_ERR_CODE = "wx_stand_in_pay_err_code";
    private static final String EXTRA_PREPAY_ID = "wx_stand_in_prepay_id";
    private static Integer nextPayResult;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored, unlike the SDK, which keeps the appId for its calls.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** For tests only: the next PayReq is answered with this errCode (0 paid, -1 failed, -2 cancelled). */
    public static synchronized void setNextPayResult(Integer errCode) {
        nextPayResult = errCode;
    }

    private static synchronized Integer takeNextPayResult() {
        Integer result = nextPayResult;
        nextPayResult = null;
        return result;
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || context == null) {
                return false;
            }
            // A result from setNextPayResult answers one PayReq only, because it is cleared as it
            // is taken. A second sendReq therefore returns false again until a test sets a new
            // one.
            Integer result = takeNextPayResult();
            if (result == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_PAY_ERR_CODE, result.intValue());
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, PayResp.ErrCode.ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
