/*
 * Runs the user-center tab: it shows the profile header, shows or hides member-only rows by login
 * state, opens the screen behind each tapped row, and drives the daily check-in. onCreateView
 * inflates the layout and binds the annotated views and click handlers. Each onResume calls
 * initUserState, which reads User.getInstance() and either fills avatar, gender, name and points
 * or clears them. Check-in is a chain: bookinOrLogin fetches this month's signed dates,
 * showUserBookinDailog opens the dialog with the result, and the dialog's sign button posts the
 * check-in and then refreshes the points. The user field is re-read from the singleton at every
 * entry point, and the intent field is overwritten before each launch.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.capture.activity.CaptureActivity;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleOrderListActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.history.HistoryActivity;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.UserTuanInfoActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.UserBookInDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The same layout is also inflated by hand in onCreateView, where the view tree is bound to this
 * fragment's annotated fields and handlers.
 */
@ContentView(R.layout.fragment_myinfo)
public class UserMainFragment extends BaseFragment implements ImageLoaderInterface {

    @ViewInject(R.id.useravatar)
    private ImageView useravatar;

    @ViewInject(R.id.bookinText)
    private TextView bookinText;

    @ViewInject(R.id.loginText)
    private TextView loginText;

    @ViewInject(R.id.integralScore)
    private TextView integralScore;

    @ViewInject(R.id.myOrder)
    private RelativeLayout myOrder;

    @ViewInject(R.id.myintegral)
    private RelativeLayout myintegral;

    @ViewInject(R.id.myactivity)
    private RelativeLayout myactivity;

    @ViewInject(R.id.mylotteryrecord)
    private RelativeLayout mylotteryrecord;

    @ViewInject(R.id.myinviteFriends)
    private RelativeLayout myinviteFriends;

    @ViewInject(R.id.mygroupbuy)
    private RelativeLayout mygroupbuy;

    @ViewInject(R.id.usersex_male)
    private ImageView usersex_male;

    @ViewInject(R.id.user_main_divider)
    private LinearLayout user_main_divider;

    @ViewInject(R.id.bookin_icon)
    private ImageView bookin_icon;

    private SharedUser sharedUser;
    /**
     * Re-read from User.getInstance() by bookinOrLogin, modifyOrLogin and initUserState;
     * getIntegralData and the check-in dialog read it without reloading, so they depend on one of
     * those having run first.
     */
    private User user;

    @ViewInject(R.id.rl_my_download_music)
    RelativeLayout rlMyDownloadMusic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view is added to the container by the fragment
        // framework. Injection must run before any @ViewInject field is touched, as bookin_icon is
        // on the next lines.
        View v = inflater.inflate(R.layout.fragment_myinfo, null);
        x.view().inject(this, v);

        sharedUser = new SharedUser(context);
        // The check-in icon is looked up by resource name for the current theme, so a theme must
        // supply a drawable with that name.
        bookin_icon.setBackgroundResource(ViewUtils.getThemeImgResId(context, "user_bookin_icon"));
        return v;
    }

    /**
     * Shared by onClick, modifyOrLogin and the check-in dialog listener; each sets it immediately
     * before starting the activity, so no value carries over between taps.
     */
    Intent intent;

    /**
     * Only the ids listed here reach this method. iv_set and mysetting lead to the same settings
     * screen, and useravatar and loginText both go through modifyOrLogin.
     */
    @Event({R.id.useravatar, R.id.loginText, R.id.iv_set, R.id.aboutus,
            R.id.historyRecord, R.id.myCollect, R.id.myintegral, R.id.integral_shop,
            R.id.myactivity, R.id.myOrder,
            R.id.myappointment, R.id.myscan, R.id.myinviteFriends, R.id.mylotteryrecord,
            R.id.mysetting, R.id.mygroupbuy, R.id.bookinText, R.id.rl_my_download_music})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.useravatar:  //用户登录
                modifyOrLogin();
                break;
            case R.id.loginText:
                modifyOrLogin();
                break;
            case R.id.bookinText:  //用户签到
                bookinOrLogin();
                break;
            case R.id.iv_set:  //用户设置
                intent = new Intent(context, UserSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.myOrder://我的抢购订单
                intent = new Intent(context, FlashSaleOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_download_music://我的缓存
                intent = new Intent(context, MyDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.historyRecord://浏览历史
                intent = new Intent(context, HistoryActivity.class);
                // One history screen serves two lists: isHistory true opens browsing history,
                // false opens favourites.
                intent.putExtra("isHistory", true);
                startActivity(intent);
                break;
            case R.id.myCollect://我的收藏
                intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("isHistory", false);
                startActivity(intent);
                break;
            case R.id.myappointment://我的预约
                intent = new Intent(context, UserAppointActivity.class);
                startActivity(intent);
                break;
            case R.id.myscan://扫描二维码
                intent = new Intent(context, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.myintegral://我的积分
                intent = new Intent(context, UserIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.integral_shop://积分商城
                intent = new Intent(context, IntegralMainActivity.class);
                startActivity(intent);
                break;
            case R.id.mygroupbuy://我的团购
                // Launched through the host activity rather than the fragment, so the result of
                // that activity, if any, goes to the activity.
                intent = new Intent(getActivity(), UserTuanInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myactivity://我的活动
                intent = new Intent(context, UserHuodongActivity.class);
                // The openFrom extra tells the activity screen it was opened from the user center.
                intent.putExtra("openFrom", UserHuodongActivity.OPENFROM_USERCENTER);
                startActivity(intent);
                break;
            case R.id.myinviteFriends://邀请好友
                intent = new Intent(context, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.mylotteryrecord://抽奖记录
                intent = new Intent(context, MyLotteryRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.mysetting: //系统设置
                intent = new Intent(context, UserSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutus://关于我们
                intent = new Intent(context, AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Requests points with a fresh Page and writes the totalScore field into integralScore. A JSON
     * error only prints its trace, so the previous number stays on screen. Called from
     * initUserState and again after a successful check-in.
     */
    private void getIntegralData() {
        try {
            Api.getIntegralData(user.getUserId(), new Page(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = JsonParser.filterData(result);
                        // Concatenating with an empty string turns the int into text; passing a
                        // bare int to setText would be read as a resource id.
                        integralScore.setText("" + object.getInt("totalScore"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Holds the dialog currently shown, so the network callbacks and the look-at-table branch can
     * dismiss it; each call to showUserBookinDailog replaces it.
     */
    private UserBookInDialog userBookInDialog;

    /**
     * Does nothing unless OpenHandler.openUserVoteZan returns true. Otherwise it shows a wait
     * dialog, fetches the dates signed this month, checks whether today is among them and opens
     * the check-in dialog with that flag.
     */
    private void bookinOrLogin() {
        user = User.getInstance();
        if (OpenHandler.openUserVoteZan(context)) {
            Date now_Data = new Date(System.currentTimeMillis());
            // The month key is sent to the server, and the day key is compared with each returned
            // string, so a match needs the server's dates in this exact zero-padded form. Both
            // formats use the device's default time zone.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");   //查询签到数据时传参
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");   //比较当前日期是否已经签到
            final String date1 = sdf1.format(now_Data);
            final String date2 = sdf2.format(now_Data);
            showDialog("请稍后...");
            // Disabled so repeated taps cannot start parallel lookups; it is enabled again only in
            // onFinished, which runs after success, error or cancel.
            bookinText.setClickable(false);
            Api.getUserBookinInfo("" + user.getUserId(), date1, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    List<String> signedDates = JsonParser.getSignedDates(result);
                    boolean isTodaySigned = false;
                    // A linear scan that stops at the first match; an empty list leaves
                    // isTodaySigned false, so the dialog offers signing.
                    for (int i = 0; i < signedDates.size(); i++) {
                        if (date2.equals(signedDates.get(i))) {
                            isTodaySigned = true;
                            break;
                        }
                    }

                    // The wait dialog is dismissed in every outcome callback and again in
                    // onFinished, so each path hides it at least once.
                    dismissDialog();
                    showUserBookinDailog(isTodaySigned);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissDialog();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissDialog();
                }

                @Override
                public void onFinished() {
                    dismissDialog();
                    bookinText.setClickable(true);
                }
            });
        }
    }

    /**
     * 签到对话框
     *
     * @param isTodaySigned 今天是否已经签到
     */
    private void showUserBookinDailog(final boolean isTodaySigned) {
        // The dialog gets the signed flag and this listener. The sign area posts a check-in; the
        // table area opens the calendar screen and closes the dialog.
        userBookInDialog = new UserBookInDialog(context, R.style.bookinDialogStyle, isTodaySigned, new UserBookInDialog.MyUserBookInListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_userbookin_text_rl:  //签到
                        showDialog("签到中...");
                        Api.userBookin("" + user.getUserId(), new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissDialog();
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    String resultCode = obj.getString("suc");
                                    String msg = obj.getString("message");
                                    // The server reports success as suc equal to "1"; any other
                                    // value shows the server's message and leaves the dialog open.
                                    if ("1".equals(resultCode)) {
                                        showToast("签到成功");
                                        Intent intent = new Intent();
                                        intent.setAction("signSuccess");
                                        // Broadcast with action "signSuccess" so any registered
                                        // receiver in the app can update after a check-in.
                                        context.sendBroadcast(intent);
                                        userBookInDialog.dismiss();
                                        // The score is reloaded from the server rather than adding
                                        // the earned points locally.
                                        getIntegralData();
                                        // A custom toast shows the success text together with the
                                        // points JsonParser extracts from the same response.
                                        ToastUtils.showToastCustom(context.getString(R.string.sign_success), JsonParser.getPoints(result));
                                    } else {
                                        showToast(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                dismissDialog();
                                showToast("签到失败");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                dismissDialog();
                                showToast("签到失败");
                            }

                            @Override
                            public void onFinished() {
                                dismissDialog();
                            }
                        });
                        break;
                    case R.id.dialog_userbookin_looktable: //查看签到表
                        intent = new Intent(context, UserBookInActivity.class);
                        // The calendar screen gets the same signed flag that the dialog was built
                        // with.
                        intent.putExtra("isTodaySigned", isTodaySigned);
                        startActivity(intent);
                        userBookInDialog.dismiss();
                        break;
                }
            }
        });
        Window window = userBookInDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        userBookInDialog.setCanceledOnTouchOutside(false);
        // Padding and size are applied to the window after show(), so the shown dialog wraps its
        // content with no decor padding around it.
        userBookInDialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * 修改用户信息或登录
     */
    private void modifyOrLogin() {
        // Reloads the user so a login finished on another screen takes effect: a logged-in user
        // opens profile editing, anyone else the login screen.
        user = User.getInstance();
        if (user.isLogined()) {
            intent = new Intent(context, UserInfoActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(context, UserLoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Refreshing on every resume makes the header catch up after login, logout, profile edits or a
     * phone binding done in other activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserState();
    }

    /**
     * 初始化用户信息
     */
    private void initUserState() {
        // Logged in shows the member rows, fills the profile and fetches points; logged out hides
        // every member row and the divider and resets the header.
        user = User.getInstance();
        if (user.isLogined()) {
            myintegral.setVisibility(View.VISIBLE);
            myactivity.setVisibility(View.VISIBLE);
            mylotteryrecord.setVisibility(View.VISIBLE);
            myOrder.setVisibility(View.VISIBLE);
            mygroupbuy.setVisibility(View.VISIBLE);
            // The invite row is shown only when a phone is bound.
            if (!TextUtils.isEmpty(user.getPhone().toString())) {
                myinviteFriends.setVisibility(View.VISIBLE);
            }
            user_main_divider.setVisibility(View.VISIBLE);
            initUserInfo();
            getIntegralData();
        } else {
            myOrder.setVisibility(View.GONE);
            myintegral.setVisibility(View.GONE);
            myactivity.setVisibility(View.GONE);
            mylotteryrecord.setVisibility(View.GONE);
            // The invite row is hidden whenever the user is logged out, whatever was shown before.
            myinviteFriends.setVisibility(View.GONE);
            mygroupbuy.setVisibility(View.GONE);
            user_main_divider.setVisibility(View.GONE);
            clearUserInfo();
        }
    }

    /**
     * 清除用户信息
     */
    private void clearUserInfo() {
        // A null URL makes the loader show the avatar through optionsPhoto with no user image.
        imageLoader.displayImage(null, useravatar, optionsPhoto);
        usersex_male.setVisibility(View.GONE);
        loginText.setText("立即登录");
    }


    /**
     * 初始化用户界面信息
     */
    private void initUserInfo() {
        imageLoader.displayImage(user.getPhotoUrl(), useravatar, optionsPhoto);
        String gender = user.getGender();
        // Gender "1" shows the male icon and "2" the female icon; any other value, including null,
        // hides the icon.
        if ("1".equals(gender)) {
            usersex_male.setVisibility(View.VISIBLE);
            usersex_male.setBackgroundResource(R.mipmap.malesex);
        } else if ("2".equals(gender)) {
            usersex_male.setVisibility(View.VISIBLE);
            usersex_male.setBackgroundResource(R.mipmap.femalesex);
        } else {
            usersex_male.setVisibility(View.GONE);
        }

        String username = user.getUsername().trim();
        // Whitespace-only names count as empty because of the trim above. If both the name and the
        // phone are empty, loginText keeps its earlier text.
        if (TextUtils.isEmpty(username) || username.length() == 0) {  //用户名为空时用手机号替代
            username = user.getPhone();
            if (!TextUtils.isEmpty(username)) {
                // Masks the middle of the phone: "12345678901" becomes "123****8901". The
                // substring calls need at least seven characters.
                loginText.setText(username.substring(0, 3) + "****" + username.substring(7));
            }
        } else {
            loginText.setText(username);
        }
    }
}
