/*
 * Two-pane category browser for a store: the left list shows top-level categories and the right
 * list shows the children of the chosen one. The store id and an optional category id to preselect
 * come from the launching intent. loadData fetches the category tree via
 * FlashSaleApi.goods_category, fills the left adapter, picks the starting group with getSelect and
 * fills the right adapter with that group's items. Tapping a left row swaps the right list to that
 * group's items, and tapping a right row opens SoreScreenResultActivity with the item's title and
 * id. The search text opens FlashSaleSearchActivity.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSortLeftAdapter;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSortRrightAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_sort)
public class FlashSaleSortActivity extends BaseActivity {

    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.lv_left_flashsale)
    private ListView listViewLeft;
    @ViewInject(R.id.lv_right_flashsale)
    private ListView listViewRight;

    @ViewInject(R.id.tv_flashsale_sort_search)
    private TextView tvSearch;

    private FlashSortLeftAdapter flashSortLeftAdapter;
    private FlashSortRrightAdapter flashSortRrightAdapter;

    /**
     * Full category tree from the last successful load; it is null until loadData succeeds, and
     * left-row taps index into it.
     */
    private List<FlashSaleContent> groups;
    private int store_id = 0;
    private int categoryId = 0;
    private int positionSelect = 0;
    /**
     * Index of the group shown on the right after loading; it stays 0 unless a matching categoryId
     * was passed in.
     */
    private int tEaraPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();

    }

    private void init() {
        tvTitle.setText("分类");

        ivBack.setVisibility(View.VISIBLE);

        // Both extras default to 0, and a categoryId of 0 means no preselection, so the first
        // group is shown.
        store_id = getIntent().getIntExtra("store_id", 0);
        categoryId = getIntent().getIntExtra("id", 0);

        flashSortLeftAdapter = new FlashSortLeftAdapter(context);
        listViewLeft.setAdapter(flashSortLeftAdapter);

        flashSortRrightAdapter = new FlashSortRrightAdapter(context);
        listViewRight.setAdapter(flashSortRrightAdapter);

        flashSortLeftAdapter.setOnItemClickListener(new OnItemListenerLeftFlashSale());
        flashSortRrightAdapter.setOnSortItemClick(new OnItemListenerRightFlashSaleItem());

    }

    private void loadData() {
        String nodeCode="1234567890";
        try {
            FlashSaleApi.goods_category(nodeCode, store_id, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    groups = FlashSaleJsonParser.goods_category(result);
                    // When isEmptyFlashSale reports no data, both lists are left unchanged.
                    if (!FlashSaleContent.isEmptyFlashSale(groups)) {
                        flashSortLeftAdapter.setList(groups);
                        // Example: categoryId 12 with group ids [3, 12, 7] gives getSelect 1, so
                        // left row 1 is highlighted and the right list shows groups.get(1)'s
                        // items.
                        if (categoryId != 0) {
                            tEaraPosition = getSelect(groups);
                            flashSortLeftAdapter.setSelectedPos(tEaraPosition);
                        }
                        flashSortLeftAdapter.notifyDataSetChanged();
                        // The right list is filled only when the starting group has children;
                        // otherwise it stays as it was.
                        if (!FlashSaleContent.isEmptyFlashSale(groups.get(tEaraPosition).getListItem())) {
                            flashSortRrightAdapter.setList(groups.get(tEaraPosition).getListItem());
                            flashSortRrightAdapter.notifyDataSetChanged();
                        }
                    }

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
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back, R.id.tv_flashsale_sort_search})
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == tvSearch) {
            Intent intentSearch = new Intent(context, FlashSaleSearchActivity.class);
            startActivity(intentSearch);
        }
    }

    private class OnItemListenerLeftFlashSale implements FlashSortLeftAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            positionSelect = position;
            flashSortLeftAdapter.setIsFirstFlag(false);
            // Unlike loadData, the tapped group's items are set here without an emptiness check.
            flashSortRrightAdapter.setList(groups.get(position).getListItem());
            flashSortRrightAdapter.notifyDataSetChanged();
        }
    }

    public class OnItemListenerRightFlashSaleItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast relies on the right adapter's items being FlashSaleContent objects.
            FlashSaleContent content = (FlashSaleContent) parent.getItemAtPosition(position);
            Intent intentScreen = new Intent(context, SoreScreenResultActivity.class);
            intentScreen.putExtra("name", content.getTitle());
            intentScreen.putExtra("categoryId", content.getId());

            startActivity(intentScreen);
        }
    }

    /**
     * Linear search for the first group whose id equals categoryId; if none matches, the loop
     * leaves i equal to the size, which is reset to 0. For example, ids [3, 12, 7] with categoryId
     * 9 run i to 3, so 0 is returned.
     */
    public int getSelect(List<FlashSaleContent> groups) {
        int i;
        for (i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == categoryId)
                break;
        }
        if (i == groups.size()) {
            i = 0;
        }
        return i;
    }
}
