/*
 * Shows, for each of the WeiXin, QQ and Weibo rows, whether the bind list of User.getInstance()
 * holds that platform, and lets a tap bind or unbind it through ThirdPlatformHandler. initBindData
 * rebuilds all three rows from that list on every onResume, and again whenever a bind or unbind
 * reports back through onBindResultCallback. setBindState is the only writer of a row's nickname,
 * button text, button colour and icon. The button text it writes is what the click handlers read
 * to choose between binding and unbinding.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.ThirdPlatform.PlatformType;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.ThirdPlatformHandler;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_third_platform_bind)
public class ThirdPlatformBindActivity extends BaseActivity {

	/**
	 * Each platform row has an icon, a nickname label and a button; setBindState shows the
	 * coloured icon when the platform is bound and the grey one otherwise.
	 */
	@ViewInject(R.id.icon_weixin)
	private ImageView iconWeixin;
	@ViewInject(R.id.text_weixin_nickname)
	private TextView tvWeiXinNick;
	@ViewInject(R.id.btn_bind_weixin)
	private TextView btnBindWeiXin;

	@ViewInject(R.id.icon_qq)
	private ImageView iconQQ;
	@ViewInject(R.id.text_qq_nickname)
	private TextView tvQQNick;
	@ViewInject(R.id.btn_bind_qq)
	private TextView btnBindQQ;

	@ViewInject(R.id.icon_weibo)
	private ImageView iconWeibo;
	@ViewInject(R.id.text_weibo_nickname)
	private TextView tvWeiboNick;
	@ViewInject(R.id.btn_bind_weibo)
	private TextView btnBindWeibo;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	/**
	 * Label of an unbound row's button, and also the state marker: the click handlers compare the
	 * button text with this exact string, so changing this label changes which action a tap takes.
	 */
	private static final String BIND_STR = "立即绑定";

	/**
	 * Reloads all rows whatever isSuccess is, so after the handler returns the screen reflects the
	 * User bind list as it then stands.
	 */
	private ThirdPlatformHandler.Callback onBindResultCallback = new ThirdPlatformHandler.Callback() {

		@Override
		public void onResultReturn(boolean isSuccess) {
			// 更新页面
			initBindData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("绑定第三方平台");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume, so a binding changed while another screen was in front shows up
		// when this one returns.
		initBindData();
	}

	/**
	 * 初始化绑定信息
	 */
	private void initBindData() {

		// 默认显示无绑定信息
		setBindState(tvWeiXinNick, btnBindWeiXin, false, PlatformType.WeiXin,
				null);
		// Resetting every row first is what clears a platform that has left the list, since the
		// loop below only ever marks rows as bound.
		setBindState(tvQQNick, btnBindQQ, false, PlatformType.QQ, null);
		setBindState(tvWeiboNick, btnBindWeibo, false, PlatformType.Weibo, null);

		User user = User.getInstance();
		List<ThirdPlatform> thirdPlatforms = user.getBindThirdPlatforms();

		// A null list leaves all three rows unbound, and a second entry of the same type
		// overwrites the nickname written by the first.
		if (thirdPlatforms != null) {
			for (int i = 0; i < thirdPlatforms.size(); i++) {

				ThirdPlatform thirdPlatform = thirdPlatforms.get(i);

				// Skipping entries with no type also keeps a null from reaching the switch in
				// setBindState.
				if (thirdPlatform == null || thirdPlatform.getPlatformType() == null) {
					continue;
				}

				// Any type not listed in these cases changes no row.
				switch (thirdPlatform.getPlatformType()) {
					case WeiXin:
						setBindState(tvWeiXinNick, btnBindWeiXin, true,
								thirdPlatform.getPlatformType(), thirdPlatform);
						break;

					case QQ:
						setBindState(tvQQNick, btnBindQQ, true,
								thirdPlatform.getPlatformType(), thirdPlatform);
						break;

					case Weibo:
						setBindState(tvWeiboNick, btnBindWeibo, true,
								thirdPlatform.getPlatformType(), thirdPlatform);
						break;
				}

			}
		}
	}

	/**
	 * 显示绑定内容
	 *
	 * @param isBinded      是否已绑定
	 */
	@SuppressWarnings("deprecation")
	private void setBindState(TextView nick, TextView btn, boolean isBinded,
			PlatformType platformType, ThirdPlatform thirdPlatform) {
		// A bound row wraps the nickname in parentheses, so a nickname abc shows as (abc); with a
		// null thirdPlatform the label keeps whatever text it already had.
		if (isBinded) {
			// 已绑定
			btn.setText("解除绑定");
			btn.setTextColor(getResources().getColor(R.color.unbind_color));

			if (thirdPlatform != null) {
				nick.setText("(" + thirdPlatform.getNickname() + ")");
			}

			// 更新图标信息
			switch (platformType) {
				case WeiXin:
					iconWeixin.setImageResource(R.mipmap.icon_weixin);
					break;

				case QQ:
					iconQQ.setImageResource(R.mipmap.icon_qq);
					break;

				case Weibo:
					iconWeibo.setImageResource(R.mipmap.icon_weibo);
					break;
			}

		} else {
			// 未绑定
			nick.setText("");
			btn.setText(BIND_STR);
			btn.setTextColor(getResources().getColor(R.color.bind_color));

			// 更新图标信息
			switch (platformType) {
				case WeiXin:
					iconWeixin.setImageResource(R.mipmap.icon_weixin_grey);
					break;

				case QQ:
					iconQQ.setImageResource(R.mipmap.icon_qq_grey);
					break;

				case Weibo:
					iconWeibo.setImageResource(R.mipmap.icon_weibo_grey);
					break;
			}
		}
	}

	/**
	 * 点击返回按钮
	 */
	@Event(R.id.userAddressBackIcon)
	private void onBackClicked(View v) {
		// 退出此界面
		finish();
	}

	/**
	 * 点击微信绑定
	 */
	@Event(R.id.btn_bind_weixin)
	private void onClickBindWeiXin(View v) {
		// A button that shows BIND_STR starts a bind through a new handler tied to this activity;
		// any other label unbinds through the static unbind, and both paths report to
		// onBindResultCallback.
		if (btnBindWeiXin.getText().equals(BIND_STR)) {
			// 绑定
			ThirdPlatformHandler handler = new ThirdPlatformHandler(this);
			handler.bind(PlatformType.WeiXin, onBindResultCallback);
		} else {
			// 解绑
			ThirdPlatformHandler.unbind(PlatformType.WeiXin,
					onBindResultCallback);
		}

	}

	/**
	 * 点击QQ绑定
	 */
	@Event(R.id.btn_bind_qq)
	private void onClickBindQQ(View v) {
		// Same text test as the WeiXin button, applied to the QQ row.
		if (btnBindQQ.getText().equals(BIND_STR)) {
			// 绑定
			ThirdPlatformHandler handler = new ThirdPlatformHandler(this);
			handler.bind(PlatformType.QQ, onBindResultCallback);
		} else {
			// 解绑
			ThirdPlatformHandler.unbind(PlatformType.QQ, onBindResultCallback);
		}
	}

	/**
	 * 点击微博绑定
	 */
	@Event(R.id.btn_bind_weibo)
	private void onClickBindWeiBo(View v) {
		// Same text test as the WeiXin button, applied to the Weibo row.
		if (btnBindWeibo.getText().equals(BIND_STR)) {
			// 绑定
			ThirdPlatformHandler handler = new ThirdPlatformHandler(this);
			handler.bind(PlatformType.Weibo, onBindResultCallback);
		} else {
			// 解绑
			ThirdPlatformHandler.unbind(PlatformType.Weibo, onBindResultCallback);
		}
	}

}
