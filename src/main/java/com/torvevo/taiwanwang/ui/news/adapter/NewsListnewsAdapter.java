/*
 * Turns a list of Content items into RecyclerView rows, picking a layout and holder class for each
 * content type from the column's ColumnTemplateStyleData, and answers divider paint, margin and
 * visibility queries from the divider decoration. Items build up through addContents and are
 * emptied by clear, and neither of these notifies the view. setTemplateStyle swaps the style and
 * refreshes every row. onCreateViewHolder and onBindViewHolder both branch on whether a template
 * with a non-empty news style is present, so a holder is bound by the same branch that created it.
 * Row clicks read the Content stored as the view's tag and pass it to OpenHandler.openContent.
 */
package com.torvevo.taiwanwang.ui.news.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.taiwanwang.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.taiwanwang.ui.news.NewsListNewsActivity;
import com.torvevo.taiwanwang.ui.news.viewholder.ADViewHolder;
import com.torvevo.taiwanwang.ui.news.viewholder.NewsViewHolderIamgeAtRight;
import com.torvevo.taiwanwang.ui.special.SpecialImageViewHolder;
import com.torvevo.taiwanwang.ui.video.viewholder.VideoViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.GalleryViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.LiveViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.taiwanwang.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The three decoration interfaces let FlexibleDividerDecoration and
 * HorizontalDividerItemDecoration ask this adapter, per position, whether to draw a divider and
 * with what paint and margins.
 */
public class NewsListnewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
implements FlexibleDividerDecoration.PaintProvider,
FlexibleDividerDecoration.VisibilityProvider,
HorizontalDividerItemDecoration.MarginProvider{
	

	public static final String TAG = NewsListnewsAdapter.class.getSimpleName();
	/**
	 * Stays null until the first addContents call, and getItem and getItemCount treat null as an
	 * empty list.
	 */
	private List<Content> contents ;
	private Context context;
	/**
	 * Null until setTemplateStyle is called; while it is null or its news style is empty, only the
	 * plain gallery and news holders are used.
	 */
	private ColumnTemplateStyleData templateStyle;
	private final LayoutInflater inflater;
	/**
	 * Only handed to VideoViewHolder when the holder is created, so it must be set before video
	 * rows are created.
	 */
	private NewsListNewsActivity.VideoListClickListener videoOnClistener;
	
	
	
	public NewsListnewsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the current list instead of replacing it; a null argument still creates the
	 * backing list. The caller must notify the adapter itself.
	 */
	public void addContents(List<Content> contents) {
		if(this.contents == null){
			this.contents = new ArrayList<Content>();
		}
		if(contents != null){
			this.contents.addAll(contents);
		}
	}
	
	/**
	 * Empties the same list object without notifying, so the caller must refresh the view
	 * afterwards.
	 */
	public void clear(){
		if(this.contents !=null){
			this.contents.clear();
		}
	}


	@Override
	public int getItemViewType(int position) {
		// The view type is the int value of the item's Content.Type, which onCreateViewHolder
		// turns back into the enum.
		return contents.get(position).getType().value();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		Content.Type type = Content.Type.valueOf(viewType);
		if(templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())){
			switch (type) {
			case GALLERY:
				// Each case compares StyleType.typeTheme of that type's style string with known
				// constants, and the last else catches every other value; for example, a gallery
				// style other than 1, 2 or 4 gets base_photoset_item with an ImagesViewHolder.
				if(StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1){
					View view = inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
					holder = new GalleryThreeImageViewHolder(view);
				}else if(StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2){
					View view = inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
					holder = new GalleryThreeImageViewHolder(view);
				}else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_4) {
					View view = inflater.inflate(R.layout.base_gallery_list_composite_item, parent, false);
					holder = new GalleryViewHolder(view);
				}else {
					View view = inflater.inflate(R.layout.base_photoset_item, parent, false);
					holder = new ImagesViewHolder(view);
				}
				break;
			case VIDEO:
				if(StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_1){
					View view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);
					// Styles 1 and 0 share VideoViewHolder and differ only in the layout and the
					// boolean passed; any other video style falls back to the template news row.
					holder = new VideoViewHolder(view,true,videoOnClistener);
				}else if(StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_0){
					View view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);
					holder = new VideoViewHolder(view,false,videoOnClistener);
				}else {
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}
				break;
			case SPECIAL:
				if(StyleType.typeTheme(templateStyle.getSpecial()) == StyleType.SPECIAL_STYLE_0){
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);	
				}else{
					View view = inflater.inflate(R.layout.special_list_item2, parent, false);
					holder = new SpecialImageViewHolder(view);
				}
				break;
			case VOTE:
				if(StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_1){
					View view = inflater.inflate(R.layout.vote_list_item_new, parent, false);
					holder = new VoteListItemViewHolderShowTime(view);
				}else if (StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_3) {
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}else {
					View view = inflater.inflate(R.layout.vote_list_item, parent, false);
					holder = new VoteListItemViewHolder(view);
				}
				break;
			case LIVEROOM:
				if(StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Widescreen){
					// Inflated with a null root, so the layout_* attributes on the item layout's
					// root are not applied against the parent.
					holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(
							R.layout.live_list_item_widescreen, null));
				}else if(StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Simple){
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}else{
					holder = new LiveViewListHolder(inflater.inflate(
							R.layout.live_list_item_layout, null));
				}

				break;
			case ACTIVITY:
				
				if(StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Norm){
					holder = new MyViewHolderNorm(inflater.inflate(R.layout.huodong_item_widescreen, parent, false));
				}else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Minimal) {
					holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, parent, false));
				}else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Simple){
					holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, parent, false), false);
				}else {
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}
				
				break;
			case AD:
				if(StyleType.typeTheme(templateStyle.getAd()) == StyleType.AD_STYLE_N){
					holder = new ADViewHolder(inflater.inflate(R.layout.base_ad_simple_layout, parent, false));
				}else {
					// Any ad style other than AD_STYLE_N reuses the template news row, and
					// setIsAD(true) marks the holder as an ad.
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
					((NewsViewTempleHolder)holder).setIsAD(true);
				}
				
				
				break;
			case AUDIO:
				if(StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Normal){
					View view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
					holder = new AudioViewHolderSimpleLeft(view);
				}else {
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}
				
				
				break;
			case EXPLICIKLINK: {
				
				// Explicit links always get the template news row, whatever the style data says.
				View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
				holder = new NewsViewTempleHolder(view);
				break;
			}
			default:
				//默认选择AllNewsType
				if(StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_1){
					View view = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
					holder = new NewsViewHolderIamgeAtRight(view);
				}else if(StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_2){
					View view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
					holder = new NewsViewHolderIamgeAtRight(view);
				}else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_0) {
					// Style 0 uses the same left-image layout as style 2 and also calls
					// setUnShowInfo(true) on the holder.
					View view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
					holder = new NewsViewHolderIamgeAtRight(view);
					((NewsViewHolderIamgeAtRight)holder).setUnShowInfo(true);
				}else {
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
				}
				
				break;

			}
		}else{
			// Without usable style data, gallery items get ImagesViewHolder and all other types
			// get NewsViewHolder on the template layout.
			switch (type) {
			case GALLERY:
				View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.base_photoset_item, parent, false);
				holder = new ImagesViewHolder(view);
				break;
			default:
				// view was declared in the GALLERY case; the switch body is one scope, so the
				// default case assigns that same variable.
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.base_news_item_temple, parent, false);
				holder = new NewsViewHolder(view);
			}
		}
		return holder;
	}

	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Content content = getItem(position);
		if(holder != null){
			// Non-recyclable holders are not returned to the pool, so a row that scrolls back into
			// view gets a new holder from onCreateViewHolder.
			holder.setIsRecyclable(false);
		}
		if(holder != null){
			holder.itemView.setOnClickListener(onClickListener);
		}
		
		// The click listener reads this tag, so it must be set on every bind.
		holder.itemView.setTag(content);
		// Same condition as in onCreateViewHolder, so the instanceof chain below meets the holder
		// classes that branch created.
		if(templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())){
			if(holder instanceof NewsViewTempleHolder){
				((NewsViewTempleHolder) holder).setContext(context);
				((NewsViewTempleHolder) holder).setData(content);
			}
			else if(holder instanceof ImagesViewHolder){
				((ImagesViewHolder) holder).setData(content,context);
			}else if(holder instanceof NewsViewHolderIamgeAtRight){
				((NewsViewHolderIamgeAtRight) holder).setData(context, content);
			}else if (holder instanceof GalleryThreeImageViewHolder) {
				((GalleryThreeImageViewHolder)holder).setContent(content, context);
			}else if (holder instanceof GalleryViewHolder) {
				((GalleryViewHolder)holder).setContent(content, context);
			}else if (holder instanceof VideoViewHolder) {
				((VideoViewHolder)holder).setContent(content, context);
			}else if (holder instanceof SpecialImageViewHolder) {
				((SpecialImageViewHolder)holder).setData(content, templateStyle.getSpecial(),context);
			}else if(holder instanceof VoteListItemViewHolderShowTime){
				((VoteListItemViewHolderShowTime)holder).setContent(content, context);
			}else if(holder instanceof VoteListItemViewHolder){
				((VoteListItemViewHolder)holder).setContent(context,content);
			}else if(holder instanceof LiveViewListHolder){
				((LiveViewListHolder)holder).setData(content, context);
			}else if(holder instanceof HomeLiveWidescreenViewListHolder){
				((HomeLiveWidescreenViewListHolder)holder).setData(context, content);
			}else if(holder instanceof ADViewHolder){
				((ADViewHolder)holder).setData(content, context);
			}else if(holder instanceof HuoDongViewHolder){
				((HuoDongViewHolder)holder).setData(content);
			}else if(holder instanceof MyViewHolderNorm){
				((MyViewHolderNorm)holder).setContent(content, context);
			}else if(holder instanceof MyViewHolderMinimal){
				((MyViewHolderMinimal)holder).setContent(content, context);
			}else if(holder instanceof AudioViewHolderSimpleLeft){
				((AudioViewHolderSimpleLeft)holder).setData(context,content);
			}
		}else{
			// Fallback branch binds only the two holder kinds the fallback in onCreateViewHolder
			// creates.
			if(holder instanceof NewsViewHolder){
				((NewsViewHolder) holder).setData(content,context);
			}
			else if(holder instanceof ImagesViewHolder){
				((ImagesViewHolder) holder).setData(content,context);
			}
		}
	}

	
	

	public Content getItem(int position) {
		// Returns null when no list exists yet; a position outside the list makes List.get throw.
		return contents != null ? contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return contents != null ? contents.size() : 0;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Casts the tag without a type check, so it depends on onBindViewHolder having stored
			// a Content.
			Content content = (Content) v.getTag();
			OpenHandler.openContent(v.getContext(), content);
		}
	};

	/**
	 * 传入 模板样式
	 */
	public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
		
		// A null style is replaced by a new empty ColumnTemplateStyleData, then every row is
		// refreshed with notifyDataSetChanged.
		this.templateStyle = templateStyle == null?new ColumnTemplateStyleData():templateStyle;
		notifyDataSetChanged();
	}
	
	public void setVideoOnClistener(NewsListNewsActivity.VideoListClickListener videoOnClistener) {
		this.videoOnClistener = videoOnClistener;
	}


	@Override
	public Paint dividerPaint(int position, RecyclerView parent) {
		return null;
	}

	@Override
	public int dividerLeftMargin(int position, RecyclerView parent) {
		// Left and right margins are both 8 dp, converted to pixels for this adapter's context by
		// Utils.dip2px.
		return Utils.dip2px(context, 8);
	}

	@Override
	public int dividerRightMargin(int position, RecyclerView parent) {
		return Utils.dip2px(context, 8);
	}

	@Override
	public boolean shouldHideDivider(int position, RecyclerView parent) {
		System.out.println("打印position" + position);
		// Reads item 0 without a size check, so the list must hold at least one item whenever
		// dividers are drawn.
		Content contentF = getItem(0);
		if(contentF.isHasTopView()){
			// When the first item has a top view, positions past 0 are shifted back by one; for
			// example, position 3 then compares items 2 and 3.
			if(position >= 1){
				position --;
			}
		}
		
		// Divider after the last item is always hidden. For example, with 5 items and a top view,
		// position 5 becomes 4, fails 4 < 4, and returns true.
		if(position < getItemCount()-1){
			Content content = getItem(position);
			Content contentNext = getItem(position + 1);
			if(content != null && contentNext!= null){
				int styleTemplate = StyleType.typeTheme(content.getSingleStyle());
				int styleTemplateNext = StyleType.typeTheme(contentNext.getSingleStyle());
				// Hides the divider when the next item's style is a composite video, or when
				// neither this style nor the next one has the composite line flag.
				if(StyleType.flagCompositeVideo(styleTemplateNext) || (!StyleType.flagCompositeHasLine(styleTemplate) && !StyleType.flagCompositeHasLine(styleTemplateNext))){
					return true ;
				}
			}
			return false;
		}
		return true;
	}
}
