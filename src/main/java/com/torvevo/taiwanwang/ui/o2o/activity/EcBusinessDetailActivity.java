/*
 * Shows one store's detail page: its info, group-buy items, user ratings and recommendations. From
 * here the user can favorite, share, call, open the map or see all ratings. onCreate runs init,
 * which reads the store id, wires the adapters and shows the stored favorite state. It then runs
 * loadDate, which requests the store through O2oApi.store and fills the page in onSuccess.
 * contentDetail, phone and lineCoun are only set after a successful load, so the collect, rating,
 * location, call and expand actions all depend on that response.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcDetailCommendListAdapter;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcDetailRecomdationGridAdapter;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcDetailTuanListAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRatingItem;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalListView;
import com.torvevo.taiwanwang.view.MyListView;

import java.util.List;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ec_business_detail)
public class EcBusinessDetailActivity extends BaseActivity implements ImageLoaderInterface {
	@ViewInject(R.id.ev_iv_detail_collect)
	private ImageView ivCollect;
	@ViewInject(R.id.ev_iv_detail_share)
	private ImageView ivShare;

	@ViewInject(R.id.ec_detail_rel_look_comment)
	private RelativeLayout relCommetLook;// 查看全部评价

	@ViewInject(R.id.ec_iv_detail_image)
	private ImageView ivDetailImage;// 商家图片
	@ViewInject(R.id.tv_ec_detail_title)
	private TextView tvDetailTitie;
	@ViewInject(R.id.ec_detail_rarbar)
	private RatingBar mRatingBar;
	@ViewInject(R.id.tv_grade)
	private TextView tvDetailGrade;// 分数
	@ViewInject(R.id.tv_detail_price)
	private TextView tvDetailPrice;// 价格
	@ViewInject(R.id.ec_tv_detail_comment_num)
	private TextView tvDetailAllCommntNum;// 多少条评价

	@ViewInject(R.id.ec_iv_detail_business_info)
	private TextView tvDetailBusinessInfo;

	@ViewInject(R.id.ev_iv_detail_expand)
	private TextView tvDetailExpand;// 收起

	@ViewInject(R.id.ev_iv_detail_down)
	private TextView tvDetailExpandDown;// 展开

	@ViewInject(R.id.ec_tv_business_loaction)
	private TextView tvDetailBusinessLocation;// 位置

	@ViewInject(R.id.ec_iv_detail_phone)
	private ImageView ivDetailPhone;
	@ViewInject(R.id.ec_tv_business_phone)
	private TextView tvDetailBusinessPhone;// 电话

	@ViewInject(R.id.ec_tv_business_time)
	private TextView tvDetailBusinessTime;// 工作时间

	@ViewInject(R.id.ec_tv_business_bus_way)
	private TextView tvDetailBusinessBusWay;// 乘车路线

	@ViewInject(R.id.ec_detial_listView)
	private MyListView mListviewGroupbuy;// 团购的商品

	@ViewInject(R.id.ec_detail_all_comment_rarbar)
	private RatingBar mRatingBarComment;
	@ViewInject(R.id.tv_all_comment_grade)
	private TextView tvDetailAllCommntGrade;// 评价的分数

	@ViewInject(R.id.ec_tv_detail_comment_look)
	private TextView tvDetailAllCommntLook;// 查看全部

	@ViewInject(R.id.ec_detail_comment_listView)
	private MyListView mListviewComment;// 评价列表

	@ViewInject(R.id.ec_detail_gridview)
	private HorizontalListView mGridView;

	/**
	 * Taken from the parsed store's item list in onSuccess; it is null until then.
	 */
	private List<EcContent> mlistTuan;
	private EcDetailTuanListAdapter adapterTuanList;

	private List<UserRatingItem> mlistComment;
	private EcDetailCommendListAdapter commentAdapter;

	/**
	 * Parsed from the same response as the store; handed to adapterRecommedation only when it has
	 * at least one item.
	 */
	private List<EcContent> mlistRecommedation;
	private EcDetailRecomdationGridAdapter adapterRecommedation;
	@ViewInject(R.id.rel_ec_sharecollect)
	private LinearLayout linearsharecollect;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progress;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;

	@ViewInject(R.id.ec_detail_tuan_line)
	private View viewTuanLine;

	private EcContent contentDetail;

	/**
	 * Taken from the launching intent's "id" extra, or 0 when it is absent; it keys both the
	 * network request and the favorite lookups.
	 */
	private int storeId;
	/**
	 * Shared by init and the collect toggle; addHistory creates its own instance.
	 */
	private HistoryDao historyDao;

	/**
	 * init has to run before loadDate, because it sets storeId and creates the adapters that
	 * onSuccess fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadDate();
	}

	private void init() {
		ivBack.setVisibility(View.VISIBLE);
		linearsharecollect.setVisibility(View.VISIBLE);
		storeId = getIntent().getIntExtra("id", 0);
		tvTitle.setText("店铺详情");
		// The adapters start empty and only receive lists once the store response has been parsed.
		adapterTuanList = new EcDetailTuanListAdapter(context);
		mListviewGroupbuy.setAdapter(adapterTuanList);
		mListviewGroupbuy.setOnItemClickListener(new OnItemTuanDetail());
		commentAdapter = new EcDetailCommendListAdapter(context);
		mListviewComment.setAdapter(commentAdapter);
		// Not attached here; setGridView sets it on mGridView after recommendations arrive.
		adapterRecommedation = new EcDetailRecomdationGridAdapter(context);
		historyDao = new HistoryDao();
		// A non-null lookup for this id under the SELLER type ordinal means the store is already a
		// favorite, so the icon starts yellow; otherwise it starts white.
		initCollectState(historyDao.getOneUserCollection(storeId, Column.Type.SELLER.ordinal()) != null);

	}

	// 初始化是否被收藏.
	private void initCollectState(boolean isCollect) {
		if (isCollect) {
			ivCollect.setBackgroundResource(R.mipmap.tuan_collect_yellow);
		} else {
			ivCollect.setBackgroundResource(R.mipmap.tuan_collect_white);

		}
	}

	/**
	 * One handler serves all eight listed ids. The branches compare the clicked view with the
	 * injected fields, so each id here needs a matching field check below.
	 */
	@Event(type = View.OnClickListener.class, value = {R.id.base_iv_back, R.id.ev_iv_detail_collect, R.id.ev_iv_detail_share,
			R.id.ec_iv_detail_phone, R.id.ec_detail_rel_look_comment, R.id.ev_iv_detail_expand, R.id.ev_iv_detail_down,
			R.id.ec_tv_business_loaction })
	private void onClick(View v) {
		if (v == ivBack) {
			finish();
		} else if (v == ivCollect) {
			showToast("商家收藏");
			// Before the store has loaded there is nothing to save, so the tap only shows the
			// first toast.
			if (contentDetail != null) {
				// Re-queries the database instead of keeping a flag, so the toggle follows what is
				// actually stored. An existing entry is deleted; otherwise the store is saved with
				// false, while addHistory passes true for the browsing record.
				if (historyDao.getOneUserCollection(storeId, Column.Type.SELLER.ordinal()) != null) {// 已收藏
					historyDao.deleteCollection(storeId, Column.Type.SELLER.ordinal());
					initCollectState(false);
					showToast("取消收藏");
				} else {
					p(".......contentDetail.getStore_score()"+contentDetail.getStore_score());
					historyDao.saveSeller(false, contentDetail);
					initCollectState(true);
					showToast("收藏成功");
				}
			}
		} else if (v == ivShare) {
			OpenHandler.openShareDialog(this, contentDetail, 0);
		} else if (v == ivDetailPhone) {
			// 获取电话号码.拨打电话.
			if (TextUtils.isEmpty(phone)) {
				showToast("电话不存在");
			} else {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent intentphone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intentphone);
			}

		} else if (v == relCommetLook) {
			// 查看全部评价跳转界面
			if (contentDetail != null) {
				Intent intentCommint = new Intent(context, RatingListActivity.class);
				intentCommint.putExtra("storeId", contentDetail.getId());
				startActivity(intentCommint);
			}
		} else if (v == tvDetailExpand) {
			// 收起
			tvDetailBusinessInfo.setLines(3);
			tvDetailExpand.setVisibility(View.GONE);
			tvDetailExpandDown.setVisibility(View.VISIBLE);
		} else if (v == tvDetailExpandDown) {
			// 展开
			tvDetailExpand.setVisibility(View.VISIBLE);
			tvDetailExpandDown.setVisibility(View.GONE);
			// Restores the full height measured after layout; for example, a description laid out
			// in 7 lines expands back to 7.
			tvDetailBusinessInfo.setLines(lineCoun);

		} else if (v == tvDetailBusinessLocation) {
			// 跳转到地图,传递经纬度,商家名称,电话号码,地址
			if (contentDetail != null) {
				// The coordinates arrive as strings and are converted by Double.valueOf below,
				// which throws NumberFormatException for non-numeric text. Only emptiness is
				// checked here.
				if (TextUtils.isEmpty(contentDetail.getLng()) || TextUtils.isEmpty(contentDetail.getLat())) {
					showToast("经纬度不明确");
				} else {
					Intent intentAddress = new Intent(this, EcBusinessMapActivity.class);
					intentAddress.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(contentDetail.getLng()));
					intentAddress.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(contentDetail.getLat()));
					intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, contentDetail.getTitle());
					intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TELEPHONE, contentDetail.getTelephone());
					intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, contentDetail.getAddress());
					startActivity(intentAddress);
				}
			} else {
				showToast("经纬度不明确");
			}

		}
	}

	/**
	 * Full line count of the description, read after layout in onSuccess; it is 0 until then.
	 */
	private int lineCoun;

	private void loadDate() {
		// Every terminal callback hides the loading overlay. Returning false from onCache means a
		// cached copy is not trusted, so the page is filled from the network result.
		O2oApi.store(storeId, new CacheCallback<String>() {
			@Override
			public boolean onCache(String arg0) {
				return false;
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onFinished() {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String arg0) {
				progress.setVisibility(View.GONE);
				// The same response body is parsed three times, for the store, its ratings and the
				// recommendations. All view filling is skipped when the store part parses to null.
				contentDetail = JsonParser.store(arg0);
				mlistComment = JsonParser.comment(arg0);
				mlistRecommedation = JsonParser.recommedate(arg0);// 猜你喜欢
				if (contentDetail != null) {
					// 实体类赋值；
					imageLoader.displayImage(contentDetail.getImageUrl(), ivDetailImage, options);
					ViewUtils.setViewRate(ivDetailImage, 16, 9);
					tvDetailTitie.setText(contentDetail.getTitle());
					mRatingBar.setRating(contentDetail.getStore_score());
					tvDetailGrade.setText(contentDetail.getStore_score() + "分");
					tvDetailPrice.setText("¥" + contentDetail.getPerson_consume());
					tvDetailAllCommntNum.setText(contentDetail.getComment_counts() + "条评价");

					if (!TextUtils.isEmpty(contentDetail.getDescription())) {
						tvDetailBusinessInfo.setVisibility(View.VISIBLE);
						tvDetailBusinessInfo.setText(contentDetail.getDescription());
						// getLineCount is only meaningful once the TextView has been laid out, so
						// it is read in a posted runnable. More than 3 lines shows the collapse
						// control: 5 lines makes it visible, 3 hides it.
						tvDetailBusinessInfo.post(new Runnable() {
							@Override
							public void run() {
								lineCoun = tvDetailBusinessInfo.getLineCount();
								if (lineCoun > 3) {
									tvDetailExpand.setVisibility(View.VISIBLE);
								} else {
									tvDetailExpand.setVisibility(View.GONE);
								}
							}
						});
					} else {
						tvDetailBusinessInfo.setVisibility(View.GONE);
						tvDetailExpand.setVisibility(View.GONE);
					}
					tvDetailBusinessLocation.setText(contentDetail.getAddress());
					tvDetailBusinessPhone.setText(contentDetail.getTelephone());
					// Kept so the phone click can dial without re-reading contentDetail.
					phone = contentDetail.getTelephone();
					tvDetailBusinessTime.setText(contentDetail.getBusiness_hour());
					tvDetailBusinessBusWay.setText(contentDetail.getWay());
					// 评论星级
					mRatingBarComment.setRating(contentDetail.getStore_score());
					tvDetailAllCommntGrade.setText(contentDetail.getStore_score()+"分");

					// 团购
					mlistTuan = contentDetail.getmItemList();
					// Only a null list hides the divider; an empty list still shows it.
					if (mlistTuan != null) {
						viewTuanLine.setVisibility(View.VISIBLE);
						adapterTuanList.setMlist(mlistTuan);
						adapterTuanList.notifyDataSetChanged();
					} else {
						viewTuanLine.setVisibility(View.GONE);

					}

					// A null ratings list leaves the adapter holding whatever it already had.
					if (mlistComment != null) {
						commentAdapter.setMlist(mlistComment);
						commentAdapter.notifyDataSetChanged();
					}

					// At least one recommendation is needed; an empty list hides the strip just as
					// null does.
					if (mlistRecommedation != null && mlistRecommedation.size() > 0) {
						mGridView.setVisibility(View.VISIBLE);
						setGridView();
					} else {
						mGridView.setVisibility(View.GONE);
					}
					// Only reached after the store has parsed, so failed or empty loads leave no
					// browsing record.
					addHistory();
				}
			}
		});
	}

	private int lineNum = 6;
	private String phone = "";

	// 添加浏览记录
	private void addHistory() {
		// Any exception from the database write is printed and swallowed, so a failed history save
		// never interrupts the page.
		try {
			if (contentDetail != null) {
				HistoryDao historyDao = new HistoryDao();
				historyDao.saveSeller(true, contentDetail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// gridview的数据
	private void setGridView() {
		// The list is given to the adapter before the adapter is attached, so the horizontal list
		// reads the data when it binds.
		adapterRecommedation.setMlist(mlistRecommedation);
		mGridView.setAdapter(adapterRecommedation);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// 团购item的点击事件
	class OnItemTuanDetail implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Rows come from the group-buy adapter as EcContent; the detail screen only receives
			// their group_id extra.
			EcContent ecContent = (EcContent) adapterView.getItemAtPosition(position);
			Intent intent = new Intent(context, TuanDetailActivity.class);
			intent.putExtra("group_id", ecContent.getGroup_id());
			startActivity(intent);
		}
	}

	// gridView的点击事件
	class OnItemEcDetail implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Reads the tapped recommendation but starts this activity with no extras.
			EcContent itemAtPosition = (EcContent) adapterView.getItemAtPosition(position);
			Intent intent = new Intent(context, EcBusinessDetailActivity.class);
			startActivity(intent);
		}
	}
}
