/*
 * Backs a RecyclerView list of Content items for one column, choosing a holder layout per item
 * from the column's template styles and binding each holder from its Content. Items are appended
 * with addContents, and each item's Content.Type value becomes its view type. onCreateViewHolder
 * turns that value back into a type and picks a layout from the matching style string in
 * templateStyle. onBindViewHolder then calls the data setter that fits the holder's class. The
 * adapter also supplies divider margins and visibility to the divider decoration, judging each gap
 * from the single styles of the two items around it. addContents and clear do not notify the
 * RecyclerView, so callers must refresh after them; setTemplateStyle refreshes by itself.
 */
package com.torvevo.taiwanwang.ui.attention.adapter;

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
import com.torvevo.taiwanwang.ui.attention.NewsColunmListActivity;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.taiwanwang.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderNorm;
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

public class NewsListColunmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider
{
	public static final String TAG = NewsListColunmAdapter.class.getSimpleName();

	/**
	 * Stays null until addContents is first called; getItem and getItemCount return null and 0 in
	 * that state.
	 */
	private List<Content> contents;
	private Context       context;

	/**
	 * Null until setTemplateStyle is called. Both onCreateViewHolder and onBindViewHolder test the
	 * same condition on it, so the holders created and the bind branch that feeds them always
	 * agree.
	 */
	private ColumnTemplateStyleData templateStyle;
	private final LayoutInflater inflater;

	/**
	 * One listener is shared by every row. It reads the row's Content from the view tag that
	 * onBindViewHolder sets, so each bound row must carry its Content as its tag.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Content content = (Content) v.getTag();
			//打开跳转处理
			OpenHandler.openContent(v.getContext(), content);
		}
	};
	/**
	 * Read only when a video holder is created, so a listener set later reaches only holders
	 * created after that.
	 */
	private NewsColunmListActivity.VideoListClickListener videoOnClistener;

	public NewsListColunmAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Appends to the existing items rather than replacing them. A null argument only makes sure
	 * the backing list exists.
	 */
	public void addContents(final List<Content> contents)
	{
		if (this.contents == null)
		{
			this.contents = new ArrayList<Content>();
		}
		if (contents != null)
		{
			this.contents.addAll(contents);
		}
	}
	/**
	 * Empties the list but keeps the same instance, so a later addContents adds to it.
	 */
	public void clear()
	{
		if (contents != null)
		{
			contents.clear();
		}
	}

	/**
	 * The type's int value is the view type, and onCreateViewHolder converts it back with
	 * Content.Type.valueOf, so any two items of the same type share a layout under one template.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return contents.get(position).getType().value();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		RecyclerView.ViewHolder holder;
		//是否资讯模板
		if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews()))
		{
			switch (Content.Type.valueOf(type))
			{
				case GALLERY://组图
					// Each type's branch runs its style string through StyleType.typeTheme and
					// compares the result with the StyleType constants. A style that matches none
					// of them falls to the final else. For galleries that is the photoset layout;
					// for most other types it is the generic template item.
					if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1)
					{
						View view = inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
						holder = new GalleryThreeImageViewHolder(view);
					}
					else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2)
					{
						View view = inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
						holder = new GalleryThreeImageViewHolder(view);
					}
					else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_4)
					{
						View view = inflater.inflate(R.layout.base_gallery_list_composite_item, parent, false);
						holder = new GalleryViewHolder(view);
					}
					else
					{
						View view = inflater.inflate(R.layout.base_photoset_item, parent, false);
						holder = new ImagesViewHolder(view);
					}
					break;
				case ACTIVITY://活动
					if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Norm)
					{
						holder = new MyViewHolderNorm(inflater.inflate(R.layout.huodong_item_widescreen, parent, false));
					}
					else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Minimal)
					{
						holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, parent, false));
					}
					else if(StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Simple)
					{
						holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, parent, false),false);
					}else {
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					break;
				case VIDEO:

					if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_1)
					{
						View view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);
						holder = new VideoViewHolder(view,true,videoOnClistener);
					}
					else if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_0)
					{
						View view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);
						holder = new VideoViewHolder(view,false,videoOnClistener);
					}
					else
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					break;
				case LIVEROOM:
					if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Widescreen)
					{
						// Inflated with a null parent, so the root view's own layout_ attributes
						// are not applied here, unlike the other branches.
						holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.live_list_item_widescreen, null));
					}
					else if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Simple)
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					else
					{

						holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
					}
					break;
				case AUDIO:
					if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Normal)
					{
						View view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
						holder = new AudioViewHolderSimpleLeft(view);
					}
					else
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					break;
				case VOTE:
					if (StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_1)
					{
						View view = inflater.inflate(R.layout.vote_list_item_new, parent, false);
						holder = new VoteListItemViewHolderShowTime(view);
					}
					else if (StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_3)//有图的投票
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					else
					{
						View view = inflater.inflate(R.layout.vote_list_item, parent, false);
						holder = new VoteListItemViewHolder(view);
					}
					break;
				case SPECIAL:
					if (StyleType.typeTheme(templateStyle.getSpecial()) == StyleType.SPECIAL_STYLE_0)
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}
					else
					{
						View view = inflater.inflate(R.layout.special_list_item2, parent, false);
						holder = new SpecialImageViewHolder(view);
					}
					break;
				case AD:
					// Any other ad style reuses the generic template holder, flagged with
					// setIsAD(true).
					if (StyleType.typeTheme(templateStyle.getAd()) == StyleType.AD_STYLE_N)//大图
					{
						holder = new ADViewHolder(inflater.inflate(R.layout.base_ad_simple_layout, parent, false));
					}
					else
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						NewsViewTempleHolder newsViewTempleHolder = new NewsViewTempleHolder(view);
						newsViewTempleHolder.setIsAD(true);
						holder = newsViewTempleHolder;
					}
					break;
				case EXPLICIKLINK:
				{
					View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
					holder = new NewsViewTempleHolder(view);
					break;
				}
				// Handles NEWS and any type not listed above. NEWS_STYLE_2 and NEWS_STYLE_0 both
				// use the left-image layout; style 0 differs only by setUnShowInfo(true).
				default:
					if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_1)
					{
						View view = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
						holder = new NewsViewHolderIamgeAtRight(view);
					}
					else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_2)
					{
						View view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
						holder = new NewsViewHolderIamgeAtRight(view);
					}
					else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_0)
					{
						View view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
						NewsViewHolderIamgeAtRight newsViewHolderIamgeAtRight = new NewsViewHolderIamgeAtRight(view);
						newsViewHolderIamgeAtRight.setUnShowInfo(true);
						holder = newsViewHolderIamgeAtRight;
					}
					else
					{
						View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
						holder = new NewsViewTempleHolder(view);
					}

					break;
			}
		}
		else
		{
			// Without a usable template, only GALLERY gets its own layout, and every other type
			// gets a plain NewsViewHolder.
			switch (Content.Type.valueOf(type))
			{
				case GALLERY://原图3
					holder = new ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.base_photoset_item, parent, false));
					break;
				default:
					holder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false));
					break;
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		Content content = getItem(position);
		if (holder != null)
		{
			// Every bound holder is marked non-recyclable, so RecyclerView will not reuse these
			// holders for other positions.
			holder.setIsRecyclable(false);
		}
		if (holder != null)
		{
			holder.itemView.setOnClickListener(onClickListener);
		}
		// The click listener above depends on this tag to find the Content to open.
		holder.itemView.setTag(content);
		// The branch chosen here must match the one in onCreateViewHolder; both use the same test,
		// so a holder is only handed to the setter for its own kind.
		if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews()))
		{
			// Each holder kind takes its data through a setter with its own signature, hence the
			// class checks. SpecialImageViewHolder also gets the special style string. A holder
			// that matches no branch is left without data.
			if (holder instanceof NewsViewTempleHolder)//资讯
			{
				((NewsViewTempleHolder) holder).setContext(context);
				((NewsViewTempleHolder) holder).setData(content);
			}
			else if (holder instanceof ImagesViewHolder)//原图资讯
			{
				((ImagesViewHolder) holder).setData(content, context);
			}
			else if (holder instanceof NewsViewHolderIamgeAtRight)//单图资讯
			{
				((NewsViewHolderIamgeAtRight) holder).setData(context, content);
			}
			else if (holder instanceof GalleryThreeImageViewHolder)//组图 横图2+1
			{
				((GalleryThreeImageViewHolder) holder).setContent(content, context);
			}
			else if (holder instanceof GalleryViewHolder)//组图 多排
			{
				((GalleryViewHolder) holder).setContent(content, context);
			}
			else if (holder instanceof VideoViewHolder)//视频
			{
				((VideoViewHolder) holder).setContent(content, context);
			}
			else if (holder instanceof SpecialImageViewHolder)//专题
			{
				((SpecialImageViewHolder) holder).setData(content, templateStyle.getSpecial(), context);
			}
			else if (holder instanceof VoteListItemViewHolderShowTime)//投票
			{
				((VoteListItemViewHolderShowTime) holder).setContent(content, context);
			}
			else if (holder instanceof VoteListItemViewHolder)//投票
			{
				((VoteListItemViewHolder) holder).setContent(context, content);
			}
			else if (holder instanceof LiveViewListHolder)//直播
			{
				((LiveViewListHolder) holder).setData(content, context);
			}
			else if (holder instanceof HomeLiveWidescreenViewListHolder)//直播2
			{
				((HomeLiveWidescreenViewListHolder) holder).setData(context, content);
			}
			else if (holder instanceof ADViewHolder)
			{
				((ADViewHolder) holder).setData(content, context);
			}
			else if (holder instanceof HuoDongViewHolder)
			{
				((HuoDongViewHolder) holder).setData(content);
			}
			else if (holder instanceof MyViewHolderNorm)
			{
				((MyViewHolderNorm) holder).setContent(content, context);
			}
			else if (holder instanceof MyViewHolderMinimal)
			{
				((MyViewHolderMinimal) holder).setContent(content, context);
			}
			else if (holder instanceof AudioViewHolderSimpleLeft)
			{
				((AudioViewHolderSimpleLeft) holder).setData(context, content);
			}
		}
		else
		{
			// Mirrors the two holder kinds that the no-template switch creates.
			if (holder instanceof NewsViewHolder)
			{
				((NewsViewHolder) holder).setData(content, context);
			}
			else if (holder instanceof ImagesViewHolder)
			{
				((ImagesViewHolder) holder).setData(content, context);
			}
		}
	}

	public Content getItem(int position)
	{
		return contents != null ? contents.get(position) : null;
	}

	@Override
	public int getItemCount()
	{
		return contents != null ? contents.size() : 0;
	}

	/**
	 * A null argument is replaced with a new ColumnTemplateStyleData so the field is not left
	 * null. The full refresh makes existing rows be bound again under the new style.
	 */
	public void setTemplateStyle(ColumnTemplateStyleData styleData)
	{
		templateStyle = styleData == null ? new ColumnTemplateStyleData() : styleData;
		this.notifyDataSetChanged();
	}

	public void setVideoOnClistener(NewsColunmListActivity.VideoListClickListener videoOnClistener) {
		this.videoOnClistener = videoOnClistener;
	}

	@Override
	public Paint dividerPaint(int position, RecyclerView parent)
	{
		return null;
	}

	/**
	 * 8 dp on each side, converted to pixels for the current screen through Utils.dip2px.
	 */
	@Override
	public int dividerLeftMargin(int position, RecyclerView parent)
	{
		return Utils.dip2px(context, 8f);
	}

	@Override
	public int dividerRightMargin(int position, RecyclerView parent)
	{
		return Utils.dip2px(context, 8f);
	}

	/**
	 * Decides, for the gap after a position, whether the divider is drawn. An empty list always
	 * shows the divider.
	 */
	@Override
	public boolean shouldHideDivider(int position, RecyclerView parent)
	{
		boolean isHide = false;
		if (contents.size() != 0)
		{
			System.out.println("打印position" + position);
			Content contentF = getItem(0);
			// When the first item has a top view, decorated positions run one ahead of the item
			// list, so any position from 1 up is shifted back by one. For example, position 3 then
			// compares items 2 and 3, while position 0 stays 0.
			boolean hasTopView = contentF.isHasTopView();
			//如果是t头条 因为他有个顶部的view 所以这里的索引要提前一位
			if (hasTopView)
			{
				if (position >= 1)
				{
					position--;
				}
			}
			// A position on the last item, or past it, hides the divider. For example, with 5
			// items and a top view, position 5 becomes 4, which equals getItemCount() - 1, so it
			// is hidden.
			if (position < getItemCount() - 1)
			{
			Content content = getItem(position);
			Content contentNext = getItem(position + 1);
				if (content != null && contentNext != null)
				{
					// Both items' single style strings go through StyleType.typeTheme before the
					// StyleType flag checks below.
					int SingleStyle = StyleType.typeTheme(content.getSingleStyle());
					int SingleStyleNext = StyleType.typeTheme(contentNext.getSingleStyle());
					// The checks run in order. A next item with a composite video style always
					// hides the divider. Otherwise the divider shows if either item's style has a
					// line, and it stays hidden in every other case.
					if (StyleType.flagCompositeVideo(SingleStyleNext))//如果下一个得样式是视频
					{
						isHide = true;
					}
					else if (StyleType.flagCompositeHasLine(SingleStyle) || StyleType.flagCompositeHasLine(SingleStyleNext))//任一样式有线
					{
						isHide = false;
					}
					else
					{
						isHide = true;
					}
				}
			}
			else
			{
				//如果类表最后一个隐藏
				isHide = true;
			}
		}
		return isHide;
	}

}
