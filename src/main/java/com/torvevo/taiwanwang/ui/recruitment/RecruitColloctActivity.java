/*
 * Lists recruitment entries in one of three modes chosen by the FLAGTYPE intent extra: collected
 * jobs, recently viewed jobs, or jobs applied to. A missing or unknown value falls back to the
 * collected list. initview picks the title and the loader for the mode, then builds the adapter
 * with the same flag and three click handlers. Each loader replaces myColloctList and refreshes
 * the adapter when its request succeeds. Each click handler reads a Recruitment from the tapped
 * view's tag and calls CollectHandler, then on success reloads whichever list matches typeFlag, so
 * the screen reflects the server after every action.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CollectHandler;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitColloctListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.listener.CallbackInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.SpaceItemDecoration;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recruit_colloct)
public class RecruitColloctActivity extends BaseActivity {
    public static final int FLAG_MY_COLLOCT=0x01;//我的收藏
    public static final int FLAG_RECENT_BROWSE=0x02;//最近浏览
    public static final int FLAG_MYDELIVER_BROWSE=0x03;//我的投递

    public static final String FLAGTYPE="flagtype";//类型标记



    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    private List<Recruitment> myColloctList;
    private RecruitColloctListAdapter adapter;
    private String username = "test";
    /**
     * browse is read only by loadDateMyDeliver and is never reassigned in this class.
     */
    private String browse = "";

    /**
     * typeFlag holds the mode read in initview and is reused by every click handler to decide
     * which list to reload.
     */
    private int typeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        // getIntExtra returns FLAG_MY_COLLOCT when the extra is absent, so an intent without
        // FLAGTYPE, or one carrying 0x05, lands in the final else and loads the collected list.
        typeFlag = getIntent().getIntExtra(FLAGTYPE,FLAG_MY_COLLOCT);
        if(typeFlag==FLAG_MYDELIVER_BROWSE){
            title.setText("我的投递");
            // The load starts before the adapter exists; this works because the reply is delivered
            // later, after initview has assigned adapter.
            loadDateMyDeliver();
        }else if(typeFlag==FLAG_RECENT_BROWSE){
            title.setText("最近浏览");
            loadDateLook();
        }else{
            title.setText("我的收藏");
            loadDate();
        }
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        // The adapter receives the same typeFlag that chose the loader above.
        adapter = new RecruitColloctListAdapter(context, typeFlag);
        adapter.setOnSentClick(new OnSentClick());
        adapter.setOnCancleClick(new OnCancleClick());
        adapter.setOnCollectClick(new OnCollect());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // SpaceItemDecoration(24) is added once here; initview runs only from onCreate, so
        // decorations do not pile up.
        recyclerView.addItemDecoration(new SpaceItemDecoration(24));
        recyclerView.setAdapter(adapter);
    }

    private void loadDate() {
        RecruitApi.collect(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parsed list replaces the previous one entirely, so a reload after an action
                // shows the server's current state instead of appending to the old list.
                myColloctList = RecuitJsonParser.collect(result);
                adapter.setList(myColloctList);
                adapter.notifyDataSetChanged();
            }

            // Failures are not reported; the list keeps whatever it last showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void loadDateLook() {
        RecruitApi.look_job(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                myColloctList = RecuitJsonParser.collect(result);
                adapter.setList(myColloctList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void loadDateMyDeliver() {
        RecruitApi.setsq_job(username, browse,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                 // Applied jobs go through sq_job rather than the collect parser that the other
                 // two modes use.
                 myColloctList = RecuitJsonParser.sq_job(result);
                adapter.setList(myColloctList);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Event(type = View.OnClickListener.class, value = {R.id.back})
    private void onClick(View v) {
        finish();
    }

    private class OnSentClick implements View.OnClickListener{

        @Override
        public void onClick(final View v) {
            // The Recruitment comes from the view's tag; a null tag makes the tap do nothing.
            Recruitment recruitment= (Recruitment) v.getTag();
            if(recruitment!=null){
                // The id is sent as a string along with the fixed username.
                CollectHandler.getRecruitSent(context, ""+recruitment.getId(), username, new CallbackInterface() {
                    @Override
                    public void onComplete(boolean isSuccess, int type, String msg) {
                        if(isSuccess){
                            if(typeFlag==FLAG_MYDELIVER_BROWSE){
                                loadDateMyDeliver();
                            }else if(typeFlag==FLAG_RECENT_BROWSE){
                                loadDateLook();
                            }else{
                                loadDate();
                            }
                        }
                        // The message is shown whether or not the call succeeded, while the reload
                        // happens only on success.
                        showToast(msg);
                        
                    }
                });
                
            }

        }
    }
    private class OnCancleClick implements View.OnClickListener{


        @Override
        public void onClick(final View v) {
            Recruitment recruitment= (Recruitment) v.getTag();
            if(recruitment!=null){
                // Passing 0 here and 1 in OnCollect is the only difference between the two
                // handlers' calls to getRecruitCollect.
                CollectHandler.getRecruitCollect(context, ""+recruitment.getId(), 0, username, new CallbackInterface() {
                    @Override
                    public void onComplete(boolean isSuccess, int type, String msg) {
                        // Reloads the list for the current mode; for example, with typeFlag
                        // FLAG_RECENT_BROWSE it calls loadDateLook.
                        if(isSuccess){
                            if(typeFlag==FLAG_MYDELIVER_BROWSE){
                                loadDateMyDeliver();
                            }else if(typeFlag==FLAG_RECENT_BROWSE){
                                loadDateLook();
                            }else{
                                loadDate();
                            }
                        }
                        showToast(msg);

                    }
                });
            }
        }
    }

    private class OnCollect implements View.OnClickListener{

        @Override
        public void onClick(final View v) {


            Recruitment recruitment= (Recruitment) v.getTag();
            if(recruitment!=null){
                CollectHandler.getRecruitCollect(context, ""+recruitment.getId(), 1, username, new CallbackInterface() {
                    @Override
                    public void onComplete(boolean isSuccess, int type, String msg) {
                        // On success it reloads the current mode's list, then toasts msg in every
                        // case, matching the other two handlers.
                        if(isSuccess){
                            if(typeFlag==FLAG_MYDELIVER_BROWSE){
                                loadDateMyDeliver();
                            }else if(typeFlag==FLAG_RECENT_BROWSE){
                                loadDateLook();
                            }else{
                                loadDate();
                            }
                        }
                        showToast(msg);

                    }
                });
            }

        }
    }
}
