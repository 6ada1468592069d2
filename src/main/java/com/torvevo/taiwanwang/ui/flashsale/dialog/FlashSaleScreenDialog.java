/*
 * Shows a full-screen filter dialog listing the tag groups fetched for one category, where the
 * user picks at most one tag per group. The constructor seeds the selection from the caller's list
 * and records each tag's group id. onCreate injects the views, hands both lists to the adapter,
 * then requests the groups. Grid clicks edit the shared lists listAddSelect and listSelectgroupId
 * and push them back to the adapter. Confirm reports the selection through getScreenData with
 * true; reset, the back icon and the back key report it too, emptied.
 */
package com.torvevo.taiwanwang.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleScreenListViewAdapter;
import com.torvevo.taiwanwang.ui.flashsale.adapter.ScreenGridViewTagItemAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleScreenDialog extends Dialog {
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_flashsale_srceen_reset)
    private TextView tvSrceenReset;
    @ViewInject(R.id.lv_flashsale_screen)
    private ListView listView;
    private FlashSaleScreenListViewAdapter adapter;
    private List<FlashSaleContent> contentList;
    private int categoryId;
    private List<FlashSaleContent> listAddSelect = new ArrayList<>();
    /**
     * Holds one group id per selected tag. onItemClick checks it to decide between replacing a tag
     * inside an already chosen group and adding a new group.
     */
    private List<Integer> listSelectgroupId = new ArrayList<>();//保存选中tag所属的组id，（实现单选）；
    private Context context;
    private getSaleScreenDataClickListener getSaleScreenDatalistener;
    /**
     * Only confirm sets this to true, and nothing sets it back, so once confirm has run on this
     * instance a later back press no longer clears the selection.
     */
    private boolean selectEnsureFlag =false;//判断是否选择了保存按钮，如果没有，在不是点击重置按钮时点击框外或者backkey表示放弃选择，（将list置为空）

    public FlashSaleScreenDialog(Context context, int mCategoryid, List<FlashSaleContent> selectInitScreen, getSaleScreenDataClickListener getDatalistener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.categoryId = mCategoryid;
        this.getSaleScreenDatalistener = getDatalistener;

        if (selectInitScreen != null) {
            System.out.print("\n\t==选中la==" + selectInitScreen.size());
            // The caller's list object itself is kept here, so every clear, add and remove below
            // also changes the caller's list.
            listAddSelect = selectInitScreen;
            // For example, two preselected tags in groups 3 and 5 give listSelectgroupId [3, 5].
            for (int i = 0; i < listAddSelect.size(); i++) {
                Integer selecid = listAddSelect.get(i).getGroupId();
                listSelectgroupId.add(selecid);
            }
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.activity_flash_sale_screen, null);
        setContentView(view);
        x.view().inject(this, view);
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("筛选");
        ivBack.setVisibility(View.VISIBLE);
        tvSrceenReset.setVisibility(View.VISIBLE);
        adapter = new FlashSaleScreenListViewAdapter(context);
        adapter.setOnItemListener(new OnItemClickGridViewListener());
        listView.setAdapter(adapter);
        // Both lists are handed to the adapter before loadData runs, so the adapter already knows
        // the preselection when the groups arrive.
        if (listAddSelect != null) {
            adapter.setMlistSelectgroupId(listSelectgroupId);//设置已选中的父id，（使只能同组单选）
            adapter.setTagsSale(listAddSelect);//设置选中的tag
        }
    }



    @Event({R.id.iv_ensure, R.id.base_iv_back, R.id.tv_flashsale_srceen_reset})
    private void onClicked(View view) {
        // Reset keeps the dialog open. It empties both lists in place, refreshes the adapter and
        // reports the empty list with the flag as it stands, which is false unless confirm was
        // pressed.
        if (view.getId() == R.id.tv_flashsale_srceen_reset) {
            ToastUtils.showToast("重置");
            if (listAddSelect != null)
                listAddSelect.clear();
            if (listSelectgroupId != null)
                listSelectgroupId.clear();

            adapter.setTagsSale(listAddSelect);
            getSaleScreenDatalistener.getScreenData(listAddSelect,selectEnsureFlag);

        } else if (view.getId() == R.id.iv_ensure) {
            // Confirm dismisses first and then sets the flag, so the listener receives true
            // together with the current selection.
            dismiss();
            selectEnsureFlag =true;
            getSaleScreenDatalistener.getScreenData(listAddSelect,selectEnsureFlag);

        } else {
            //点击非保存选择退出,则重置 “listAddSelect”
            if (!selectEnsureFlag) {
                if (listAddSelect != null)
                    listAddSelect.clear();
                getSaleScreenDatalistener.getScreenData(listAddSelect,selectEnsureFlag);
            }
            dismiss();
        }
    }

    public  class OnItemClickGridViewListener implements AdapterView.OnItemClickListener {
        //传入 groupid 解决每组只能单选
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The group id and tag content come from the ViewHolder that the grid adapter stored
            // as the clicked view's tag, so this listener relies on ScreenGridViewTagItemAdapter
            // setting that tag.
            ScreenGridViewTagItemAdapter.ViewHolderGridView holder = (ScreenGridViewTagItemAdapter.ViewHolderGridView) view.getTag();
            Integer groupid = holder.groupId;
            FlashSaleContent salecontent = holder.saleContent;
            if (listAddSelect != null && listAddSelect.size() > 0) {
                // When the group is already chosen, the loop swaps that group's tag for the
                // clicked one. Clicking the tag that is already selected changes nothing, because
                // the ids match.
                if (listSelectgroupId.contains(groupid)) {//保证每组只添加一个标签
                    for (int i = 0; i < listAddSelect.size(); i++) {//解决同组覆盖添加
                        if (listAddSelect.get(i).getGroupId() == salecontent.getGroupId() && listAddSelect.get(i).getId() != salecontent.getId()) {
                            // Take selection [A in group 3, B in group 5] and a click on C in
                            // group 3. At i=0, A matches, so A is removed and C is appended,
                            // giving [B, C]. At i=1 the entry is C itself, which the id test
                            // skips.
                            listAddSelect.remove(i);
                            listAddSelect.add(salecontent);
                        }
                    }
                } else {
                    listAddSelect.add(salecontent);
                    listSelectgroupId.add(groupid);
                }
            } else {
                // With an empty selection, the tag and its group are simply recorded.
                listAddSelect.add(salecontent);//初始时选中，添加；
                listSelectgroupId.add(groupid);
            }
            // Both lists are pushed to the adapter after every click so it can redraw the
            // selection.
            adapter.setMlistSelectgroupId(listSelectgroupId);//设置已选中的父id，（使只能同组单选）
            adapter.setTagsSale(listAddSelect);//设置选中的tag
        }
    }

    //加载数据
    private void loadData() {
        String nodeCode = ConfigKeep.getNodeCode();
        nodeCode = "1234567890";
        try {
            FlashSaleApi.getGoodsStyle(nodeCode, categoryId, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    contentList = FlashSaleJsonParser.getGoodsStyle(result);
                    // Only a non-empty parsed list replaces the adapter data. Errors and empty
                    // results leave the list as it was.
                    if (!FlashSaleContent.isEmptyFlashSale(contentList)) {
                        adapter.setList(contentList);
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
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    //点击backkey表示直接退出，
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before confirm, the back key behaves like the back icon: it empties the selection and
        // reports it. super then handles the key as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK&&!selectEnsureFlag){
            if (listAddSelect != null)
                listAddSelect.clear();
            getSaleScreenDatalistener.getScreenData(listAddSelect,selectEnsureFlag);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the selected tags and whether they were confirmed. The list passed is the same
     * object this dialog keeps editing.
     */
    public interface getSaleScreenDataClickListener {
        public void getScreenData(List<FlashSaleContent> listAddSelect,boolean flag);
    }
}
