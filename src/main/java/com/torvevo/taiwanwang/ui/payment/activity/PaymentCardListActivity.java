/*
 * Lists the cards the logged-in user has saved for one utility type, read from the local
 * PaymentCardHistoryDao. The type comes from the intent and is passed on to the add screen, which
 * keeps both screens on the same type. Data is reloaded in onResume rather than once in onCreate,
 * so returning from PaymentAddCardActivity shows any card just added.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.db.PaymentCardHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.payment.adapter.PaymentCardListAdapter;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定卡列表
 */
@ContentView(R.layout.activity_payment_card_list)
public class PaymentCardListActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.add_card_btn)
    private ImageView addBtn;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.card_listview)
    private ListView listView;
    private Context context;
    private LayoutInflater inflater;
    //缴费卡历史记录数据库操作类
    private PaymentCardHistoryDao dao;
    /**
     * Latest query result for userid and type; it is only handed to the adapter when non-empty.
     */
    private List<PaymentQuery> plist;
    private PaymentCardListAdapter adapter;
    private int userid;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    private void init() {
        // The add button is made visible here and opens PaymentAddCardActivity through OnclickAdd.
        addBtn.setVisibility(View.VISIBLE);
        dao = new PaymentCardHistoryDao();
        context = this;
        userid = User.getInstance().getUserId();
        type = getIntent().getIntExtra("type" , 0);
        setTitleTxt();
        inflater = getLayoutInflater();
        // The adapter starts empty; loadData fills it from the database on every resume.
        adapter = new PaymentCardListAdapter(inflater);
        listView.setAdapter(adapter);
    }

    /**
     * onResume also runs straight after onCreate, so this is the first load as well as the refresh
     * after adding a card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * On a null or empty result the adapter list is left as it was and a toast says no card is
     * bound. The loading layout is hidden on both paths, and notifyDataSetChanged redraws the
     * list. Exceptions are printed and leave the loading layout visible.
     */
    private void loadData(){
        try{
            if(dao != null){
                plist = dao.getPaymentCard(userid,type);
                if(plist != null && plist.size() >0){
                    adapter.setList(plist);
                }else{
                    showToast("您没有绑定卡");
                }
                loading.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same type-to-title mapping as the add screen: 1 electricity, 2 water, 3 gas, 4 cable TV;
     * other values keep the layout text.
     */
    private void setTitleTxt() {
        switch (type){
            case 1:
                title.setText("电卡绑定");
                break;
            case 2:
                title.setText("水卡绑定");
                break;
            case 3:
                title.setText("燃气卡绑定");
                break;
            case 4:
                title.setText("有线电视卡绑定");
                break;
        }

    }

    /**
     * Passing type on lets the add screen save the new card under the type this list filters by.
     */
    @Event(R.id.add_card_btn)
    private void OnclickAdd(View v){
        Intent intent = new Intent(context, PaymentAddCardActivity.class);
        intent.putExtra("type" , type);
        startActivity(intent);
    }

    @Event(R.id.back_btn)
    private void OnclickBack(View v){
        finish();
    }
}
