/*
 * Edits a company profile. All text fields are built at once, since no option lists are needed,
 * and the saved details are then fetched and filled in. The page title comes from the "title"
 * extra when it is given. A parse failure is logged and leaves the form empty, and save requires a
 * name and an address.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.recruitment.bean.EnterpriseInfo;

/**
 * @描述: 企业信息编辑（extra "title" 为页面标题）：读取已有信息，修改后保存
 */
public class RecruitmentEnterpriseInfoActivity extends RecruitmentFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to "企业信息".
        setFormTitle(TextUtils.isEmpty(title) ? "企业信息" : title);
        addText("companyName", "公司名称", false);
        addText("type", "所属行业", false);
        addText("property", "公司性质", false);
        addText("size", "公司规模", false);
        addText("city", "所在城市", false);
        addText("city_own", "所属地区", false);
        addText("address", "公司地址", false);
        addText("welfare", "公司福利（以逗号分隔）", false);
        // The only field created with the flag set to true.
        addText("companyDesc", "公司介绍", true);
        RecruitApi.getdetail(username, new OnResult() {
            @Override
            public void onSuccess(String result) {
                EnterpriseInfo info;
                // RuntimeExceptions from the parser are caught, so a malformed response leaves the
                // fields empty instead of ending the activity.
                try {
                    info = JsonParser.parserEnterpriseInfo(result);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                if (info == null) {
                    return;
                }
                setValue("companyName", info.getCompanyName());
                setValue("type", info.getType());
                setValue("property", info.getProperty());
                setValue("size", info.getSize());
                setValue("city", info.getCity());
                setValue("city_own", info.getCity_own());
                setValue("address", info.getAddress());
                setValue("welfare", info.getWelfare());
                setValue("companyDesc", info.getCompanyDesc());
            }
        });
    }

    @Override
    protected void save() {
        if (!required("companyName", "公司名称", "address", "公司地址")) {
            return;
        }
        // city_own is passed last, after companyDesc, following saveEnterpriseInfo's order rather
        // than the field order on screen.
        RecruitApi.saveEnterpriseInfo(username, value("companyName"), value("type"), value("property"),
                value("size"), value("city"), value("address"), value("welfare"), value("companyDesc"),
                value("city_own"), saveCallback());
    }
}
