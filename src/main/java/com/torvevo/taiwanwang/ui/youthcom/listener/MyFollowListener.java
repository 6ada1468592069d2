/*
 * Callback that passes the bean of a tapped followed user to its implementer.
 */
package com.torvevo.taiwanwang.ui.youthcom.listener;

import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;

public interface MyFollowListener {

    void onClickMyFollowListener(MyFollowBean.DataBean.UserBean userBean);

}
