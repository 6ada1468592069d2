/*
 * Collects a card number, account holder name and address for one utility type and saves them as a
 * bound card through PaymentCardHistoryDao. The type arrives as an intent extra from the card list
 * screen and chooses the title. Tapping OK validates the three fields in order, stores them in
 * member fields, then has addCard build a PaymentQuery. The card is saved only if its number is
 * not already recorded, and the activity then finishes back to the list.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.db.PaymentCardHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加缴费卡
 */
@ContentView(R.layout.activity_payment_add_card)
public class PaymentAddCardActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.card_num_edit)
    private EditText numView;
    @ViewInject(R.id.card_name_edit)
    private EditText nameView;
    @ViewInject(R.id.card_address_edit)
    private EditText addressView;
    /**
     * Values shared between initTextInfo, which fills address, number and name, and addCard, which
     * copies them with uid and type into the saved PaymentQuery.
     */
    private PaymentCardHistoryDao dao;
    private int uid;
    private int type;
    private String address;
    private String number;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    /**
     * Runs after the xUtils-injected views exist, because setTitleTxt writes into titleView.
     */
    private void init() {

        dao = new PaymentCardHistoryDao();
        // A missing extra gives 0, which matches no case in setTitleTxt, so the title keeps its
        // layout text.
        type = getIntent().getIntExtra("type" , 0);
        uid = User.getInstance().getUserId();
        setTitleTxt();

    }

    /**
     * Types 1 to 4 map to electricity, water, gas and cable TV card binding titles; any other
     * value leaves the title unchanged.
     */
    private void setTitleTxt() {
        switch (type){
            case 1:
                titleView.setText("电卡绑定");
                break;
            case 2:
                titleView.setText("水卡绑定");
                break;
            case 3:
                titleView.setText("燃气卡绑定");
                break;
            case 4:
                titleView.setText("有线电视卡绑定");
                break;
        }

    }

    private void backListActivity(){
        Intent intent = new Intent(this, PaymentCardListActivity.class);
        intent.putExtra("type" , type);
        startActivity(intent);
    }

    @Event(R.id.back_btn)
    private void OnclickBack(View v){
        finish();
    }

    @Event(R.id.ok_btn)
    private void OnclickOk(View v){
        initTextInfo();
    }

    /**
     * The duplicate check passes only the card number to dao.exist, so a number already saved
     * blocks the add. On success the activity finishes, and the list screen reloads from the
     * database in its onResume, so the new card shows there. Any exception is printed and the
     * screen stays open.
     */
    private void addCard() {
        try{
            if(dao != null){
                PaymentQuery query = new PaymentQuery();
                query.setType(type);
                query.setUserId(uid);
                query.setAddress(address);
                query.setFeeUserNo(number);
                query.setFeeUserName(name);
                if(dao.exist(number) != null){
                    showToast("该卡号已存在，请更换卡号!");
                }else{
                    dao.addPaymentCard(query);
                    finish();}

            }

        }catch(Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Stops at the first empty field with a toast, checking number, then name, then address, so
     * addCard only runs when all three are filled. TextUtils.isEmpty tests only for null or zero
     * length, so a value of just spaces is accepted.
     */
    private void initTextInfo() {
        number = numView.getText().toString();
        if(TextUtils.isEmpty(number)){
            showToast("请填写卡号");
            return;
        }
        name = nameView.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("请填写户名");
            return;
        }
        address = addressView.getText().toString();
        if(TextUtils.isEmpty(address)){
            showToast("请填写地址");
            return;
        }
        addCard();

    }
}
