/*
 * Lets a user post a new job, or edit a saved one when an "id" extra arrives. It first loads the
 * account's condition lists from the server and builds the welfare and job-nature tag grids from
 * them. Only then does it fetch the job detail, so that saved values can be matched against those
 * lists and turned back into ids and selected chips. Activity, industry, experience and education
 * are chosen on a separate selector screen, and the choice comes back as a ScreenEventBus event.
 * The place comes from a three-level province/city/area picker, fed by province.json, which is
 * parsed on a worker thread. All picked ids, names and the location string sit in fields until the
 * send button reads them together and submits them through RecruitApi.send_job.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionBean;
import com.torvevo.taiwanwang.ui.recruitment.bean.GetCondition;
import com.torvevo.taiwanwang.ui.recruitment.bean.JobDetail;
import com.torvevo.taiwanwang.ui.recruitment.bean.JsonBean;
import com.torvevo.taiwanwang.ui.recruitment.bean.ScreenEventBus;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentNotNullView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentTextImageView;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.GetJsonDataUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * initView and initEvent run right after super.onCreate and dereference the injected views below,
 * so the xUtils injection behind these annotations has to be done by then.
 */
@ContentView(R.layout.activity_recruitment_posted_job)
public class RecruitmentPostedJob extends BaseActivity {
    /**
     * Taken from the "id" intent extra. A non-empty value makes loadJobDetail fetch the saved job,
     * and it is also passed as the last argument of send_job.
     */
    private String jobId;//有值就是修改
    /**
     * Parsed reply of getJobdetail; initViewJobDetail copies it into the form.
     */
    private JobDetail jobDetail;
    @ViewInject(R.id.tv_send_job)
    private TextView tvSendJob;
    @ViewInject(R.id.rtiv_job_address)
    private RecruitmentTextImageView rtivJobAddress;

    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.rtiv_activity)
    private RecruitmentTextImageView rtivActivity;
    @ViewInject(R.id.rtiv_hy)
    private RecruitmentTextImageView rtivHy;
    @ViewInject(R.id.rtiv_job_exp)
    private RecruitmentTextImageView rtivJobExp;
    @ViewInject(R.id.rtiv_edu)
    private RecruitmentTextImageView rtivEdu;
    @ViewInject(R.id.rnnv_job_name)
    private RecruitmentNotNullView rnnvJobName;
    @ViewInject(R.id.rnnv_job_subscribe)
    private RecruitmentNotNullView rnnvJobSubscribe;
    @ViewInject(R.id.rnnv_email)
    private RecruitmentNotNullView rnnvEmail;
    @ViewInject(R.id.rnnv_job_time)
    private RecruitmentNotNullView rnnvJobTime;
    @ViewInject(R.id.rnnv_job_people)
    private RecruitmentNotNullView rnnvJobPeople;
    @ViewInject(R.id.tfl_grid)
    private TagFlowLayout mTagFlowLayout;
    @ViewInject(R.id.tfl_work)
    private TagFlowLayout tflWork;
    @ViewInject(R.id.et_max_salary)
    private EditText etMaxSalary;
    @ViewInject(R.id.et_min_salary)
    private EditText etMinSalary;
    @ViewInject(R.id.edt_detail_address)
    private EditText edtDetailAddress;


    /**
     * Both tag adapters inflate their chips with this, so it must be set before the condition
     * reply arrives.
     */
    private LayoutInflater inflater;
    private GetCondition getCondition;
    /**
     * Raw JSON of the condition reply, kept so savedId can look up each group in it by key.
     */
    private String conditionResult;
    /**
     * welfareList is the selection that gets sent. welfareListNet is the full server list, and the
     * grid's positions index into it.
     */
    private List<GetCondition.WelfareListBean> welfareList, welfareListNet;
    private TagAdapter<GetCondition.WelfareListBean> tagAdapter;
    private List<GetCondition.JobNatureBean> jobNatureListNet;
    private TagAdapter<GetCondition.JobNatureBean> jobNatureAdapter;
    /**
     * Ids of the four selector choices. Each stays null until savedId matches a saved name or a
     * selector event arrives, and is sent as it stands.
     */
    private String activityId;
    private String hyInfoId;
    private String jobExpId;
    private String jobEduId;
    private GetCondition.JobNatureBean jobNatureBean;//工作性质
    /**
     * One fixed account name, passed to every server call made by this screen.
     */
    private String username = "sample_hr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, so the lower form fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        if (intent != null) {
            String jobId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(jobId)) {
                this.jobId = jobId;
            }
        }
        initView();
        initEvent();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts the chain condition then detail. The detail request is only issued from this
        // request's onFinished.
        loadCondition(username);
        // Needed for onMessageEvent to receive selector results; it is undone in onDestroy.
        EventBusUtil.register(this);
        // Parsing of the city data starts through the handler, so the picker lists get filled off
        // the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Does nothing when no id was passed. An error or cancel leaves the form as it is.
     */
    private void loadJobDetail() {
        if (!TextUtils.isEmpty(jobId)) {
            RecruitApi.getJobdetail(jobId, username, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    jobDetail = RecuitJsonParser.parseJobDetail(result);
                    initViewJobDetail();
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

    /**
     * Fills the form from the saved job. The activity, industry, experience and education names
     * are turned back into ids through savedId, and the nature and welfare values are matched
     * against the server lists to preselect chips.
     */
    private void initViewJobDetail() {
        if (jobDetail != null) {
            JobDetail.JobDetailBean job_detail = jobDetail.getJob_detail();
            List<JobDetail.EmailNowBean> emailNow = jobDetail.getEmail_now();
            if (emailNow != null) {
                // Each address overwrites the field, so with several entries the last one is
                // shown.
                for (int i = 0; i < emailNow.size(); i++) {
                    JobDetail.EmailNowBean emailNowBean = emailNow.get(i);
                    String email = emailNowBean.getEmail();
                    rnnvEmail.setEditStr(email);
                }
            }
            if (job_detail != null) {
                String activaty_name = job_detail.getActivaty_name();
                rtivActivity.setTitleText(activaty_name);
                activityId = savedId("activity", activaty_name);

                String jobNature = job_detail.getJob_nature();
                // Skipped when no nature adapter was built. A match keeps that bean for sending
                // and marks its chip.
                if (jobNatureAdapter != null && jobNatureListNet.size() > 0) {
                    for (int i = 0; i < jobNatureListNet.size(); i++) {
                        GetCondition.JobNatureBean natureBean = jobNatureListNet.get(i);
                        if (jobNature.equals(natureBean.getNature_id())) {
                            jobNatureBean = natureBean;
                            jobNatureAdapter.setSelectedList(i);
                        }
                    }
                }

                // Saved benefit names are matched against the server list by exact name. For
                // example, saved ["A","C"] against server [A,B,C] gives positions {0,2} and a
                // welfareList of copies of A and C.
                Set<Integer> set = new HashSet<>();
                List<String> welfareListDetail = job_detail.getWelfare();
                List<GetCondition.WelfareListBean> welfareListTemp = new ArrayList<>();
                if (tagAdapter != null && welfareListNet.size() > 0) {

                    for (int j = 0; j < welfareListDetail.size(); j++) {
                        for (int i = 0; i < welfareListNet.size(); i++) {
                            if (welfareListDetail.get(j).equals(welfareListNet.get(i).getName())) {
                                GetCondition.WelfareListBean welfareListBean = new GetCondition.WelfareListBean();
                                welfareListBean.setId(welfareListNet.get(i).getId());
                                welfareListBean.setName(welfareListNet.get(i).getName());
                                welfareListTemp.add(welfareListBean);
                                set.add(i);
                            }
                        }
                    }
                    // This lets a send without touching the grid carry the saved benefits. A later
                    // chip tap rebuilds the list from the grid.
                    welfareList = welfareListTemp;
                    tagAdapter.setSelectedList(set);
                }

                String hyName = job_detail.getHy_name();
                rtivHy.setTitleText(hyName);
                hyInfoId = savedId("hyinfo", hyName);
                String name = job_detail.getName();
                rnnvJobName.setEditStr(name);
                String description = job_detail.getDescription();
                rnnvJobSubscribe.setEditStr(description);
                String daysNow = job_detail.getDays_now();
                rnnvJobTime.setEditStr(daysNow);
                String number = job_detail.getNumber();
                rnnvJobPeople.setEditStr(number);
                String expName = job_detail.getExp_name();
                rtivJobExp.setTitleText(expName);
                jobExpId = savedId("exp", expName);
                String eduName = job_detail.getEdu_name();
                rtivEdu.setTitleText(eduName);
                jobEduId = savedId("edu", eduName);
                int minsalary = job_detail.getMinsalary();
                // Salaries arrive as ints and are shown as text; for example, 8000 becomes "8000".
                etMinSalary.setText(minsalary + "");
                int maxsalary = job_detail.getMaxsalary();
                etMaxSalary.setText(maxsalary + "");
                String province_name = job_detail.getProvince_name();
                String city_name = job_detail.getCity_name();
                String three_name = job_detail.getThree_name();
                // Kept and shown as "province-city-area", the same shape the picker writes into
                // jobLocation, so a send without the picker keeps the saved place.
                jobLocation = province_name + "-" + city_name + "-" + three_name;
                rtivJobAddress.setTitleText(jobLocation);
                String address = job_detail.getAddress();
                edtDetailAddress.setText(address);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (mHandler != null) {
            // Drops any queued load messages so handleMessage does not run for a closed screen.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        tvTitle.setText("发布职位");
        tvSendJob.setVisibility(View.VISIBLE);
    }

    /**
     * Bound by the xUtils event annotation rather than by a listener set in initEvent.
     */
    @Event({R.id.back})
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The four selector listeners differ only in the label they pass. The labels are the same keys
     * that onMessageEvent later looks for.
     */
    private View.OnClickListener activityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startScreenActivity("所属活动");
        }
    };
    private View.OnClickListener hyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startScreenActivity("行业领域");
        }
    };
    private View.OnClickListener jobExpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startScreenActivity("工作经验");
        }
    };
    private View.OnClickListener eduListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startScreenActivity("学历");
        }
    };

    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker needs the three option lists filled by the worker thread. Until
            // MSG_LOAD_SUCCESS sets isLoaded, a tap only shows a toast.
            if (isLoaded) {
                initOptions();
            } else {
                Toast.makeText(RecruitmentPostedJob.this, "城市数据不能正确加载！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private View.OnClickListener sendJobListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The nature id defaults to "0" when no job-nature chip was chosen or matched.
            String work = "0";
            if (jobNatureBean != null) {
                work = jobNatureBean.getNature_id();
            }
            rnnvJobName.getEditStr();
            String jobSubscribe = rnnvJobSubscribe.getEditStr();
            String email = rnnvEmail.getEditStr();
            String name = rnnvJobName.getEditStr();
            String jobTime = rnnvJobTime.getEditStr();
            String jobPeople = rnnvJobPeople.getEditStr();


            // Joins the benefit names with commas. For example, [A,B] builds "A,B," and the
            // trailing comma is then cut to give "A,B". An empty or null list sends "".
            StringBuilder builder = new StringBuilder();
            if (welfareList != null && welfareList.size() > 0) {
                for (int i = 0; i < welfareList.size(); i++) {
                    GetCondition.WelfareListBean welfareListBean = welfareList.get(i);
                    builder.append(welfareListBean.getName() + ",");
                }
                // This runs only inside the non-empty branch, so the builder always has at least
                // one comma to drop.
                builder.deleteCharAt(builder.length() - 1);
            }
            // Salaries and the address go out as typed text, with no parsing or range check.
            String minSalary = etMinSalary.getText().toString();
            String maxSalary = etMaxSalary.getText().toString();
            String detailAddress = edtDetailAddress.getText().toString();
            // hyInfoId, email and jobTime are each passed twice, filling two parameters of
            // send_job apiece. Ids not picked in this session keep the saved job's, else stay null.
            RecruitApi.send_job(username, jobSubscribe, hyInfoId, hyInfoId, email, email, name, jobTime,
                    jobTime, work, activityId, jobPeople, jobExpId,
                    jobEduId, builder.toString(), minSalary, maxSalary,
                    jobLocation, detailAddress, jobId, new Callback.CommonCallback<String>() {


                        @Override
                        public void onSuccess(String result) {
                            // The reply is only logged; the screen stays open after sending.
                            Log.e("TAG", result);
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
    };

    private void initEvent() {
        rtivActivity.setOnClickListener(activityListener);
        rtivHy.setOnClickListener(hyListener);
        rtivJobExp.setOnClickListener(jobExpListener);
        rtivEdu.setOnClickListener(eduListener);
        tvSendJob.setOnClickListener(sendJobListener);
        rtivJobAddress.setOnClickListener(locationListener);
    }

    /**
     * Asks the server for the account's condition lists. On success it stores the raw text and
     * builds both tag grids from it.
     */
    private void loadCondition(String username) {
        RecruitApi.get_condition(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                conditionResult = result;
                getCondition = JsonParser.parserCondition(result);
                welfareListNet = getCondition.getWelfare_list();
                // The positions reported by each grid index into the list it was built from, so
                // these lists must not be replaced while the grids show them.
                initTagFlowLayout(welfareListNet);
                jobNatureListNet = getCondition.getJob_nature();
                initWorkFlowLayout(jobNatureListNet);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error and cancel alike, so the detail
                // loads even when conditions failed. In that case the adapter checks in
                // initViewJobDetail skip preselection.
                loadJobDetail();
            }
        });
    }

    /**
     * The id of a saved name in one group of the condition reply, the list the selector screen
     * offers under that key; null when the name is not there.
     */
    private String savedId(String key, String name) {
        try {
            // Each call parses the stored reply again. Any exception, including one caused by no
            // stored reply, is caught and ends in null.
            for (ConditionBean bean : RecruitmentScreenActivity.parse(new JSONObject(conditionResult).optJSONArray(key))) {
                // Compares names exactly, and the first equal entry wins.
                if (bean.getName().equals(name)) {
                    return bean.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initTagFlowLayout(List<GetCondition.WelfareListBean> list) {
        // At most six benefits can be selected at once.
        mTagFlowLayout.setMaxSelectCount(6);
        tagAdapter = new TagAdapter<GetCondition.WelfareListBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GetCondition.WelfareListBean welfareListBean) {
                TextView textView = (TextView) inflater.inflate(R.layout.baoliao_tag_item, mTagFlowLayout, false);
                textView.setText(welfareListBean.getName());
                return textView;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The list is rebuilt from scratch on each change, so it mirrors the grid. For
                // example, positions {1,3} give the server beans at indices 1 and 3 as they are,
                // not copies.
                welfareList = new ArrayList<>();
                for (int index : selectPosSet) {
                    GetCondition.WelfareListBean welfareListBean = list.get(index);
                    welfareList.add(welfareListBean);
                }
            }
        });
    }

    private void initWorkFlowLayout(List<GetCondition.JobNatureBean> list) {
        // Single select, so the loop below sees at most one index.
        tflWork.setMaxSelectCount(1);
        jobNatureAdapter = new TagAdapter<GetCondition.JobNatureBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GetCondition.JobNatureBean jobNatureBean) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_recruit_screen, tflWork, false);
                textView.setText(jobNatureBean.getNature_name());
                return textView;
            }
        };
        tflWork.setAdapter(jobNatureAdapter);
        tflWork.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty set, after deselecting, leaves the previously chosen bean in place.
                for (int index : selectPosSet) {
                    jobNatureBean = list.get(index);
                }
            }
        });
    }

    /**
     * 筛选选择
     *
     * @param str
     */
    private void startScreenActivity(String str) {
        // The label rides under the "筛选" extra. The chosen item comes back as a ScreenEventBus
        // event handled in onMessageEvent.
        Intent mIntent = new Intent(this, RecruitmentScreenActivity.class);
        mIntent.putExtra("筛选", str);
        startActivity(mIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenEventBus bean) {
        // Only screen-result events are handled; other types are ignored.
        if (bean.getType() == ScreenEventBus.TYPE_SCREEN_RESULE) {
            List<Map<String, List<ConditionBean>>> data = bean.getConditionData();
            // Each map is tested against the four labels in order, and only the first key found is
            // used, taking the first bean of its list.
            for (int i = 0; i < data.size(); i++) {
                Map<String, List<ConditionBean>> stringListMap = data.get(i);
                if (stringListMap.containsKey("所属活动")) {
                    ConditionBean conditionBean = setSelectorData(stringListMap, "所属活动");
                    activityId = conditionBean.getId();
                    rtivActivity.setTitleText(conditionBean.getName());
                    continue;
                } else if (stringListMap.containsKey("行业领域")) {
                    ConditionBean conditionBean = setSelectorData(stringListMap, "行业领域");
                    hyInfoId = conditionBean.getId();
                    rtivHy.setTitleText(conditionBean.getName());
                    continue;
                } else if (stringListMap.containsKey("工作经验")) {
                    ConditionBean conditionBean = setSelectorData(stringListMap, "工作经验");
                    jobExpId = conditionBean.getId();
                    rtivJobExp.setTitleText(conditionBean.getName());
                    continue;
                } else if (stringListMap.containsKey("学历")) {
                    ConditionBean conditionBean = setSelectorData(stringListMap, "学历");
                    jobEduId = conditionBean.getId();
                    rtivEdu.setTitleText(conditionBean.getName());
                    continue;
                }

            }
        }
    }

    private ConditionBean setSelectorData(Map<String, List<ConditionBean>> stringListMap, String str) {
        // Expects a non-empty list under the key; an empty one throws IndexOutOfBoundsException.
        return stringListMap.get(str).get(0);
    }


    /////////////////////////////////////////////////////////////////
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Created once by MSG_LOAD_DATA, so repeated load messages never start a second parse.
     */
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Set on the main thread by the handler, which is where the location listener
                    // reads it.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    //岗位 地址
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Entry [i][c] holds the area names of city c in province i, in the same order the picker
     * uses.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean isLoaded = false;
    /**
     * A "province-city-area" string, set either by the picker or from the saved job, and sent as
     * is.
     */
    private String jobLocation;

    /**
     * Runs on the worker thread. It fills the three aligned lists, then reports success through
     * the handler so the flag changes on the main thread.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets [""], so its picked location ends in a dash, for
                    // example "P-C-".
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Each array element is converted separately with Gson. On a failure, the entries parsed so
     * far are returned and MSG_LOAD_FAILED is posted.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Builds a new picker on every tap, using the lists the worker thread filled.
     */
    private void initOptions() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RecruitmentPostedJob.this, new OnOptionsSelectListener() {
            // The three indices select through the aligned lists. For example, (2,0,1) joins
            // province 2's text, its first city and that city's second area with dashes.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                jobLocation = options1Items.get(options1).getPickerViewText()
                        + "-" +
                        options2Items.get(options1).get(options2)
                        + "-" +
                        options3Items.get(options1).get(options2)
                        .get(options3);

                rtivJobAddress.setTitleText(jobLocation);
                Toast.makeText(RecruitmentPostedJob.this, jobLocation, Toast.LENGTH_SHORT).show();
            }
        })

                .setTitleText("城市")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must stay aligned by index, or the picker's lower levels would not match
        // the province selected above them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

}
