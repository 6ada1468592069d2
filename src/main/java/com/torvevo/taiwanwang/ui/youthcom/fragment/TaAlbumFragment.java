/*
 * Shows another user's photo albums in a two-column grid and opens an album when it is tapped.
 * newInstance stores that user's YounthContent in the arguments. initView reads it back and loads
 * albums by the user's name, and the refresh listener reloads them the same way. Albums are
 * filtered by their permission type before they reach taAlbumListData. The fragment also serves as
 * the adapter's AlbumsListener, so album taps come back to onClickAlbumsListener, which posts the
 * album on the event bus before opening ShowAlbumActivity.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.fabu.activity.ShowAlbumActivity;
import com.torvevo.taiwanwang.ui.fabu.adapter.PhotosAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.PhotosEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus;
import com.torvevo.taiwanwang.ui.fabu.listener.AlbumsListener;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ta)
public class TaAlbumFragment extends BaseFragment implements AlbumsListener {


    private PhotosAdapter photosAdapter;
    @ViewInject(R.id.rv_ta)
    private RecyclerView rvTA;
    @ViewInject(R.id.srl_ta)
    private SwipeRefreshLayout srlTA;

    /**
     * Albums that passed the permission filter, each wrapped in a PhotosEntity. The span lookup
     * casts entries to that type.
     */
    private List<MultiItemEntity> taAlbumListData = new ArrayList<>();
    /**
     * Set from the arguments in initView. While it is null, neither the first load nor a
     * pull-to-refresh sends a request.
     */
    private YounthContent myUserInfo;

    public static TaAlbumFragment newInstance(YounthContent mYounthContent) {
        TaAlbumFragment fragment = new TaAlbumFragment();
        Bundle bundle = new Bundle();
        // The "MyUserInfo" key must match the one read back in initView.
        bundle.putSerializable("MyUserInfo", mYounthContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Passing this makes the fragment receive the adapter's album and add-album click
        // callbacks.
        photosAdapter = new PhotosAdapter(taAlbumListData, this);
        // Two columns; each PhotosEntity's getSpanSizes decides whether it takes one column or
        // both.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvTA.setLayoutManager(manager);
        photosAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                PhotosEntity multiItemEntity = (PhotosEntity) taAlbumListData.get(position);
                return multiItemEntity.getSpanSizes();
            }
        });
        rvTA.setHasFixedSize(true);
        rvTA.setAdapter(photosAdapter);
        // The first load happens here, not in onViewCreated, because it needs the user read from
        // the arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            myUserInfo = (YounthContent) arguments.getSerializable("MyUserInfo");
            if (myUserInfo != null) {
                loadTaAlbumData(myUserInfo.getName());
            }
        }
        srlTA.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (myUserInfo != null) {
                    loadTaAlbumData(myUserInfo.getName());
                }
            }
        });
    }

    private void loadTaAlbumData(String name) {
        // A null or empty name skips the request entirely, leaving the current list and spinner as
        // they are.
        if (!TextUtils.isEmpty(name)) {
            srlTA.setRefreshing(true);
            // Clearing and notifying before the request keeps the adapter's count equal to the
            // emptied list while it is in flight.
            taAlbumListData.clear();
            photosAdapter.notifyDataSetChanged();
            YouthApi.usercenterAlbum(name, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "loadTaAlbumData==>" + result);
                    AlbumIndex albumIndex = YouthJsonParser.parseAlbumIndex(result);
                    List<AlbumIndex.DataBean> data = albumIndex.getData();

                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            AlbumIndex.DataBean dataBean = data.get(i);
                            List<String> permission_acl = dataBean.getPermission_acl();
                            String uid = dataBean.getUid();
                            String permission_type = dataBean.getPermission_type();
                            // Only permission types "1", "2" and "3" are recognised. Type "3" and
                            // any other value are dropped. Type "2" is kept only when the album's
                            // own uid is absent from its permission_acl. For example, uid "7" with
                            // an acl of ["5","9"] is shown, while an acl of ["7"] hides it. Type
                            // "1" is always kept.
                            if(permission_type.equals("3")){
                                // albums of type "3" are not shown
                            }else if(permission_type.equals("2")){
                                if(!permission_acl.contains(uid)){
                                    taAlbumListData.add(new PhotosEntity(3, 1, dataBean));
                                }
                            }else if(permission_type.equals("1")){
                                taAlbumListData.add(new PhotosEntity(3, 1, dataBean));
                            }
                        }
                        // Reached only when the response had items. Even then, the filter may have
                        // kept none, leaving an empty grid.
                        photosAdapter.setNewData(taAlbumListData);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    srlTA.setRefreshing(false);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls this after every outcome, so the spinner stops even on
                    // cancellation.
                    srlTA.setRefreshing(false);
                }
            });

        }
    }

    @Override
    public void onClickAddAlbumsListener() {

    }

    @Override
    public void onClickAlbumsListener(AlbumIndex.DataBean bean) {
        // The album is posted before ShowAlbumActivity starts. The Intent carries no extras, so
        // that screen gets the album only through the bus.
        EventBusUtil.postAlbumsInfo(new AlbumsInfoBus(2, bean));
        Intent intent = new Intent(getActivity(), ShowAlbumActivity.class);
        startActivity(intent);
    }
}
