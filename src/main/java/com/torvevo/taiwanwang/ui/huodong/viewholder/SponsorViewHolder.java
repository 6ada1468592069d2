/*
 * Shows one named section of participants, such as organizers or sponsors, as a title above a grid
 * or a list of entries. setContent uses substrings of the section name to choose which of the
 * SponsorAll's three lists to read. It copies each entry's name, link and thumbnail into a new
 * SponsorAll and passes the result to a new SponsorItemAdapter. setThemeStyle has to be called
 * before setContent, because the style is copied into the adapter when that adapter is created.
 */
package com.torvevo.taiwanwang.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.ui.huodong.adapter.SponsorItemAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SponsorViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.section_grid)
    public GridView section_grid;
    @ViewInject(R.id.section_list)
    public ListView section_list; //列表样式
    @ViewInject(R.id.section_name)
    private TextView section_name;
    /**
     * Stays 0 until setThemeStyle is called; only adapters created after that call get the new
     * value.
     */
    private int themeStyle;

    public SponsorViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * The name checks run in a fixed order, so a name that contains both "主办" and "赞助" reads the
     * organizer list. A name that matches none of the three substrings produces an empty adapter.
     */
    public void setContent(Context context, SponsorAll sponsorAll) {
        if (sponsorAll != null) {
            section_name.setText(sponsorAll.getName());
            List<SponsorAll> sponsorAllList = new ArrayList<>();
            // A new adapter is created on every bind, so entries from a previous bind are never
            // carried over.
            SponsorItemAdapter adapter = new SponsorItemAdapter(context);
            adapter.setThemeStyle(themeStyle);
            if (sponsorAll.getName().contains("主办")) {
                sponsorAllList.clear();
                List<SponsorUrlListItem> list1 = sponsorAll.getSponsorUrlListItems();
                for (int i = 0; i < list1.size(); i++) {
                    SponsorAll all = new SponsorAll();
                    all.setInner_name(list1.get(i).getSponsor());
                    all.setInner_URL(list1.get(i).getLinkAddress());
                    all.setInner_Thumbnail(list1.get(i).getSponsorThumbnail());
                    sponsorAllList.add(all);
                }
            } else if (sponsorAll.getName().contains("赞助")) {
                sponsorAllList.clear();
                List<BackerItem> list2 = sponsorAll.getBackerItemList();
                for (int i = 0; i < list2.size(); i++) {
                    SponsorAll all = new SponsorAll();
                    all.setInner_name(list2.get(i).getBackerName());
                    all.setInner_URL(list2.get(i).getBackerURL());
                    all.setInner_Thumbnail(list2.get(i).getBackerThumbnail());
                    sponsorAllList.add(all);
                }
            } else if (sponsorAll.getName().contains("承办")) {
                sponsorAllList.clear();
                List<Organizers> list2 = sponsorAll.getOrganizersList();
                for (int i = 0; i < list2.size(); i++) {
                    SponsorAll all = new SponsorAll();
                    all.setInner_name(list2.get(i).getOrganizerName());
                    all.setInner_URL(list2.get(i).getOrganizerURL());
                    all.setInner_Thumbnail(list2.get(i).getOrganizerThumbnail());
                    sponsorAllList.add(all);
                }
            }

            // If the layout has both views, the grid wins and the list gets no adapter. Padding is
            // added only in grid mode: 3 entries give 3 % 2 = 1, so one blank SponsorAll is
            // appended to make 4, which is two full rows of two; 4 entries give 0, so nothing is
            // added.
            if (section_grid != null) {
                section_grid.setAdapter(adapter);
                if (sponsorAllList.size() > 0) {
                    int n = sponsorAllList.size() % 2;
                    // 按网格样式显示，每行2列item，不足两列的补空，以撑开网格
                    if (n != 0) {
                        for (int i = 0; i < 2 - n; i++) {
                            SponsorAll all = new SponsorAll();
                            sponsorAllList.add(all);
                        }
                    }
                }
            } else if (section_list != null) {
                section_list.setAdapter(adapter);
            }
            // The data is set after the adapter is attached, and notifyDataSetChanged makes the
            // attached view redraw with it.
            adapter.setSponsorAllList(sponsorAllList);
            adapter.notifyDataSetChanged();

        }
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
