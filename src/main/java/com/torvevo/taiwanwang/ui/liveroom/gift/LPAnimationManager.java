/*
 * Static, process-wide gift animation queue. addAnimalMessage queues a message, and showNext moves
 * queued messages into the container while it holds fewer than two children, sliding each one in
 * from the left over 500 ms. A main-looper handler removes each view after three seconds and then
 * pulls the next message. Until init has set a context and addGiftContainer has set a container,
 * messages only accumulate. ImageLoaderInterface supplies imageLoader and the display options.
 */
package com.torvevo.taiwanwang.ui.liveroom.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.LinkedList;

/**
 * 直播间礼物动画：消息依次从左侧滑入礼物容器，停留 3 秒后移除；同时最多显示两条，其余排队
 */
public class LPAnimationManager implements ImageLoaderInterface {
    private static final int MAX_SHOWING = 2;
    private static final long SHOW_TIME = 3000;

    private static Context context;
    private static LinearLayout giftContainer;
    /**
     * Holds pending messages in arrival order. init empties it, but that leaves views already in
     * the container and their scheduled removals untouched.
     */
    private static final LinkedList<AnimMessage> queue = new LinkedList<AnimMessage>();
    /**
     * Bound to the main looper, so the delayed removal and the chained showNext always run on the
     * UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx;
        queue.clear();
    }

    public static void addGiftContainer(LinearLayout container) {
        giftContainer = container;
    }

    /**
     * A null message is dropped without effect. Otherwise it is queued, and showNext shows it at
     * once if a slot is free.
     */
    public static void addAnimalMessage(AnimMessage message) {
        if (message == null) {
            return;
        }
        queue.add(message);
        showNext();
    }

    private static void showNext() {
        // Does nothing when setup is incomplete, nothing is queued, or two children are already
        // showing. The message stays queued until a later removal callback calls showNext again.
        // The limit counts every child of the container, whatever added it.
        if (context == null || giftContainer == null || queue.isEmpty()
                || giftContainer.getChildCount() >= MAX_SHOWING) {
            return;
        }
        // Captured as a final local so the delayed removal acts on the container the view was
        // added to, even if addGiftContainer replaces it in the meantime.
        final LinearLayout container = giftContainer;
        final View view = createView(queue.poll());
        container.addView(view);
        // Starts one full container width to the left, so the view slides in from off-screen. If
        // the container has not been laid out yet, its width is 0 and no slide is visible.
        TranslateAnimation in = new TranslateAnimation(-container.getWidth(), 0, 0, 0);
        in.setDuration(500);
        view.startAnimation(in);
        // Removing the view frees a slot, and showNext fills it. With five messages queued, two
        // show at once, and each removal brings in one more until the queue is empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                showNext();
            }
        }, SHOW_TIME);
    }

    /**
     * Inflates with attachToRoot false, so the view gets layout params from the container but is
     * added only by showNext. A reward row shows "打赏" plus the gift name as its amount. A flower
     * row shows the gift name, the count and the gift picture. Both rows show the sender's name
     * and avatar.
     */
    private static View createView(AnimMessage message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (message.isReward()) {
            view = inflater.inflate(R.layout.bullet_add_reward_animation, giftContainer, false);
            ((TextView) view.findViewById(R.id.amount)).setText("打赏" + message.getGiftName());
        } else {
            view = inflater.inflate(R.layout.bullet_add_flower_animation, giftContainer, false);
            ((TextView) view.findViewById(R.id.flowername)).setText(message.getGiftName());
            ((TextView) view.findViewById(R.id.number)).setText(String.valueOf(message.getNumber()));
            imageLoader.displayImage(message.getPicUrl(), (ImageView) view.findViewById(R.id.flower_img), options);
        }
        ((TextView) view.findViewById(R.id.username)).setText(message.getUserName());
        imageLoader.displayImage(message.getPhotoUrl(), (ImageView) view.findViewById(R.id.photo_url), optionsPhoto);
        return view;
    }
}
