/*
 * Shows feed items as a vertical ticker, each item an image plus one line of text, inside a
 * ConstraintLayout. A caller passes the list with setList and then calls bindData, which creates
 * the first image/text pair when needed and shows item 0. With more than one item, bindData also
 * creates a second pair and schedules flipRunnable on a Handler. Every 3000 ms the runnable loads
 * the outgoing and incoming items into the two pairs and animates both upward by flipDistance over
 * 300 ms, so one pair slides out as the other slides in. stopScroll clears the pending runnable,
 * and bindData starts it again.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmMainPageInfo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;

import java.util.List;

//店铺动态的滚动View
public class FlipView extends ConstraintLayout {
    private List<CrmMainPageInfo.FeedInfo> feeds;
    private RoundedImageView firstImage;
    private RoundedImageView secondImage;
    private TextView firstText;
    private TextView secondText;
    /**
     * Flips on each tick and decides which pair carries the outgoing item and which carries the
     * incoming one.
     */
    private boolean showFirst = false;
    /**
     * Index of the next item to show as outgoing; it wraps back to 0 at the end of the list.
     */
    private int feedIndex = 0;
    /**
     * Pixels each pair travels per flip, as a translationY offset.
     */
    private int flipDistance = 100;
    private int firstStartY;
    private int firstEndY;
    private int secondStartY;
    private int secondEndY;
    /**
     * The no-argument Handler uses the looper of the thread that builds the view, so flips run on
     * that thread.
     */
    private Handler handler = new Handler();
    private Runnable flipRunnable;


    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RoundedImageView createImageView(int viewId, int imageSize) {
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        // Pins the image to the parent's left edge and centres it vertically. The constraints use
        // getId(), so they refer to this view.
        layoutParams.leftToLeft = getId();
        layoutParams.topToTop = getId();
        layoutParams.bottomToBottom = getId();
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(imageSize);
        imageView.setId(viewId);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private TextView createTextView(int imageViewId) {
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_6);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_10);
        layoutParams.constrainedWidth = true;
        layoutParams.horizontalWeight = 1f;
        layoutParams.rightToRight = getId();
        // Placing the text's top at the image's bottom and its bottom at the image's top centres
        // the text vertically on its image, to the right of it.
        layoutParams.leftToRight = imageViewId;
        layoutParams.topToBottom = imageViewId;
        layoutParams.bottomToTop = imageViewId;
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.crm_color_222222));
        // The dimension is already in pixels, so the size is set in px units to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.crm_size_12));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    public void setList(List<CrmMainPageInfo.FeedInfo> feedInfoList){
        this.feeds = feedInfoList;
    }

    public void bindData(){
        // A null or empty list changes nothing, and any views already shown stay as they are.
        if (feeds == null || feeds.isEmpty()) return;
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.crm_size_19);
        // Views are created once and reused on later bindData calls.
        if (firstText == null || firstImage == null) {
            firstImage = createImageView(R.id.crm_main_flip_image, imageSize);
            addView(firstImage);
            firstText = createTextView(R.id.crm_main_flip_image);
            addView(firstText);
        }
        firstText.setText(feeds.get(0).beautifulData);
        CustomerUtils.loadImage(firstImage, feeds.get(0).img, getContext());
        if(feeds.size() > 1){
            // Clears any pending flip before scheduling a new one, so repeated bindData calls do
            // not stack several timers.
            handler.removeCallbacksAndMessages(null);
            if (secondText == null || secondImage == null) {
                secondImage = createImageView(R.id.crm_main_flip_image1, imageSize);
                addView(secondImage);
                secondText = createTextView(R.id.crm_main_flip_image1);
                addView(secondText);
            }
            startFlipping();
        }
    }

    private void startFlipping(){
        // The runnable is built once and reposts itself each run, so a single instance drives the
        // whole loop.
        if (flipRunnable == null) {
            flipRunnable = new Runnable() {
                @Override
                public void run() {
                    CustomerUtils.logInfo("FlipView run");
                    showFirst = !showFirst;
                    // Guards against feedIndex running past a list that has since become shorter.
                    if (feedIndex >= feeds.size()) {
                        feedIndex = 0;
                    }
                    // With 3 items, successive runs pair (0,1), then (1,2), then (2,0). In the
                    // last case feedIndex reaches 3, equals the size and wraps to 0 before the
                    // incoming item is read.
                    CrmMainPageInfo.FeedInfo feedInfo0 = feeds.get(feedIndex++);
                    if (feedIndex == feeds.size()) {
                        feedIndex = 0;
                    }
                    CrmMainPageInfo.FeedInfo feedInfo1 = feeds.get(feedIndex);
                    // When showFirst is true, the first pair shows the outgoing item and the
                    // second shows the incoming one. When it is false the roles swap, so each pair
                    // alternates between sliding out and sliding in.
                    if (showFirst) {
                        CustomerUtils.loadImage(firstImage, feedInfo0.img, getContext());
                        CustomerUtils.loadImage(secondImage, feedInfo1.img, getContext());
                        firstText.setText(feedInfo0.beautifulData);
                        secondText.setText(feedInfo1.beautifulData);
                    } else {
                        CustomerUtils.loadImage(firstImage, feedInfo1.img, getContext());
                        CustomerUtils.loadImage(secondImage, feedInfo0.img, getContext());
                        secondText.setText(feedInfo0.beautifulData);
                        firstText.setText(feedInfo1.beautifulData);
                    }
                    // With flipDistance 100 and showFirst true, the first pair moves from 0 to
                    // -100 (out) and the second from 100 to 0 (in). When showFirst is false, the
                    // first moves from 100 to 0 and the second from 0 to -100.
                    firstStartY = showFirst ? 0 : flipDistance;
                    firstEndY = showFirst ? -flipDistance : 0;
                    ObjectAnimator.ofFloat(firstImage, "translationY", firstStartY, firstEndY).setDuration(300).start();
                    ObjectAnimator.ofFloat(firstText, "translationY", firstStartY, firstEndY).setDuration(300).start();
                    secondStartY = showFirst ? flipDistance : 0;
                    secondEndY = showFirst ? 0 : -flipDistance;
                    ObjectAnimator.ofFloat(secondImage, "translationY", secondStartY, secondEndY).setDuration(300).start();
                    ObjectAnimator.ofFloat(secondText, "translationY", secondStartY, secondEndY).setDuration(300).start();
                    handler.postDelayed(flipRunnable, 3000);
                }
            };
        }
        // The first flip happens 3000 ms after startFlipping, and item 0 stays in view until then.
        handler.postDelayed(flipRunnable, 3000);
    }

    public void stopScroll(){
        CustomerUtils.logInfo("FlipView stopScroll");
        // Removes every callback and message on this handler, which includes the pending flip.
        handler.removeCallbacksAndMessages(null);
    }
}
