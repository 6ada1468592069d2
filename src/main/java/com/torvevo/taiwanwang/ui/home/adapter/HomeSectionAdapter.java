/*
 * Turns one Column and its list of Content into RecyclerView rows for a home-page section.
 * setColumn must run first, because it stores the column and the list that getItemCount,
 * onCreateViewHolder and onBindViewHolder all read. getItemViewType returns the position itself,
 * so onCreateViewHolder receives each position as its view type. It picks a holder class and
 * layout from the column's template style (or, with no template, its numeric style) and the item's
 * Content.Type. onBindViewHolder then matches the holder with instanceof and feeds it one, two or
 * three Content items or the whole list, while grid styles pack several items per row and turn
 * trailing rows into empty placeholders.
 */
package com.torvevo.taiwanwang.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.taiwanwang.ui.news.viewholder.ADViewHolder;
import com.torvevo.taiwanwang.ui.special.SpecialImageViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.AdColumnViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.AdHomeSimpleViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.BigViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.EmptyViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.GalleryViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeGalleryVerticalItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeSpecialMinimalViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVideoInfoShowTwoItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVideoNormalListViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVideoSimpleItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVideoThreeMovieItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVideoWideScreenItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeVoteWidNormalItemViewHolde;
import com.torvevo.taiwanwang.ui.viewholder.ImageGalleryRelativeLeftViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.ImageGalleryRelativeRightViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.LiveViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolderSimpleImageAtRight;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewInfoTempleHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.ui.viewholder.ThreeItemViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * 首页Adapter
 */
public class HomeSectionAdapter extends RecyclerView.Adapter
		implements ImageLoaderInterface, FlexibleDividerDecoration.PaintProvider,
		HorizontalDividerItemDecoration.MarginProvider {

	/**
	 * Simple class name, usable as a log tag.
	 */
	public static final String TAG = HomeSectionAdapter.class.getSimpleName();

	/**
	 * Context from the constructor; passed to holders on bind and used for the divider margins,
	 * while inflation uses the parent's context instead.
	 */
	private Context context;
	/**
	 * Created lazily from the first parent seen in onCreateViewHolder and reused for every later
	 * call.
	 */
	private LayoutInflater inflater;

	/**
	 * Section being shown; its template style, or numeric style when there is no template, drives
	 * holder choice, click wiring and the row count.
	 */
	private Column column;
	/**
	 * List taken from column.getContents() in setColumn; null until then, and emptied in place by
	 * clear().
	 */
	private List<Content> contents;

	/**
	 * Only stores the context; setColumn must be called before any rows appear, since getItemCount
	 * returns 0 while column is null.
	 */
	public HomeSectionAdapter(Context context) {
		this.context = context;
	}
	
	public Column getColumn() {
		return column;
	}

	/**
	 * A null column throws at the getContents call. No notify call is made here, so a caller
	 * swapping columns on a list already on screen must notify the adapter itself.
	 */
	public void setColumn(Column column) {
		this.column = column;
		this.contents = column.getContents();
	}

	/**
	 * The int parameter is the view type, which getItemViewType makes equal to the adapter
	 * position, so it indexes contents directly. Holder choice checks the template style first;
	 * the numeric column style is consulted only when getTemplateStyle() is null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// Inflater built once from the parent's context and kept for later calls.
		if (inflater == null) {
			inflater = LayoutInflater.from(parent.getContext());
		}

		RecyclerView.ViewHolder holder = null;
		// Reached when getItemCount reports a row (for example 1 for a single-row style) while the
		// list is null or empty; this placeholder is then left unbound by onBindViewHolder's early
		// return.
		if (contents == null || contents.size() == 0) {
			// 空View
			holder = new NewsViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			
			return holder;
		}

		// Read before any style test, so every branch below can use content for its type check;
		// position must be a valid index here.
		Content content = contents.get(position);
		if (column.getTemplateStyle() != null) {
			// The template style is mapped by StyleType.typeTheme to an int constant that is
			// compared against each StyleType case below; an unmatched value falls to the final
			// else and gets the plain template news row.
			int styleTemplate = StyleType.typeTheme(column.getTemplateStyle().getStyle());
			// In this style, ads get the column-ad holder, which is later given the whole contents
			// list, and every other item gets a template news row.
			if (styleTemplate == StyleType.HOME_AD_LUXURY) {
				if (content.getType() == Content.Type.AD) {
					holder = new AdColumnViewHolder(inflater.inflate(R.layout.base_ad_column_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_NEWS_RelImageRight) {
				holder = new NewsViewHolderSimpleImageAtRight(inflater.inflate(R.layout.base_news_item_simple_image_right, null));
			} else if (styleTemplate == StyleType.HOME_NEWS_RelImageLeft) {
				// Reuses the image-at-right holder class with a left-image layout, so the two
				// styles differ only in layout.
				holder = new NewsViewHolderSimpleImageAtRight(inflater.inflate(R.layout.base_news_item_simple_image_left, null));
			} else if (styleTemplate == StyleType.HOME_VIDEO_TILE) {
				// Two items share one row. With count 5, size is 5/2+1 = 3, so positions 0–2
				// become two-item video rows. Positions 3 and 4 become empty placeholders because
				// items 3 and 4 are already drawn by rows 1 and 2.
				int count = getItemCount();
				int size = count % 2 != 0 ? count / 2 + 1 : count / 2;
				if (position < size) {
					holder = new HomeVideoSimpleItemViewHolder(inflater.inflate(R.layout.base_home_void_item_simple, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_VIDEO_WIDESCREEN) {
				// The type-checked styles follow one pattern: the matching Content.Type gets the
				// specialised holder and anything else falls back to a template news row.
				if (content.getType() == Content.Type.VIDEO) {
					holder = new HomeVideoNormalListViewHolder(inflater.inflate(R.layout.base_home_video_normal_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_GALLERY_THREE_TILE_Left) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImageGalleryRelativeLeftViewHolder(inflater.inflate(R.layout.base_home_gallery_relative_left, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_GALLERY_THREE_TILE_Right) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImageGalleryRelativeRightViewHolder(inflater.inflate(R.layout.base_home_gallery_relative_right, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_GALLER_TILE) {
				// Same ceiling division as the video tile, with two gallery items per vertical
				// row; count 4 gives size 2, so rows 0–1 are filled and positions 2–3 are empty.
				int count = getItemCount();
				int size = count % 2 != 0 ? count / 2 + 1 : count / 2;
				if (position < size) {
					holder = new HomeGalleryVerticalItemViewHolder(inflater.inflate(R.layout.base_home_gallery_item_simple_vertical,
							null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_LIVE_WIDESCREEN_NORM) {
				if (content.getType() == Content.Type.LIVEROOM) {
					holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.base_home_live_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_TOPIC_WIDESCREEN_NORM) {
				if (content.getType() == Content.Type.SPECIAL) {
					holder = new SpecialImageViewHolder(inflater.inflate(R.layout.base_home_special_normal_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_TOPIC_WIDESCREEN_MINIMAL) {
				if (content.getType() == Content.Type.SPECIAL) {
					holder = new HomeSpecialMinimalViewHolder(inflater.inflate(R.layout.base_home_special_minimal_item,null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_VOTE_WIDESCREEN_NORM) {
				if (content.getType() == Content.Type.VOTE) {
					holder = new HomeVoteWidNormalItemViewHolde(inflater.inflate(R.layout.base_home_vote_wid_normal_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_AD_NORM) {
				if (content.getType() == Content.Type.AD) {
					holder = new AdHomeSimpleViewHolder(inflater.inflate(R.layout.base_home_ad_column_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_HUODONG_WIDESCREEN_NORM) {
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new MyViewHolderNorm(inflater.inflate(R.layout.base_home_huodong_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_HUODONG_WIDESCREEN_REFRESHING) {
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_GALLER_NEWS) {
				// Galleries get the photo-set row; everything else gets the info template news
				// row.
				if (content.getType() == Content.Type.GALLERY) {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				} else {
					holder = new NewsViewInfoTempleHolder(inflater.inflate(R.layout.base_news_item_info_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_FIRST_LINE) {
				// Position 0 always gets the large holder whatever its type; later positions split
				// into gallery or news rows.
				if (position == 0) {
					holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
				} else if (content.getType() == Content.Type.GALLERY) {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				} else {
					holder = new NewsViewInfoTempleHolder(inflater.inflate(R.layout.base_news_item_info_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_REFRSHING) {
				// Every position gets the large holder in this style.
				holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
				
			} else if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_PinCYCLE) {
				// Three items per row. Count 7 gives 7/3+1 = 3 rows, so positions 0–2 show items
				// 0–2, 3–5 and 6, and positions 3–6 become empty placeholders.
				int count = getItemCount();
				int size = count % 3 != 0 ? count / 3 + 1 : count / 3;
				if (position < size) {
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style5, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_MI_MOUSE) {
				int count = getItemCount();
				int size = count % 3 != 0 ? count / 3 + 1 : count / 3;
				if (position < size) {
					// Same three-per-row packing as the previous style, differing only in layout.
					holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style6, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_VIDEO_MOVICE_THREE) {
				// Three movie items per row; count 6 divides exactly into 2 rows, leaving
				// positions 2–5 empty.
				int count = getItemCount();
				int size = count % 3 != 0 ? count / 3 + 1 : count / 3;
				if (position < size) {
					holder = new HomeVideoThreeMovieItemViewHolder(
							inflater.inflate(R.layout.base_home_void_movie_item_simple, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_VIDEO_LOOK_INFO) {
				int count = getItemCount();
				// Two items per row for this info video style, packed the same way as the video
				// tile.
				int size = count % 2 != 0 ? count / 2 + 1 : count / 2;
				if (position < size) {
					holder = new HomeVideoInfoShowTwoItemViewHolder(
							inflater.inflate(R.layout.base_home_void_item_inshow_info_look, null));
				} else {
					holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_VIDEO_WideScreen_SUSPEND) {
				if (content.getType() == Content.Type.VIDEO) {
					holder = new HomeVideoWideScreenItemViewHolder(inflater.inflate(R.layout.base_home_void_item_widescreen, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_GALLER_WIDESCREEN) {
				if (content.getType() == Content.Type.GALLERY) {
					holder = new GalleryViewHolder(inflater.inflate(R.layout.base_home_gallery_simple_item, null));
				} else {
					holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
				}
			} else if (styleTemplate == StyleType.HOME_GALLER_SIMPLE) {
				// Every item gets the photo-set row regardless of its type.
				holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
			} else if (styleTemplate == StyleType.HOME_HUODONG_SIMPLE) {
				if (content.getType() == Content.Type.ACTIVITY) {
					holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, null),false);
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_LIVE_WIDESCREEN_SIMPLE) {
				if (content.getType() == Content.Type.LIVEROOM) {
					holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_VOTE_WIDESCREEN_SIMPLE) {
				if (content.getType() == Content.Type.VOTE) {
					holder = new VoteListItemViewHolder(inflater.inflate(R.layout.vote_list_item, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			} else if (styleTemplate == StyleType.HOME_EXPLICIKLINK_Simple) {
				// The explicit-link style always uses the template news row.
				holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
			}else if (styleTemplate == StyleType.HOME_AUDIO_Normal) {
				if (content.getType() == Content.Type.AUDIO) {
					holder = new AudioViewHolderSimpleLeft(inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, null));
				} else {
					holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
				}
			}else {
				// Fallback for any template value not matched above.
				holder = new NewsViewTempleHolder(inflater.inflate(R.layout.base_news_item_temple, null));
			}
		} else if (column.getStyle() == 2) {
			// Numeric style 2, used only when the column has no template style: galleries get
			// photo-set rows, and other items get a NewsViewHolder inflated with the template
			// layout.
			if (content.getType() == Content.Type.GALLERY) {
				holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
			} else {
				holder = new NewsViewHolder(inflater.inflate(R.layout.base_news_item_temple, null));
			}
		} else if (column.getStyle() == 3) {
			// Style 3 mirrors the first-line template: a large first row, then gallery or plain
			// news rows.
			if (position == 0) {
				holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
			} else if (content.getType() == Content.Type.GALLERY) {
				holder = new ImagesViewHolder(inflater.inflate(R.layout.base_photoset_item, null));
			} else {
				holder = new NewsViewHolder(inflater.inflate(R.layout.base_news_item, null));
			}
		} else if (column.getStyle() == 4) {
			// Style 4 shows every item with the large holder.
			holder = new BigViewHolder(inflater.inflate(R.layout.base_special_item, null));
		} else if (column.getStyle() == 5) {
			// Styles 5 and 6 pack three items per row with the same ceiling division as the
			// template three-item styles.
			int count = getItemCount();
			int size = count % 3 != 0 ? count / 3 + 1 : count / 3;
			if (position < size) {
				holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style5, null));
			} else {
				holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			}
		} else if (column.getStyle() == 6) {
			int count = getItemCount();
			int size = count % 3 != 0 ? count / 3 + 1 : count / 3;
			if (position < size) {
				holder = new ThreeItemViewHolder(inflater.inflate(R.layout.base_three_item_style6, null));
			} else {
				holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
			}
		} else if (column.getStyle() == 7) {
			// Style 7 is a single-row ad column; getItemCount returns 1 for it, so only position 0
			// is ever created.
			holder = new AdColumnViewHolder(inflater.inflate(R.layout.base_ad_column_layout, null));
		} else {
			// Any other numeric style yields empty placeholders.
			holder = new EmptyViewHolder(inflater.inflate(R.layout.base_empty_item, null));
		}

		return holder;
	}

	/**
	 * Identity comparison of two Content.Type values, giving the same result as type == typeThem.
	 */
	private boolean getIsEquallyType(Content.Type type, Content.Type typeThem) {
		return type == typeThem ? true : false;
	}

	/**
	 * Returning the position makes each row its own view type, so RecyclerView never hands a
	 * holder made for one position to another; onCreateViewHolder relies on this to read
	 * contents.get(position).
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Attaches the click listener, stores the Content as the row's tag, then picks a bind path by
	 * the holder's runtime class. The first matching instanceof branch wins, so the order of the
	 * checks matters.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null holder or an empty list binds nothing.
		if (holder == null || contents == null || contents.size() == 0) {
			return;
		}

		if (holder != null) {
            // Marks the holder as not recyclable, so RecyclerView keeps it out of the reuse pool.
            holder.setIsRecyclable(false);
        }
		
		// Click wiring follows the same precedence as onCreateViewHolder: template style first,
		// numeric style only when there is no template.
		if (column != null) {
			if (column.getTemplateStyle() != null) {
				int styleTemplate = StyleType.typeTheme(
						column.getTemplateStyle().getStyle());
				// Rows of the two three-item template styles get no row-level click listener;
				// every other template style opens the tagged Content on tap.
				if (  holder != null && styleTemplate != StyleType.HOME_COMPISITE_MIXTURE_MI_MOUSE && styleTemplate != StyleType.HOME_COMPISITE_MIXTURE_PinCYCLE) {
					holder.itemView.setOnClickListener(onClickListener);
				}
			} else {
				// Numeric styles 5 and 6 are the three-item styles, and likewise get no row click
				// listener.
				if (holder != null && column.getStyle() != 5 && column.getStyle() != 6) {
					holder.itemView.setOnClickListener(onClickListener);
				}
			}
		}
		// A null entry stops binding here, before the tag is set, so the holder is left as
		// created.
		Content content = contents.get(position);
		if (content == null) {
			return;
		}

		// The shared click listener reads this tag back and casts it to Content.
		holder.itemView.setTag(content);

		if (holder instanceof NewsViewHolder) {
			NewsViewHolder newsHolder = (NewsViewHolder) holder;
			// The AD flag is set only for ad items, and before setData is called.
			if (content.getType() == Content.Type.AD) {
				newsHolder.setIsAD(true);
			}
			newsHolder.setData(content, context);
		} else if (holder instanceof NewsViewTempleHolder) {
			NewsViewTempleHolder newsHolderTemple = (NewsViewTempleHolder) holder;
			if (content.getType() == Content.Type.AD) {
				newsHolderTemple.setIsAD(true);
			}
			newsHolderTemple.setContext(context);
			newsHolderTemple.setData(content);
		} else if (holder instanceof NewsViewInfoTempleHolder) {
			NewsViewInfoTempleHolder newsViewInfoTempleHolder = (NewsViewInfoTempleHolder) holder;
			if (content.getType() == Content.Type.AD) {
				newsViewInfoTempleHolder.setIsAD(true);
			}
			newsViewInfoTempleHolder.setContext(context);
			newsViewInfoTempleHolder.setData(content);
		} else if (holder instanceof NewsViewHolderSimpleImageAtRight) {
			NewsViewHolderSimpleImageAtRight newsViewHolderImageAtRight = (NewsViewHolderSimpleImageAtRight) holder;
			newsViewHolderImageAtRight.setData(content, context);
		} else if (holder instanceof ImagesViewHolder) {
			ImagesViewHolder imagesViewHolder = (ImagesViewHolder) holder;
			imagesViewHolder.setData(content, context);
		} else if (holder instanceof HomeGalleryVerticalItemViewHolder) {
			// In a two-per-row gallery, row r shows items 2r and 2r+1. With 5 items, row 2 gets
			// left index 4 and right index 5; 5 is not below count, so the right slot stays null
			// and the holder receives one item.
			HomeGalleryVerticalItemViewHolder galleryHolder = (HomeGalleryVerticalItemViewHolder) holder;
			Content contentLeft = null;
			Content contentRight = null;
			int count = getItemCount();
			int leftPosi = getRealPosi(2, position, 0);// 2 * positon;
			int rightPosi = getRealPosi(2, position, 1);// 2 * position + 1;
			if (leftPosi < count) {
				contentLeft = contents.get(leftPosi);
			} else if (0 != 0) {
				contentLeft = null;
			}

			if (rightPosi < count) {
				contentRight = contents.get(rightPosi);
			} else if (0 != 0) {
				contentRight = null;
			}
			galleryHolder.setData(contentLeft, contentRight, context);
		} else if (holder instanceof ImageGalleryRelativeRightViewHolder) {
			ImageGalleryRelativeRightViewHolder galleryViewHolder = (ImageGalleryRelativeRightViewHolder) holder;
			galleryViewHolder.setData(content, context);
		} else if (holder instanceof ImageGalleryRelativeLeftViewHolder) {
			ImageGalleryRelativeLeftViewHolder galleryViewHolder = (ImageGalleryRelativeLeftViewHolder) holder;
			galleryViewHolder.setData(content, context);
		} else if (holder instanceof GalleryViewHolder) {
			GalleryViewHolder newsHolder = (GalleryViewHolder) holder;
			newsHolder.setContent(content, context);
		} else if (holder instanceof HomeLiveWidescreenViewListHolder) {
			HomeLiveWidescreenViewListHolder liveWidescreenViewListHolder = (HomeLiveWidescreenViewListHolder) holder;
			liveWidescreenViewListHolder.setData(context, content);
		} else if (holder instanceof LiveViewListHolder) {
			LiveViewListHolder liveViewListHolder = (LiveViewListHolder) holder;
			liveViewListHolder.setData(content, context);
		}else if (holder instanceof HomeSpecialMinimalViewHolder) {
			HomeSpecialMinimalViewHolder homeSpecialMinimalViewHolder = (HomeSpecialMinimalViewHolder) holder;
			homeSpecialMinimalViewHolder.setData(content, context);
		} else if (holder instanceof SpecialImageViewHolder) {
			SpecialImageViewHolder specialImageViewHolder = (SpecialImageViewHolder) holder;
			specialImageViewHolder.setDataHome(content, context);
		} else if (holder instanceof HomeVoteWidNormalItemViewHolde) {
			HomeVoteWidNormalItemViewHolde homeVoteWidNormalItemViewHolde = (HomeVoteWidNormalItemViewHolde) holder;
			homeVoteWidNormalItemViewHolde.setContentHome(content, context);
		}else if (holder instanceof VoteListItemViewHolder) {
			VoteListItemViewHolder voteListItemViewHolder = (VoteListItemViewHolder) holder;
			voteListItemViewHolder.setContent(context, content);
		}else if (holder instanceof MyViewHolderNorm) {
			MyViewHolderNorm myViewHolderNorm = (MyViewHolderNorm) holder;
			myViewHolderNorm.setContentHome(content, context);
		}else if (holder instanceof HuoDongViewHolder) {
			HuoDongViewHolder huoDongViewHolder = (HuoDongViewHolder) holder;
			huoDongViewHolder.setData(content);
		}else if (holder instanceof MyViewHolderMinimal) {
			MyViewHolderMinimal myViewHolderMinimal = (MyViewHolderMinimal) holder;
			myViewHolderMinimal.setContent(content, context);
		}
		else if (holder instanceof ADViewHolder) {
			ADViewHolder adViewHolder = (ADViewHolder) holder;
			adViewHolder.setDataHome(content, context);
		}else if (holder instanceof AdHomeSimpleViewHolder) {
			// The simple home ad holder receives the column's whole content list rather than the
			// single item at this position.
			AdHomeSimpleViewHolder adColumnViewHolder = (AdHomeSimpleViewHolder) holder;
			adColumnViewHolder.setup(column.getContents());
		}else if (holder instanceof BigViewHolder) {
			BigViewHolder bigViewHolder = (BigViewHolder) holder;
			bigViewHolder.setData(content);
		}
		else if (holder instanceof HomeVideoSimpleItemViewHolder) {
			HomeVideoSimpleItemViewHolder simpleItemViewHolder = (HomeVideoSimpleItemViewHolder) holder;
			Content contentLeft = null;
			Content contentRight = null;
			int count = getItemCount();
			int leftPosi = getRealPosi(2, position, 0);// 2 * positon;
			int rightPosi = getRealPosi(2, position, 1);// 2 * position + 1;
			if (leftPosi < count) {
				contentLeft = contents.get(leftPosi);
			} else if (0 != 0) {
				contentLeft = null;
			}

			if (rightPosi < count) {
				contentRight = contents.get(rightPosi);
			} else if (0 != 0) {
				contentRight = null;
			}
			simpleItemViewHolder.setData(contentLeft, contentRight, context);
		} else if (holder instanceof HomeVideoWideScreenItemViewHolder) {
			HomeVideoWideScreenItemViewHolder simpleItemViewHolder = (HomeVideoWideScreenItemViewHolder) holder;
			simpleItemViewHolder.setData(content, context);
		}else if (holder instanceof HomeVideoNormalListViewHolder) {
			HomeVideoNormalListViewHolder simpleItemViewHolder = (HomeVideoNormalListViewHolder) holder;
			simpleItemViewHolder.setContent(content, context);
		} else if (holder instanceof HomeVideoThreeMovieItemViewHolder) {
			HomeVideoThreeMovieItemViewHolder simpleItemViewHolder = (HomeVideoThreeMovieItemViewHolder) holder;
			Content contentLeft = null;
			Content contentMeddle = null;
			Content contentRight = null;
			int count = getItemCount();
			// In a three-per-row movie row, row r reads items 3r, 3r+1 and 3r+2. With count 7, row
			// 2 gets index 6 only, and the middle and right slots stay null.
			int leftPosi = getRealPosi(3, position, 0);// 3 * positon;
			int meddlePosi = getRealPosi(3, position, 1);
			int rightPosi = getRealPosi(3, position, 2);// 3 * position + 2;
			if (leftPosi < count) {
				contentLeft = contents.get(leftPosi);
			} else if (0 != 0) {
				contentLeft = null;
			}
			if (meddlePosi < count) {
				contentMeddle = contents.get(meddlePosi);
			} else if (0 != 0) {
				contentMeddle = null;
			}
			if (rightPosi < count) {
				contentRight = contents.get(rightPosi);
			} else if (0 != 0) {
				contentRight = null;
			}
			simpleItemViewHolder.setData(contentLeft, contentMeddle, contentRight, context);
		} else if (holder instanceof HomeVideoInfoShowTwoItemViewHolder) {
			// Paired exactly like the video tile: left slot 2r, right slot 2r+1, with a missing
			// right slot passed as null.
			HomeVideoInfoShowTwoItemViewHolder simpleItemViewHolder = (HomeVideoInfoShowTwoItemViewHolder) holder;
			Content contentLeft = null;
			Content contentRight = null;
			int count = getItemCount();
			int leftPosi = getRealPosi(2, position, 0);// 2 * positon;
			int rightPosi = getRealPosi(2, position, 1);// 2 * position + 1;
			if (leftPosi < count) {
				contentLeft = contents.get(leftPosi);
			} else if (0 != 0) {
				contentLeft = null;
			}

			if (rightPosi < count) {
				contentRight = contents.get(rightPosi);
			} else if (0 != 0) {
				contentRight = null;
			}
			simpleItemViewHolder.setData(contentLeft, contentRight, context);
		}else if (holder instanceof AudioViewHolderSimpleLeft){
            AudioViewHolderSimpleLeft audioViewHolderSimpleLeft = (AudioViewHolderSimpleLeft) holder;
			audioViewHolderSimpleLeft.setData(context,content);
		} else {
			// Holders not matched by any branch above end here. Only the three-item holder and the
			// column ad holder are bound in this branch; any other holder is left as created.
			if (column.getTemplateStyle() != null) {
				int styleTemplate = StyleType.typeTheme(column.getTemplateStyle().getStyle());
				if (holder instanceof ThreeItemViewHolder) {
					ThreeItemViewHolder itemHolder = (ThreeItemViewHolder) holder;
					Content contentLeft = null;
					Content contentMeddle = null;
					Content contentRight = null;
					// Both template branches read the same three indices and differ only in lookup
					// order, so they produce the same result.
					if (styleTemplate == StyleType.HOME_COMPISITE_MIXTURE_PinCYCLE) {
						int count = getItemCount();
						int leftPosi = getRealPosi(3, position, 0);// 3 *
																	// positon;
						int meddlePosi = getRealPosi(3, position, 1);
						int rightPosi = getRealPosi(3, position, 2);// 3 *
																	// position +
																	// 2;
						if (leftPosi < count) {
							contentLeft = contents.get(leftPosi);
						}
						if (meddlePosi < count) {
							contentMeddle = contents.get(meddlePosi);
						}
						if (rightPosi < count) {
							contentRight = contents.get(rightPosi);
						}

						// setData takes the middle item first, then the right, then the left, so
						// the argument order here differs from the left-to-right index order.
						itemHolder.setData(contentMeddle, contentRight, contentLeft, context);
					} else {
						int count = getItemCount();
						int leftPosi = getRealPosi(3, position, 0);// 3 *
																	// positon;
						int meddlePosi = getRealPosi(3, position, 1);
						int rightPosi = getRealPosi(3, position, 2);// 3 *
																	// position +
																	// 2;
						if (meddlePosi < count) {
							contentMeddle = contents.get(meddlePosi);
						}
						if (rightPosi < count) {
							contentRight = contents.get(rightPosi);
						}
						if (leftPosi < count) {
							contentLeft = contents.get(leftPosi);
						}
						itemHolder.setData(contentMeddle, contentRight, contentLeft, context);
					}

				}else if (holder instanceof AdColumnViewHolder) {
					AdColumnViewHolder adColumnViewHolder = (AdColumnViewHolder) holder;
					// The column ad holder, used by the luxury ad template, receives the whole
					// contents list.
					adColumnViewHolder.setup(column.getContents());
				}
			} else {
				// Without a template, only styles 5, 6 and 7 bind here. Style 5 and 6 rows gather
				// three items exactly as the template three-item styles do; with count 4, row 1
				// gets index 3 on the left and null middle and right slots.
				if (column.getStyle() == 5) {
					if (holder instanceof ThreeItemViewHolder) {
						ThreeItemViewHolder itemHolder = (ThreeItemViewHolder) holder;
						Content contentLeft = null;
						Content contentMeddle = null;
						Content contentRight = null;
						int count = getItemCount();
						int leftPosi = getRealPosi(3, position, 0);
						int meddlePosi = getRealPosi(3, position, 1);
						int rightPosi = getRealPosi(3, position, 2);
						if (leftPosi < count) {
							contentLeft = contents.get(leftPosi);
						}
						if (meddlePosi < count) {
							contentMeddle = contents.get(meddlePosi);
						}
						if (rightPosi < count) {
							contentRight = contents.get(rightPosi);
						}
						// Same middle, right, left argument order as on the template path.
						itemHolder.setData(contentMeddle, contentRight, contentLeft, context);
					}
				} else if (column.getStyle() == 6) {
					if (holder instanceof ThreeItemViewHolder) {
						ThreeItemViewHolder itemHolder = (ThreeItemViewHolder) holder;
						Content contentLeft = null;
						Content contentMeddle = null;
						Content contentRight = null;
						int count = getItemCount();
						int leftPosi = getRealPosi(3, position, 0);
						int meddlePosi = getRealPosi(3, position, 1);
						int rightPosi = getRealPosi(3, position, 2);
						if (meddlePosi < count) {
							contentMeddle = contents.get(meddlePosi);
						}
						if (rightPosi < count) {
							contentRight = contents.get(rightPosi);
						}
						if (leftPosi < count) {
							contentLeft = contents.get(leftPosi);
						}
						itemHolder.setData(contentMeddle, contentRight, contentLeft, context);
					}
				} else if (column.getStyle() == 7) {
					if (holder instanceof AdColumnViewHolder) {
						AdColumnViewHolder adColumnViewHolder = (AdColumnViewHolder) holder;
						// Style 7 has one row, and this holder gets all of the column's items at
						// once.
						adColumnViewHolder.setup(column.getContents());
					}
				}
			}
		}
	}

	/**
	 * Flat index of a slot inside a packed row: realSize items per row, and offset selects the
	 * slot. For example, getRealPosi(3, 2, 1) = 7, the middle item of row 2.
	 */
	private int getRealPosi(int realSize, int position, int offset) {
		return realSize * position + offset;
	}

	/**
	 * Number of rows reported to RecyclerView; it also bounds the packing math in
	 * onCreateViewHolder. Returns 0 with no column or with a null list.
	 */
	@Override
	public int getItemCount() {
		if (column != null) {
			if (column.getTemplateStyle() != null) {
				int styleTemplate = StyleType.typeTheme(column.getTemplateStyle().getStyle());
				// StyleType.flagSingle decides whether a template style is shown as one row. Such
				// styles return 1 even when the list is empty, which leads to the empty
				// placeholder in onCreateViewHolder.
				if (StyleType.flagSingle(styleTemplate)) {
					return 1;
				} else if (contents != null) {
					// Grid styles still report the full item count; the surplus positions become
					// empty placeholders.
					return contents.size();
				}
			} else {
				// Numeric style 7 is the single-row ad column.
				if (column.getStyle() == 7) {
					return 1;
				} else if (contents != null) {
					return contents.size();
				}
			}
		}
		return 0;
	}

	/**
	 * Empties the list in place but sends no notify call, so the caller must refresh the view. The
	 * column field itself stays set.
	 */
	public void clear() {
		if (contents != null) {
			contents.clear();
		}
	}

	/**
	 * Returns the same null Paint for every position; how FlexibleDividerDecoration handles that
	 * null decides how the dividers are drawn.
	 */
	@Override
	public Paint dividerPaint(int position, RecyclerView parent) {
		return null;
	}

	/**
	 * Same inset for every row: Utils.dip2px applied to 8 with the adapter's context.
	 */
	@Override
	public int dividerLeftMargin(int position, RecyclerView parent) {
		return Utils.dip2px(context, 8);
	}

	@Override
	public int dividerRightMargin(int position, RecyclerView parent) {
		// Mirrors the left margin, so dividers are inset equally on both sides.
		return Utils.dip2px(context, 8);
	}

	/**
	 * One listener is shared by every clickable row. It holds no per-row state and reads the row's
	 * item from the view's tag.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast relies on onBindViewHolder having stored a Content tag;
			// OpenHandler.openContent receives the clicked view's own context.
			Content content = (Content) v.getTag();
			OpenHandler.openContent(v.getContext(), content);
		}
	};

}
