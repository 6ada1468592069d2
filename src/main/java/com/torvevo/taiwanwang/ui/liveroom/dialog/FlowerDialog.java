/*
 * Runs the flower-gifting dialog for a live room: it shows the available flowers in a horizontal
 * list, lets the user pick one and a quantity, and prices the choice as free, points or money.
 * onCreate picks a layout by styleType, injects the views, then calls init before the two network
 * loads, because their callbacks write to views and to othersAdapter that init sets up. The
 * selected flower, the quantity in num and the user's point balance are shared fields that the
 * item click handler, the quantity TextWatcher and the confirm handler all read and update. On
 * confirm, the chosen count and total are written onto the Flower and handed to the
 * FlowerClickListener.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.liveroom.adapter.DialogOthersAdapter;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalListView;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlowerDialog extends Dialog implements View.OnClickListener, ImageLoaderInterface {

    private Context context;
    private FlowerClickListener clickListener;
    /**
     * Style 2 uses the dark layout and yellow button; styles 1 and 3 differ in button colour and
     * selected-item background.
     */
    private int styleType = 1;//1,2,3 代表直播样式
    /**
     * Index of the highlighted flower; -1 means nothing is picked yet, so no list item gets the
     * selected background.
     */
    private int selectPosition = -1;
    private Flower selectFlower;
    /**
     * Quantity parsed from edit_num; it stays at its last value while the field is empty.
     */
    private int num = 1;

    private Content content;
    private List<Flower> flowerList;
    private FlowerListAdapter adapter;

    private List<Content> send_flowerList;
    private DialogOthersAdapter othersAdapter;
    /**
     * Passed to Page when loading who else sent flowers.
     */
    private int OtherSize = 5;
    private int width;
    /**
     * 25dp converted to pixels in init, used for every rounded background of the confirm button.
     */
    private int cornerRadius;
    private View view;
    Resources resources;

    @ViewInject(R.id.flower_list)
    private HorizontalListView flowerListView;
    @ViewInject(R.id.edit_num)
    private EditText edit_num;
    @ViewInject(R.id.single_integral)
    private TextView single_integral;
    @ViewInject(R.id.flower_sure)
    private TextView flower_sure;
    @ViewInject(R.id.integral_notice)
    private LinearLayout integral_notice;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    @ViewInject(R.id.total_integral)
    private TextView total_integral;
    @ViewInject(R.id.send_flower_list)
    private GridView send_flower_list;
    @ViewInject(R.id.text)
    private TextView text;

    /**
     * Stays 0 until the points request succeeds, so a points flower checked before then is
     * compared against zero.
     */
    private int user_integral;

    public interface FlowerClickListener{
        public void onClick(View v, Flower flower);
    }

    /**
     * Takes the flower options from content; when content is null, flowerList stays unset.
     */
    public FlowerDialog(Context context,Content content, int styleType,FlowerClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.styleType = styleType;
        this.content = content;
        if(content!=null){
            this.flowerList = content.getFlowersOption();
        }
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            clickListener.onClick(view, selectFlower);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(styleType==2){
            view = View.inflate(context, R.layout.dialog_flower_black, null);
        }else{
            view = View.inflate(context, R.layout.dialog_flower, null);
        }
        setContentView(view);
        // Injection runs after inflation so the annotated fields and @Event handlers bind to views
        // of the chosen layout.
        x.view().inject(this, view);
        // Clearing these flags lets the quantity EditText take focus and bring up the keyboard
        // inside the dialog; the input mode keeps it hidden at first and resizes the window when
        // it opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // init must run first: the callbacks below use othersAdapter and total_integral.
        init();
        scoreDetails();
        listFlowersLog();
    }
    private void listFlowersLog() {
        Api.listFlowersLog(content.getId(), new Page(OtherSize),new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                send_flowerList = JsonParser.listFlowersLog(result);
                // The parsed list replaces whatever the adapter held before.
                othersAdapter.setSend_List(send_flowerList);
                othersAdapter.notifyDataSetChanged();
            }
        });
    }
    private void scoreDetails() {
        try {
            Api.getIntegralData(User.getInstance().getUserId(), new Page(),new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = JsonParser.filterData(result);
                        // The balance is cached so compareIntegral can check later selections and
                        // quantities without another request.
                        user_integral = object.getInt("totalScore");
                        total_integral.setText("现有"+user_integral+"积分");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void init() {
        text.setText("他们都送花了!");
        cornerRadius = Utils.dip2px(context, 25);
        resources = context.getResources();
        // The watcher is a field initialiser, so it already exists when this runs in onCreate.
        edit_num.addTextChangedListener(textWatcher);
        adapter = new FlowerListAdapter();
        flowerListView.setAdapter(adapter);
        othersAdapter = new DialogOthersAdapter(context);
        send_flower_list.setAdapter(othersAdapter);
        adapter.notifyDataSetChanged();
        // Paints the confirm button for the style and makes it clickable before any flower is
        // picked.
        setSureBg();
        flowerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                selectFlower = flowerList.get(selectPosition);
                // Resets the button first, since a previous points flower may have greyed it and
                // disabled clicks.
                setSureBg();
                if(total_price!=null){
                    total_price.setVisibility(View.GONE);
                }
                if (selectFlower != null) {
                    if (selectFlower.isFree()) {
                        integral_notice.setVisibility(View.INVISIBLE);
                        total_price.setVisibility(View.GONE);
                        flower_sure.setText("确定");
                    }else  if (selectFlower.isIntegral()) {
                        integral_notice.setVisibility(View.VISIBLE);
                        total_price.setVisibility(View.GONE);
                        // Checks one flower's cost against the balance now; the setText("1") below
                        // also fires the watcher, which runs the same check again.
                        compareIntegral(1);
                        if(styleType==2){
                            single_integral.setTextColor(resources.getColor(R.color.search_top));
                        }
                        single_integral.setText(selectFlower.getAmount()+"积分兑换一支");
                        flower_sure.setText("确定");
                    } else if (selectFlower.isMoney()) {
                        integral_notice.setVisibility(View.GONE);
                        total_price.setVisibility(View.VISIBLE);
                        total_price.setText("￥"+selectFlower.getAmount());
                        flower_sure.setText("确定");
                    }
                }
                num = 1;
                // Every new selection restarts the quantity at 1.
                edit_num.setText("1");
                // Redraws the list so the new selectPosition gets the selected background.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Event({R.id.previous_arrow, R.id.next_arrow,R.id.close})
    private void btnClick(View view) {
        // The previous arrow scrolls the flower list by -60 and the next arrow by 60.
        if (view.getId() == R.id.previous_arrow) {
            flowerListView.moveLfetOrRight(-60);
        } else if (view.getId() == R.id.next_arrow) {
            flowerListView.moveLfetOrRight(60);
        }else if (view.getId()==R.id.close){
            dismiss();
        }
    }

    @Event({R.id.previous_arrow, R.id.next_arrow})
    private void arrowClick(View view) {
    }

    @Event({R.id.flower_sure})
    private void onClicked(View view) {
        if (selectFlower == null) {
            ToastUtils.showToast("您还未选择花!");
            return;
        }
        // Free flowers are capped at one per send; num is forced back to 1 before it is written
        // onto the flower.
        if (selectFlower.isFree() && num>1) {
            ToastUtils.showToast("每次最多送出1朵免费!");
            num = 1;
            edit_num.setText("1");
        }
        selectFlower.setNumber(num);
        // Total is the string product of num and the flower's amount, e.g. 3 times 10 gives "30".
        selectFlower.setTotal(getTotalAmount(num));
        FlowerDialog.this.onClick(view);
    }
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; when it is empty, num and the totals are left
            // unchanged.
            if(!TextUtils.isEmpty(edit_num.getText().toString())){
                num = Integer.parseInt(edit_num.getText().toString());
                if (selectFlower!=null){
                    if(selectFlower.isIntegral()){
                        // Points flowers re-check affordability on each edit, greying or restoring
                        // the button.
                        compareIntegral(num);
                    }else if(selectFlower.isMoney()){
                        total_price.setText("￥"+getTotalAmount(num));
                    }else if(selectFlower.isFree()&&(num>1)){
                        ToastUtils.showToast("每次最多送出1朵免费!");
                        num = 1;
                        edit_num.setText("1");
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };


    /**
     * Applies the style's normal button background and re-enables clicks; style 2 leaves
     * edit_num's background alone, and a style other than 1 to 3 only restores clickability.
     */
    private void setSureBg() {
        if(styleType==1){
            ViewUtils.setDrawableBgColor(edit_num,resources.getColor(R.color.edit_border_wt),4,resources.getColor(R.color.white),8);
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.colorPrimary), 3, resources.getColor(R.color.colorPrimary),cornerRadius);
        }else if(styleType==2){
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.colorPrimary_yellow), 3, resources.getColor(R.color.colorPrimary_yellow),cornerRadius);
        }else if(styleType==3){
            ViewUtils.setDrawableBgColor(edit_num,resources.getColor(R.color.edit_border_wt),4,resources.getColor(R.color.white),8);
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.live_purple), 3, resources.getColor(R.color.live_purple),cornerRadius);
        }
        flower_sure.setClickable(true);

    }

    private void compareIntegral(int num) {
        // Total cost in points for num flowers, with the fraction dropped before comparing.
        // Example: amount "2.5" times 3 gives "7.5", truncated to 7. Over the user's points greys
        // the button and turns off its clickability; setSureBg restores both.
        int total = (int)Double.parseDouble(getTotalAmount(num));
        if (total>user_integral){
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.div_gray), 3, resources.getColor(R.color.div_gray),cornerRadius);
            flower_sure.setClickable(false);
            ToastUtils.showToast("积分不足");
        }else{
            setSureBg();
        }
    }

    private  String getTotalAmount(int num) {
        // num has scale zero, so the product keeps the amount's scale, e.g. 1.50 times 3 gives
        // "4.50".
        BigDecimal b1 = new BigDecimal(num);
        BigDecimal b2 = new BigDecimal(selectFlower.getAmount());
        return b1.multiply(b2).toString();
    }

    /**
     * Binds flowerList to the horizontal list, labelling each item by how it is paid for and
     * marking the selected one.
     */
    class FlowerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads flowerList directly, so changes show after notifyDataSetChanged.
            return flowerList.size();
        }

        @Override
        public Object getItem(int position) {
            return flowerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; its child views are
            // cached in a ViewHolder on the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.dialog_flower_item, null);
                viewHolder.flower_integral = (TextView) view.findViewById(R.id.flower_integral);
                viewHolder.flower_img = (ImageView) view.findViewById(R.id.flower_img);
                viewHolder.lin_flower = (LinearLayout) view.findViewById(R.id.lin_flower);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Flower flowerItem = flowerList.get(position);
            if (flowerItem != null) {
                imageLoader.displayImage(flowerItem.getImageUrl(), viewHolder.flower_img);
                // Label is "free", the amount plus "points", or the amount plus "yuan"; a flower
                // of none of these kinds keeps the recycled row's old text.
                if (flowerItem.isFree()) {
                    viewHolder.flower_integral.setText("免费");
                } else if(flowerItem.isIntegral()){
                    viewHolder.flower_integral.setText(flowerItem.getAmount() + "积分");
                }else if(flowerItem.isMoney()){
                    viewHolder.flower_integral.setText(flowerItem.getAmount() + "元");
                }
            }
            Resources resources = context.getResources();
            // Text colour is set on every bind, so a recycled row never keeps another style's
            // colour.
            if(styleType==1||styleType==3){
                viewHolder.flower_integral.setTextColor(resources.getColor(R.color.base_subtitle_color));
            }else if(styleType==2){
                viewHolder.flower_integral.setTextColor(resources.getColor(R.color.white));
            }

            // Selected background depends on style; all other rows get the same unselected
            // background, which also clears a recycled row's highlight.
            if (position == selectPosition) {
                if(styleType==1){
                    viewHolder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_jy);
                }else if(styleType==2){
                    viewHolder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_black_jy);
                }else if(styleType==3){
                    viewHolder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_blue_jy);
                }

            } else {
                viewHolder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_unselectedjy);
                if(styleType==1||styleType==3){
                }else if(styleType==2){
                }

            }
            return view;
        }

        /**
         * Caches one row's image, price label and background container so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            public ImageView flower_img;
            public TextView flower_integral;
            private LinearLayout lin_flower;
        }
    }
}
