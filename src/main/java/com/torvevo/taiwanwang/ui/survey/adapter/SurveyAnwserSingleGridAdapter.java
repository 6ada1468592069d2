/*
 * Backs a single-choice answer grid in which each cell shows an answer's letter, its title and an
 * image loaded from the content's data path. One content id is held as the selection. notiaSelect
 * stores it and redraws, and getView paints the matching cell with white text on blue backgrounds
 * and every other cell in grey. The image loader and its display options are inherited from
 * ImageLoaderInterface, not declared in this class.
 */
package com.torvevo.taiwanwang.ui.survey.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class SurveyAnwserSingleGridAdapter extends BaseAdapter implements
        ImageLoaderInterface {

    public final String TAG = SurveyAnwserSingleGridAdapter.class
            .getSimpleName();
    private Context context;
    private List<Content> lists;
    private LayoutInflater inflater;
    private String style;
    private Resources resource;
    /**
     * Id of the selected answer, compared with each row's getId(). It starts at -1, and only one
     * id is held at a time, so choosing another answer moves the highlight instead of adding one.
     */
    private int selectIdPos = -1;

    public SurveyAnwserSingleGridAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resource = context.getResources();
    }

    /**
     * Appends rather than replaces, so call clearList first to load a new set. A null argument
     * still leaves an empty list behind for getView to index.
     */
    public void setLists(List<Content> lists) {
        if (this.lists == null) {
            this.lists = new ArrayList<Content>();
        }
        if (lists != null) {
            this.lists.addAll(lists);
        }
    }

    @Override
    public int getCount() {
        return (lists == null) ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return (lists == null) ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the content id used for selection.
        return (lists == null) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reused cells carry their holder in the tag. Both branches below set the text colors and
        // both backgrounds, so a recycled cell never shows the previous cell's selection.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.questionsurvey_item_answer_single_pictrue, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_ques_single);
            holder.linearBgTitle=(LinearLayout) convertView.findViewById(R.id.linear_bg_que_title);
            holder.tvChars = (TextView) convertView
                    .findViewById(R.id.tv_ques_single_chars);
            holder.riImage = (RatioImageView) convertView
                    .findViewById(R.id.image_ques);
            holder.relImage=(RelativeLayout)convertView.findViewById(R.id.rel_que_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Content content = lists.get(position);
        holder.title.setText(content.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        holder.tvChars.setText(content.getQuestChar());

        // A cell is highlighted only when its content id equals the stored selection. Positions
        // play no part here, unlike the list adapters' edge drawables.
        if (selectIdPos == content.getId()) {
            holder.tvChars.setTextColor(resource.getColor(R.color.white));
            holder.title.setTextColor(resource.getColor(R.color.white));
            holder.linearBgTitle.setBackgroundResource(R.color.color_anwser_item_bg_blue);
            holder.relImage.setBackgroundResource(R.drawable.common_bg_noshape_bule);

        } else {

            holder.tvChars.setTextColor(resource
                    .getColor(R.color.color_anwser_item_bg_blue));
            holder.title.setTextColor(resource
                    .getColor(R.color.title_color));
            holder.linearBgTitle.setBackgroundResource(R.drawable.common_bg_noshape_grey);
            holder.relImage.setBackgroundResource(R.drawable.common_bg_noshape_grey);
        }

        // Runs on every bind, including reused cells, so each cell requests its own content's
        // image. The loader and options are constants from the implemented interface.
        imageLoader.displayImage(content.getDataPath(), holder.riImage,
                options);
        return convertView;
    }

    class ViewHolder {

        private RatioImageView riImage;
        private TextView title;
        private TextView tvChars;
        private RelativeLayout relImage;
        private LinearLayout linearBgTitle;


    }

    public void clearList() {
        if (this.lists != null) {
            this.lists.clear();
        }
    }

    /**
     * 更新选中项
     */
    public void notiaSelect(int selectId) {
        // Stores the chosen id, then forces every visible cell to be rebound. The old and new
        // highlights both update in that single pass.
        this.selectIdPos = selectId;
        notifyDataSetChanged();
    }
}
