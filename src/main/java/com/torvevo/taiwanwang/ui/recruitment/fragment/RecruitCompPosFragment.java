/*
 * Lists the job posts of one account in a RecyclerView and lets each row be opened, edited, taken
 * offline or published again. initView reads the fragment arguments, which pick the list type and
 * a status handed to the adapter. initData then fetches the list and fills the adapter. The four
 * row listeners read the clicked Recruitment from the view's tag, so the adapter must tag each
 * button with its item. Taking a post offline or publishing it first asks for confirmation in a
 * dialog, then calls loadSet, which shows the server's message as a toast.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentPostedJob;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.RecruitPostListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.PosOfflineStateDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.recru_fragment_comp_pos_layout)
public class RecruitCompPosFragment extends BaseFragment {
    /**
     * Account name sent with both the list request and the status request.
     */
    private String username = "hr21";

    private static final String TAG = RecruitCompPosFragment.class.getSimpleName();

    public RecruitPostListAdapter adapter;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    private String type = "";
    /**
     * keyword is never changed in this class, so the list request is narrowed only by type.
     */
    private String keyword = "";
    private List<Recruitment> listRes;
    private int status;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if(bundle !=null){
            type = bundle.getString("type");
            // Status falls back to 2 when the bundle has no status key. With no arguments at all,
            // type stays empty and status keeps its default of 0, not 2.
            status = bundle.getInt("status",2);
        }
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecruitPostListAdapter(context);
        // The listener fields get their values from initializers when the fragment is constructed,
        // so they are non-null by the time they are handed to the adapter.
        adapter.setOnClickLook(onClickLook);
        adapter.setOnClickEdit(onClickEdit);
        adapter.setOnClickOffline(onClickOffline);
        adapter.setOnClickOffSent(onClickOffSent);
        adapter.setStatus(status);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Each call requests the whole list again and replaces the adapter's data on success.
        // Errors and cancellation leave the rows already shown untouched.
        RecruitApi.getJoblist(username, type, keyword, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listRes = RecuitJsonParser.getJoblist(result);
                // The parser gives an empty list for an empty or unparsable result, which clears
                // the list on screen.
                if (listRes != null) {
                    adapter.setList(listRes);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private View.OnClickListener onClickLook = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Recruitment content = (Recruitment) v.getTag();
            OpenHandler.openRecruitCompanyDetail(v.getContext(),content);
        }
    };

    private View.OnClickListener onClickOffline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // content is final because the anonymous confirm listener below captures it.
            final Recruitment content = (Recruitment) v.getTag();
            String massage = "下线该职位后，您可以在已下线中重新发布";
            OpenHandler.openODialogOffline(context, massage, new PosOfflineStateDialog.OnClickPositiveListener() {
                @Override
                public void onClickPositive() {
                    // The reload starts straight away rather than from loadSet's callback, so the
                    // status request and the list request are in flight together.
                    loadSet(content.getId() + "", 1); //修改状态为下线
                    initData();
                }
            }, new PosOfflineStateDialog.OnClickCloseListener() {
                @Override
                public void onClickClose() {

                }
            });
        }
    };

    private View.OnClickListener onClickEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Recruitment content = (Recruitment) v.getTag();
            Intent mIntent = new Intent(context,
                    RecruitmentPostedJob.class);
            // The id travels as a String extra, built by appending an empty string to the numeric
            // id, so the target screen has to read it with getStringExtra.
            mIntent.putExtra("id", content.getId() + "");
            startActivity(mIntent);
        }
    };

    private View.OnClickListener onClickOffSent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Recruitment content = (Recruitment) v.getTag();
            String massage = "系统将直接发布该职位，如需编辑职位描述，可以再发布后进行编辑";
            OpenHandler.openODialogOffline(context, massage, new PosOfflineStateDialog.OnClickPositiveListener() {
                @Override
                public void onClickPositive() {
                    loadSet(content.getId() + "", 2); //修改状态为发布
                }
            }, new PosOfflineStateDialog.OnClickCloseListener() {
                @Override
                public void onClickClose() {

                }
            });
        }
    };

    /**
     * 设置职位状态
     *
     * @param id     职位ID
     * @param status 要设置的状态，1下线，2发布
     */
    private void loadSet(String id, int status) {
        // If the reply cannot be parsed into a Result, no toast is shown. Network failures and
        // cancellation are also silent.
        RecruitApi.setJobstatus(username, id, status, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result mResult = RecuitJsonParser.getResult(result);
                if (mResult != null) {
                    showToast(mResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
