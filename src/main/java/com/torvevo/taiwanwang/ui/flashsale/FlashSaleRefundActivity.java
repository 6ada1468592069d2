/*
 * Builds a return request for the flash-sale order passed in the "order" extra. It lists the
 * order's items in a RecyclerView, shows the invoice state through radio buttons the user cannot
 * click, and collects a required description plus up to IMAGE_LIMIT_COUNT photos before calling
 * FlashSaleApi.setReturnsOrder. Photos pass through chooseImg, the picker result in
 * onActivityResult, addAttachmentView and then uploadImage. Only a successful upload adds the
 * server's image string to images and a thumbnail to selected_layout_photo, via
 * addSelectedFileToLayout. Deleting a thumbnail first calls delImage on the server and removes
 * local state only on success. Three collections move together: images (sent comma-joined),
 * selectedFileList (counts used slots) and the thumbnail views.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleOrderChildAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_refund)
public class FlashSaleRefundActivity extends BaseActivity implements ImageLoaderInterface {

    @ViewInject(R.id.no_invoice)
    private RadioButton no_invoice;
    @ViewInject(R.id.have_invoice)
    private RadioButton have_invoice;
    @ViewInject(R.id.take_photo)
    private ImageView take_photo;
    @ViewInject(R.id.selected_layout_photo)
    private LinearLayout selected_layout_photo;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.description_input)
    private EditText description_input;

    private FlashOrder order;
    private FlashSaleOrderChildAdapter adapter;

    /**
     * Holds only files whose upload succeeded and whose thumbnail was built; its count of type-1
     * files sets the picker's remaining slots, and when it becomes empty the take_photo button
     * returns.
     */
    private List<MyFile> selectedFileList;
    /**
     * Every decoded thumbnail, including null results, is appended here.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Server strings returned by uploads, in the order uploads complete; setReturnsOrder joins
     * them with commas.
     */
    public List<String> images = new ArrayList<>();


    /**
     * Matched in onActivityResult so that only the picker's result is handled.
     */
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 1;
    public static final int IMAGE_LIMIT_COUNT = 3;//图片最多只能选取3张

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        title.setText("退货");
        // Both buttons only display the order's invoice flag, and the user cannot change them.
        have_invoice.setClickable(false);
        no_invoice.setClickable(false);
        selectedFileList = new ArrayList<>();
        adapter = new FlashSaleOrderChildAdapter(context);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        recycleView.setAdapter(adapter);

        order = (FlashOrder) getIntent().getSerializableExtra("order");
        if(order != null){
            if(order.getOrderList() != null){
                adapter.setOrderList(order.getOrderList());
                adapter.notifyDataSetChanged();
            }

            // Invoice 0 checks no_invoice and 1 checks have_invoice; any other value leaves the
            // layout's default checks.
            if(order.getInvoice() == 0){
                no_invoice.setChecked(true);
                have_invoice.setChecked(false);
            }else if(order.getInvoice() == 1){
                no_invoice.setChecked(false);
                have_invoice.setChecked(true);
            }
        }


    }

    @Event(value = {R.id.publish, R.id.back, R.id.take_photo})
    private void viewClick(View view){
        if(view.getId() == R.id.publish){
            String description = description_input.getEditableText().toString();
            // TextUtils.isEmpty checks only length, so a description of just spaces passes and is
            // sent.
            if(TextUtils.isEmpty(description)){
                showToast("问题描述不能为空");
            }else{
                if(order != null){
                    setReturnsOrder(description);
                }else{
                    showToast("订单不存在");
                }
            }
        }else if(view.getId() == R.id.back){
            finish();
        }else if(view.getId() == R.id.take_photo){
            chooseImg();
        }
    }

    private void setReturnsOrder(String description){
        try {
            String image = "";
            StringBuilder imgBuild = new StringBuilder();
            // Example: images ["a","b"] builds "a,b,", and the trailing comma is dropped to give
            // "a,b"; with no images, image stays "".
            if(images != null && images.size() > 0){
                for(String str : images){
                    imgBuild.append(str).append(",");
                }
                if(imgBuild.length() > 1){
                    imgBuild.deleteCharAt(imgBuild.length()-1);
                }
                image = imgBuild.toString();
            }
            FlashSaleApi.setReturnsOrder(order.getOrder_sn(), order.getOrder_id(), description, image, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Success toasts and closes the screen; a rejected reply or a network error
                    // toasts failure and keeps the form for another try.
                    if(FlashSaleJsonParser.isSuccess(result)){
                        showToast("退款申请成功");
                        finish();
                    }else{
                        showToast("退款申请失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("退款申请失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    private void chooseImg() {
        // Remaining slots = 3 minus the successfully uploaded pictures; e.g. one uploaded gives a
        // limit of 2.
        int selectedCount = getSelectedFileCountByFileType(1);
        int limit = IMAGE_LIMIT_COUNT - selectedCount;
        showToast("还可添加" + limit +"张图片");

        //开启一个选取图片的Activity
        PhotoPickerIntent pintent = new PhotoPickerIntent(this);
        // Caps how many photos the picker lets the user select, using the remaining-slot count
        // above.
        pintent.setPhotoCount(limit);//设置能够选取的最大张数
        pintent.setColumn(3);//设置选取界面中的列数
        pintent.setShowCamera(true);//是否显示拍照界面
        startActivityForResult(pintent, CHOOSE_IMAGE_REQUEST_CODE);
    }

    private int getSelectedFileCountByFileType(int fileType) {
        int result = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            MyFile myFile = selectedFileList.get(i);
            if (myFile.getFileType() == fileType) result++;
        }
        return result;
    }

    public void addAttachmentView(ArrayList<String> arrayList){
        if(arrayList != null && arrayList.size() > 0){
            for(int i=0;i<arrayList.size();i++){
                // Each path is trimmed, wrapped as a type-1 MyFile and uploaded as its own
                // request, so thumbnails appear as uploads finish, not in pick order.
                String path = arrayList.get(i).trim();
                final MyFile myFile = new MyFile(path, 1);
                uploadImage(myFile);
            }
        }
    }

    private void addSelectedFileToLayout(final MyFile myFile,final String image) {
        // A null or missing local file gets a toast and no thumbnail, and is not added to
        // selectedFileList.
        if (myFile == null || !myFile.exists()) {
            showToast("无效选取");
            return;
        }

        // Only type-1 files get a view; other types are ignored and never counted in
        // selectedFileList.
        if (myFile.getFileType() == 1) {
            //创建图片选择项view
            final View currentView = View.inflate(context, R.layout.flash_selected_file_item_pic, null);
            final ImageView imageView = (ImageView) currentView.findViewById(R.id.image);
            final ImageView delete = (ImageView) currentView.findViewById(R.id.delete);
            // The MyFile rides on the delete button's tag so delImage can tell which entry to
            // remove.
            delete.setTag(myFile);
            try {
                // When fitSizeImg returns null or throws, the placeholder icon is shown, but the
                // file is still added below.
                Bitmap bitmap = PictureUtil.fitSizeImg(myFile.getAbsolutePath());
                bitmaps.add(bitmap);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }else{
                    imageView.setImageResource(R.mipmap.icon_picture);
                }

                // A long press reveals the delete button, and a normal tap on the item hides it
                // again.
                currentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        delete.setVisibility(View.VISIBLE);
                        return true;//表示事件处理完毕
                    }
                });

                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delete.getVisibility() == View.VISIBLE) {
                            delete.setVisibility(View.GONE);
                        }
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the server string captured at upload time, so the server deletes
                        // that image and the same string is removed from images.
                        delImage(image,v,currentView);

                    }
                });
            } catch (Exception e) {
                imageView.setImageResource(R.mipmap.icon_picture);
                e.printStackTrace();
            }

            // The first added picture swaps the take_photo button for the thumbnail strip.
            selected_layout_photo.setVisibility(View.VISIBLE);
            take_photo.setVisibility(View.GONE);
            selected_layout_photo.addView(currentView);
            selectedFileList.add(myFile);
        }
    }

    private void uploadImage(final MyFile file){
        try {
            FlashSaleApi.uploadImage(file, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(FlashSaleJsonParser.isSuccess(result)){
                        showToast("图片上传成功");
                        // The response is parsed twice: one result goes into images, the other is
                        // captured for this thumbnail's delete action.
                        images.add(FlashSaleJsonParser.uploadImage(result));
                        addSelectedFileToLayout(file,FlashSaleJsonParser.uploadImage(result));
                    }else{
                        showToast("图片上传失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("图片上传失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    private void delImage(final String image,final View v,final View currentView){
        try {
            FlashSaleApi.delImage(image, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(FlashSaleJsonParser.isSuccess(result)) {
                        // Local state changes only after the server confirms: the file, the first
                        // equal string in images, the thumbnail view and, for pictures, the temp
                        // file are all removed.
                        MyFile delete = (MyFile) v.getTag();
                        selectedFileList.remove(delete);
                        images.remove(image);
                        ViewGroup parent = (ViewGroup) currentView.getParent();
                        parent.removeView(currentView);
                        if (delete.getFileType() == 1) {
                            PictureUtil.deleteTempFile(delete.getPath());
                        }

                        // With no pictures left, the strip hides and take_photo shows again,
                        // reversing the swap in addSelectedFileToLayout.
                        if (selectedFileList.size() == 0) {
                            selected_layout_photo.setVisibility(View.GONE);
                            take_photo.setVisibility(View.VISIBLE);
                        }
                    }else{
                        showToast("图片删除失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("图片删除失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    //选择完图片后执行的回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves everything unchanged.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST_CODE) {
            ArrayList<String> photos = null;
            if (data != null) {
                // Reads the chosen paths from the picker's "SELECTED_PHOTOS" extra; a missing list
                // adds nothing.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (photos != null) {
                addAttachmentView(photos);
            }
        }
    }

}
