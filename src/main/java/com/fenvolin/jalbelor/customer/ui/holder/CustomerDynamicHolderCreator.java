/*
 * Turns a customer's mixed timeline and order data into RecyclerView rows by choosing a numeric
 * view type for each item and mapping that type to a holder class. For order and purchased-goods
 * models, resolveViewType writes the type into the item itself. Other items keep the type they
 * already carry. Most timeline holders extend DynamicBaseHolder, which draws the date, time,
 * timeline offset and title, then clears contentLayout and calls fillContentLayout so each
 * subclass can inflate and add its own sub-view. Order-history and bought-goods rows extend
 * ItemViewHolder directly and bind their own layouts, sharing only the static image helpers.
 */
package com.fenvolin.jalbelor.customer.ui.holder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.BuyGoodsItem;
import com.fenvolin.jalbelor.customer.model.CustomerDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.CustomerOrder;
import com.fenvolin.jalbelor.customer.model.CustomerOrderItem;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.view.TimelineView;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.creator.ViewHolderCreator;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 沟通历史member holder creator
 * 在这里添加新的ItemType
 */
public class CustomerDynamicHolderCreator implements ViewHolderCreator<CustomerDynamicBase> {
    /**
     * Casts whatever data the list passes to CustomerDynamicBase, so any other object here throws
     * ClassCastException before a type is resolved.
     */
    @Override
    public int getItemViewType(int i, Object data) {
        return resolveViewType(i,(CustomerDynamicBase) data);
    }

    /**
     * Order and bought-goods models get their type from their content here, overwriting the type
     * field in place. Any other CustomerDynamicBase returns the type it already holds, so such
     * items must arrive with one of the values getItemViewHolder recognises, or they fall to the
     * default holder.
     */
    public int resolveViewType(int i,CustomerDynamicBase data) {
        if(data instanceof CustomerOrder) {
            ArrayList<CustomerOrderItem> gs = ((CustomerOrder)data).getItems();
            if(gs != null && gs.size() > 1) {
                // An order with 3 items gets 201 (multi-item holder); an order with 1 item, an
                // empty list or a null list gets 200 (single-item holder).
                data.type = 201;
            } else {
                data.type = 200;
            }
        } else if(data instanceof BuyGoodsItem) {
            data.type = 300;
        }
        return data.type;
    }

    /**
     * Maps each view type produced above or preset on the data to a holder class; several types
     * share one holder where their content renders the same way.
     */
    @Override
    public Class<? extends ItemViewHolder<CustomerDynamicBase>> getItemViewHolder(int i) {

        switch (i) {
            case 100:
                return TodayRemarkHolder.class;
            case 101:
                return RemarkHolder.class;
            case 118:
                return JoinGroupHolder.class;
            case 1010:
            case 1020:
            case 1060:
            case 1101:
                return OrderHolder.class;
            case 117:
            case 121:
                return GoodsViewHolder.class;
            case 103:
            case 113:
                return PraiseNoteHolder.class;
            case 120:
                return CommentHolder.class;
            case 111:
                return BuyerDynamicHolder.class;
            case 108:
                return CouponHolder.class;
            case 115:
            case 119:
                return TagHolder.class;

            //买家详情
            case 200:
                //单件商品，商品详情展示
                return OrderHistorySingleHolder.class;
            case 201:
                //多件商品，列表展示
                return OrderHistoryMutileHolder.class;
            case 300:
                return BuyGoodsHolder.class;
            // Any unlisted type falls back to the base holder, whose fillContentLayout hides the
            // content area, so only the date, time and title line show.
            default:
                return DynamicBaseHolder.class;
        }
    }


    //=============== holders =============
    protected static class DynamicBaseHolder extends ItemViewHolder<CustomerDynamicBase> {
        /**
         * Date header views: the month-day and year lines appear only on an item's first entry,
         * while the time line is always filled.
         */
        protected TextView dateYearView;
        protected TextView dateMonthView;
        protected TextView dateTimeView;
        /**
         * Its top padding is recomputed on each bind so the timeline node lines up with the middle
         * of the time text.
         */
        protected TimelineView timelineView;
        /**
         * Subclasses inflate their sub-view into this container; it is emptied on each bind
         * because holders are recycled.
         */
        protected LinearLayout contentLayout;
        protected TextView titleView;
        protected TextView titleFromView;
        protected RelativeLayout titleFromLayout;
        /**
         * Shown only for items whose type is 106, hidden for all others.
         */
        private TextView titleIm;

        /**
         * One Calendar per holder, reset from feed_time on every bind, so no date state carries
         * over between items.
         */
        private Calendar instance = Calendar.getInstance();
        protected LayoutInflater inflater;
        /**
         * Pixel values derived from 14dp and 1dp in the constructor; they feed the timeline
         * padding and title top margin arithmetic in onBindViewHolder.
         */
        private int margin;
        private int interval;

        /**
         * Prepares the inflater that subclasses use in fillContentLayout and converts the two dp
         * spacings to pixels for the current display density.
         */
        public DynamicBaseHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_customer_dynamic_list_item_base);
            inflater = LayoutInflater.from(context);
            margin = WDSystemUtils.dip2px(context, 14);
            interval = WDSystemUtils.dip2px(context, 1);
        }

        /**
         * Binds only CustomerDynamic items; any other subtype leaves the recycled views exactly as
         * the previous bind left them.
         */
        @Override
        protected void onBindViewHolder(int i, CustomerDynamicBase data) {
            CustomerDynamic item = null;
            if (data instanceof CustomerDynamic) {
                item = (CustomerDynamic) data;
            }
            if (item != null) {
                // feed_time is taken as epoch milliseconds; every date and time field below is
                // read from this one Calendar in the device's default time zone.
                instance.setTimeInMillis(item.feed_time);
                // isFirst marks the item that carries the date header; later items on the same
                // date hide both date lines.
                if (item.isFirst) {
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH counts from 0, so January becomes 1 and the header reads e.g.
                    // "01-05".
                    int month = instance.get(Calendar.MONTH) + 1;
                    dateMonthView.setVisibility(View.VISIBLE);
                    dateMonthView.setText(formateDate(month) + "-" + formateDate(day));
                    // The year line is added only when isCrossYear is set on a first item, using
                    // the crm_dynamic_year format with the four-digit year.
                    if (item.isCrossYear) {
                        dateYearView.setVisibility(View.VISIBLE);
                        dateYearView.setText(getContext().getResources().getString(R.string.crm_dynamic_year, instance.get(Calendar.YEAR)));
                    } else {
                        dateYearView.setVisibility(View.GONE);
                    }
                } else {
                    dateMonthView.setVisibility(View.GONE);
                    dateYearView.setVisibility(View.GONE);
                }
                // HOUR_OF_DAY is 0 to 23, so 9:05 pm shows as "21:05".
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                dateTimeView.setText(formateDate(hour) + ":" + formateDate(minute));


                // Text height is the full font extent (bottom minus top) of the time line; half of
                // it places the timeline node at the text's vertical middle.
                Paint.FontMetrics fm = dateTimeView.getPaint().getFontMetrics();
                float textHeight = fm.bottom - fm.top;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleFromLayout.getLayoutParams();

                // With a time text height of 40, a month text height of 48, margin 28 and interval
                // 2 (density 2), a first item gets top padding 20+48+28-2 = 94 and a title top
                // margin 28+48 = 76. A later item gets padding 20-2 = 18 and margin 0. The int
                // casts drop fractions.
                if (item.isFirst) {
                    Paint.FontMetrics fm1 = dateMonthView.getPaint().getFontMetrics();
                    float textHeight1 = fm1.bottom - fm1.top;
                    timelineView.setPadding(0, (int)( textHeight / 2 + textHeight1 + margin - interval), 0, 0);
                    lp.topMargin = (int) (margin + textHeight1);
                } else {
                    timelineView.setPadding(0,(int)( textHeight / 2 - interval), 0, 0);
                    lp.topMargin = 0;
                }
                // Reassigning the params makes the view request a new layout, so the changed top
                // margin takes effect.
                titleFromLayout.setLayoutParams(lp);

                if (!TextUtils.isEmpty(item.feed_type)) {
                    titleView.setText(item.feed_type);
                } else {
                    titleView.setText("");
                }

                if(item.type == 106){
                    titleIm.setVisibility(View.VISIBLE);
                }else{
                    titleIm.setVisibility(View.GONE);
                }

                // The source line appears only for a non-empty from value, formatted through
                // crm_dynamic_from.
                if (!TextUtils.isEmpty(item.from)) {
                    titleFromView.setVisibility(View.VISIBLE);
                    titleFromView.setText(getContext().getResources().getString(R.string.crm_dynamic_from, item.from));
                } else {
                    titleFromView.setVisibility(View.GONE);
                }

                //fill contentLayout
                contentLayout.removeAllViews();
                // Clearing first matters because subclasses add with addView; without it each
                // rebind of a recycled holder would stack another sub-view.
                fillContentLayout(i, item);

            }
        }

        /**
         * Pads single digits to two characters: 7 gives "07", 12 gives "12".
         */
        private String formateDate(int v){
            if(v < 10){
                return "0" + v;
            }else{
                return Integer.toString(v);
            }
        }

        /**
         * Default for types without their own content; overriding subclasses set visibility
         * themselves and add their view to contentLayout.
         */
        protected void fillContentLayout(int i, CustomerDynamic data) {
            contentLayout.setVisibility(View.GONE);
        }

        /**
         * Looks up every view that onBindViewHolder touches, so these fields must be assigned
         * before any bind or the bind will hit null references.
         */
        @Override
        protected void onViewCreated(View view) {
            dateYearView = (TextView) view.findViewById(R.id.base_date_year);
            dateMonthView = (TextView) view.findViewById(R.id.base_date_month);
            dateTimeView = (TextView) view.findViewById(R.id.base_date_time);
            timelineView = (TimelineView) view.findViewById(R.id.time_line_view_base);
            contentLayout = (LinearLayout) view.findViewById(R.id.base_layout);
            titleView = (TextView) view.findViewById(R.id.base_title);
            titleFromView = (TextView) view.findViewById(R.id.base_title_from);
            titleFromLayout = (RelativeLayout) view.findViewById(R.id.base_title_from_layout);
            titleIm = (TextView)view.findViewById(R.id.base_title_im);
        }
    }


    //=============recently======
    //最近的留言  (即今天的留言)
    protected static class TodayRemarkHolder extends ItemViewHolder<CustomerDynamicBase> {
        /**
         * todayTag is looked up but not bound anywhere in this holder.
         */
        private TextView todayAddNote;
        protected TextView todayTag;

        public TodayRemarkHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_customer_dynamic_list_item_today);
        }

        /**
         * Only wires the add-note click; the row's text comes from its layout, and
         * non-CustomerDynamic data keeps the previous listener.
         */
        @Override
        protected void onBindViewHolder(int i, CustomerDynamicBase data) {
            CustomerDynamic item = null;
            if (data instanceof CustomerDynamic) {
                item = (CustomerDynamic) data;
            }
            if (item != null) {
                // Copied to a final local so the listener keeps the buyer id of the item bound at
                // that moment; a later bind replaces the listener with a new one.
                final String buyerId = item.buyer_id;
                todayAddNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the usage log first, then opens the remark edit page through the
                        // boostbus service with the buyer id under the "buyer_id" key.
                        SendStatisticsLog.sendUserLog(R.string.flurry_050586, null,null,new String[0]);
                        Bundle bundle = new Bundle();
                        bundle.putString("buyer_id", buyerId);
                        ((IBoostbusService)Framework.service("boostbus_service")).openPage(getContext(), "CRMTLRemarkEditPage", bundle);
                    }
                });
            }
        }


        @Override
        protected void onViewCreated(View view) {
            // Both views come from the today-remark layout passed to the constructor.
            todayAddNote = (TextView) view.findViewById(R.id.today_add_note);
            todayTag = (TextView) view.findViewById(R.id.today_tag);
        }
    }


    /**
     * Empty or null paths get the default image directly. Otherwise the image service loads the
     * path asynchronously with the same default as placeholder, decoding as RGB_565, which stores
     * 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private static void loadImage(ImageView photoView, String path, Context context){
        if(TextUtils.isEmpty(path)){
            photoView.setImageResource(R.drawable.crm_default_img);
        }else{
            ((IImageService)Framework.service("image_service")).with(context)
                    .placeholder(R.drawable.crm_default_img)
                    .decodeFormat(Format.RGB_565)
                    .load(path)
                    .into(photoView);
        }
    }

    //计算动态中的图片列表
    private static void loadImageList(Context context, View itemView, ArrayList<String> imgs) {
        // Fills up to four fixed image slots in the given view, so the view's layout must contain
        // these four ids plus remark_more_4. Callers pass a non-null, non-empty list.
        int[] resIds = {R.id.remark_img_1,R.id.remark_img_2,R.id.remark_img_3,R.id.remark_img_4};
        // 加载图片， 避免占位
        int imgsNum = imgs.size();
        // Number of leading slots to load; with more than four images the fourth slot gives way to
        // the "+N" counter.
        int showNum ; //本应显示的图片，去掉或者最后一张图片以后的图
        TextView more = (TextView) itemView.findViewById(R.id.remark_more_4);
        final View img4Container = itemView.findViewById(resIds[resIds.length -1]);
        // With 7 images, the counter reads "+4" (7-3), the fourth slot is hidden and slots 1 to 3
        // load images 0 to 2.
        if (imgsNum > 4) {
            more.setText("+" + String.valueOf(imgs.size() - 3));
            more.setVisibility(View.VISIBLE);
            img4Container.setVisibility(View.GONE);
            showNum = 3;
        } else if(imgsNum == 4){
            more.setVisibility(View.GONE);
            img4Container.setVisibility(View.VISIBLE);
            showNum = 4;
        } else {
            // Fewer than four images load into the first slots only; the remaining slots and the
            // fourth slot's visibility are not changed here.
            showNum = imgs.size();
            more.setVisibility(View.GONE);
        }

        // Slot index and image index match, so slot k always shows image k.
        for (int i = 0 ; i < showNum; i ++) {
            ImageView photoView = (ImageView) itemView.findViewById(resIds[i]);
            loadImage(photoView, imgs.get(i), context);
        }

    }

    //备注 ----------------- remark holder

    public static class RemarkHolder extends DynamicBaseHolder {
        private int imgSize;
        private int leftMargin;
        public RemarkHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
            imgSize = WDSystemUtils.dip2px(context,64);
            leftMargin = WDSystemUtils.dip2px(context,5);
        }

        /**
         * Renders the remark text and image strip from data.remark; data itself is passed along
         * but not read further.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            fillRemarkInfo(data.remark,data);
        }

        /**
         * Builds a fresh remark sub-view on every bind rather than reusing one, which is why the
         * base bind empties contentLayout first.
         */
        private void fillRemarkInfo(CustomerDynamic.RemarkContent item,CustomerDynamic parent) {
            // With a null root, the inflated view's own layout_ attributes are not applied, and
            // addView gives it the container's default layout params.
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_remark, null);
            TextView remarkView = (TextView) view.findViewById(R.id.subitem_remark_title);
            LinearLayout imgLayout = (LinearLayout) view.findViewById(R.id.subitem_remark_imgs_layout);
            String remark = item.remark;
            // content view inflate and set
            if(!TextUtils.isEmpty(remark)){
                remarkView.setText(remark);
                remarkView.setVisibility(View.VISIBLE);
            }else{
                remarkView.setVisibility(View.GONE);
            }

            // The image strip is shown only when the list has at least one entry, matching
            // loadImageList's non-empty precondition.
            if(item.imgs != null && !item.imgs.isEmpty()){
                imgLayout.setVisibility(View.VISIBLE);
                ArrayList<String> imgs = item.imgs;
                loadImageList(getContext(), view, imgs);
            }else{
                imgLayout.setVisibility(View.GONE);
            }

            //添加到LinearLayout
            contentLayout.addView(view);
            // Made visible after adding because the base default, and the previous bind, may have
            // left the container hidden.
            contentLayout.setVisibility(View.VISIBLE);
        }
    }



    //订单  ------------------- order holder
    public static class OrderHolder extends DynamicBaseHolder {

        public OrderHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Chooses between a multi-goods summary and a single-goods detail view by
         * orderInfo.quality, and hides the content area when there is no order content.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            final CustomerDynamic.OrderItemContent orderInfo = data.orderContent;
            if(orderInfo == null){
                contentLayout.setVisibility(View.GONE);
            }else {
                contentLayout.setVisibility(View.VISIBLE);
                View view;
                // quality 3 uses the multi-goods layout with an image strip and counts; quality 1
                // or 0 uses the single-goods layout.
                if (orderInfo.quality > 1) {
                    view = inflater.inflate(R.layout.crm_customer_dynamic_item_multile_goods, null);
                    TextView quality = (TextView) view.findViewById(R.id.multile_goods_quality);
                    TextView totalPrice = (TextView) view.findViewById(R.id.multile_goods_totalprice);

                    ArrayList<String> imgs = orderInfo.imgList;
                    // The image strip is shown only with at least one image, and loadImageList
                    // needs a non-empty list.
                    if (imgs != null && imgs.size() > 0) {
                        loadImageList(getContext(), view, imgs);
                        View goodsImgs = view.findViewById(R.id.multile_goods_imgs);
                        goodsImgs.setVisibility(View.VISIBLE);
                    } else {
                        View goodsImgs = view.findViewById(R.id.multile_goods_imgs);
                        goodsImgs.setVisibility(View.GONE);
                    }

                    // Both branches format the count through crm_order_quality and the total
                    // through crm_order_total_price, each fed from orderInfo.price.
                    quality.setText(getContext().getString(R.string.crm_order_quality, orderInfo.quality));
                    totalPrice.setText(getContext().getString(R.string.crm_order_total_price, orderInfo.price));
                } else {
                    //1) set views
                    view = inflater.inflate(R.layout.crm_customer_dynamic_item_single_goods, null);
                    ImageView photoView = (ImageView) view.findViewById(R.id.single_goods_img);
                    TextView title = (TextView) view.findViewById(R.id.single_goods_name);
                    TextView price = (TextView) view.findViewById(R.id.single_goods_price);
                    TextView quality = (TextView) view.findViewById(R.id.single_goods_quality);
                    TextView totalPrice = (TextView) view.findViewById(R.id.single_goods_totalprice);

                    //2) set data
                    //图片
                    ArrayList<String> imgs = orderInfo.imgList;
                    // Only the first image and, below, the first title are shown in the
                    // single-goods view, even if the lists hold more.
                    if (imgs != null && !imgs.isEmpty()) {
                        loadImage(photoView, imgs.get(0), getContext());
                    } else {
                        photoView.setImageResource(R.drawable.crm_default_img);
                    }

                    //商品title
                    ArrayList<String> goodsNames = orderInfo.titleList;
                    if (goodsNames != null && !goodsNames.isEmpty()) {
                        title.setText(goodsNames.get(0));
                    } else {
                        title.setText("");
                    }

                    //商品信息 amount, quality…等
                    price.setText(orderInfo.price);
                    // The unit price line above shows orderInfo.price unformatted, while this
                    // quantity and the total line use string resources.
                    quality.setText(getContext().getString(R.string.crm_order_quality, orderInfo.quality));
                    totalPrice.setText(getContext().getString(R.string.crm_order_total_price, orderInfo.price));
                }
                // Added once per bind on either branch, after the branch has filled the chosen
                // layout.
                contentLayout.addView(view);
            }
        }
    }

    //加入群组
    public static class JoinGroupHolder extends DynamicBaseHolder {

        public JoinGroupHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Shows the group card only when groupContent exists. With no group content, nothing is
         * added, and contentLayout keeps whatever visibility the previous bind set.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            CustomerDynamic.GroupContent item = data.groupContent;
            if(item != null){
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_group, null);
                ImageView groupImg = (ImageView) view.findViewById(R.id.group_img);
                TextView groupName = (TextView) view.findViewById(R.id.group_title);
                TextView member = (TextView) view.findViewById(R.id.group_member);
                TextView topic = (TextView) view.findViewById(R.id.group_topic);
                // The card shows the first image only; with no images the freshly inflated view
                // keeps the image its layout declares.
                if(item.imgList != null && !item.imgList.isEmpty()){
                    loadImage(groupImg, item.imgList.get(0), getContext());
                }
                groupName.setText(item.title);
                // Member and topic counts go into the crm_group_member and crm_group_topic
                // resource formats.
                member.setText(getContext().getString(R.string.crm_group_member,item.memberNum));
                topic.setText(getContext().getString(R.string.crm_group_topic, item.topicNum));
                contentLayout.addView(view);
            }
        }
    }

    //点赞产品, 收藏店铺
    public static class GoodsViewHolder extends DynamicBaseHolder {

        public GoodsViewHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Used for both type 117 and type 121; renders data.praiseGoods as image, title and
         * optional price.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            CustomerDynamic.GoodsItem item = data.praiseGoods;
            if(item == null) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_good, null);
                ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
                TextView goodsTitle = (TextView) view.findViewById(R.id.goods_title);
                TextView goodsPrice = (TextView)view.findViewById(R.id.goods_price);
                // Without images, the freshly inflated layout's own image stays in place.
                if(item.imgList != null && !item.imgList.isEmpty()){
                    loadImage(goodsImg, item.imgList.get(0), getContext());
                }
                if(!TextUtils.isEmpty(item.title)){
                    goodsTitle.setText(item.title);
                }else{
                    goodsTitle.setText("");
                }
                // An empty price hides the price line instead of leaving an empty row.
                if(!TextUtils.isEmpty(item.price)){
                    goodsPrice.setVisibility(View.VISIBLE);
                    goodsPrice.setText(item.price);
                }else{
                    goodsPrice.setVisibility(View.GONE);
                }
                contentLayout.addView(view);
            }
        }

    }



    //点赞日记
    public static class PraiseNoteHolder extends DynamicBaseHolder {

        public PraiseNoteHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Renders data.note as a title and a single image.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {

            final CustomerDynamic.NoteItemContent item = data.note;
            // A note without an id is treated the same as no note, and the content area is hidden.
            if(item == null || item.id == null) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
                TextView diaryTitle = (TextView) view.findViewById(R.id.note_title);
                ImageView diaryImg = (ImageView) view.findViewById(R.id.note_img);
                if(!TextUtils.isEmpty(item.title)){
                    diaryTitle.setText(item.title);
                }else{
                    diaryTitle.setText("");
                }
                // Only the first image is shown; without images the note default icon is set.
                if(item.imgList != null && item.imgList.size() > 0){
                    loadImage(diaryImg, item.imgList.get(0), getContext());
                }else{
                    diaryImg.setImageResource(R.drawable.crm_note_default_icon);
                }
                contentLayout.addView(view);
            }
        }

    }


    //点评产品
    public static class CommentHolder extends DynamicBaseHolder {

        public CommentHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Hides the content when there is no comment data, or when both the item image and the
         * title are empty. Otherwise it builds the goods header, star rating, tag line, comment
         * text and image strip.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            CustomerDynamic.CommentGoods item = data.commentGoods;
            if(item == null){
                contentLayout.setVisibility(View.GONE);
            }else if(TextUtils.isEmpty(item.itemImg) && TextUtils.isEmpty(item.title)){
                contentLayout.setVisibility(View.GONE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_comment, null);
                ImageView imgView = (ImageView) view.findViewById(R.id.header_img);
                TextView title = (TextView) view.findViewById(R.id.comment_goods_name);
                TextView price = (TextView) view.findViewById(R.id.comment_goods_price);
                ImageButton star1 = (ImageButton) view.findViewById(R.id.star1);
                ImageButton star2 = (ImageButton) view.findViewById(R.id.star2);
                ImageButton star3 = (ImageButton) view.findViewById(R.id.star3);
                ImageButton star4 = (ImageButton) view.findViewById(R.id.star4);
                ImageButton star5 = (ImageButton) view.findViewById(R.id.star5);
                View starLayout = view.findViewById(R.id.stars_layout);

                // loadImage covers an empty itemImg with the default image, since only one of
                // image or title needs to be present here.
                loadImage(imgView, item.itemImg, getContext());
                title.setText(item.title);
                price.setText(item.price);
                if(!TextUtils.isEmpty(item.score)){
                    starLayout.setVisibility(View.VISIBLE);
                    // score must be a decimal integer string. A score of "3" selects star1 to
                    // star3; values above 5 select all five, because indices past 4 match no
                    // branch.
                    int numStars = Integer.parseInt(item.score);
                    for(int index = 0; index < numStars; index ++){
                        if(index == 0) star1.setSelected(true);
                        else if(index == 1) star2.setSelected(true);
                        else if(index == 2) star3.setSelected(true);
                        else if(index == 3) star4.setSelected(true);
                        else if(index == 4) star5.setSelected(true);
                    }
                }else{
                    starLayout.setVisibility(View.GONE);
                }

                TextView tags = (TextView) view.findViewById(R.id.tags);
                ArrayList<TagInfo> tagInfos = item.tagList;
                // Tag names are joined with commas and no spaces: names a, b, c become "a,b,c"
                // before being put into the crm_dynamic_tags format.
                if(tagInfos == null || tagInfos.isEmpty()){
                    tags.setVisibility(View.GONE);
                }else{
                    tags.setVisibility(View.VISIBLE);
                    //拼标签
                    StringBuilder stringBuilder = new StringBuilder();
                    for(int index = 0; index < tagInfos.size(); index ++){
                        stringBuilder.append(tagInfos.get(index).getName());
                        // Skips the comma after the last name, so a single tag shows no separator.
                        if(index != tagInfos.size() - 1){
                            stringBuilder.append(",");
                        }
                    }
                    tags.setText(getContext().getString(R.string.crm_dynamic_tags, stringBuilder.toString()));
                }

                TextView comment = (TextView) view.findViewById(R.id.comment);
                comment.setText(item.comment);
                ArrayList<String> imgList = item.imgList;
                // The comment image strip is hidden for a null or empty list; otherwise
                // loadImageList fills the slots within this comment view.
                if(imgList == null || imgList.isEmpty()){
                    View imgs = view.findViewById(R.id.comment_imgs);
                    imgs.setVisibility(View.GONE);
                }else{
                    View imgs = view.findViewById(R.id.comment_imgs);
                    imgs.setVisibility(View.VISIBLE);
                    loadImageList(getContext(), view, imgList);
                }
                contentLayout.addView(view);
            }
        }
    }

    //买家动态
    public static class BuyerDynamicHolder extends DynamicBaseHolder {

        public BuyerDynamicHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Picks one of two sub-layouts by bhvType, and hides the content area when
         * buyerDynamicContent is null.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            CustomerDynamic.BuyerDynamicContent item = data.buyerDynamicContent;
            if(item == null){
                contentLayout.setVisibility(View.GONE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                View view;
                // bhvType 1 gets the single-image note view; any other value, including 0, gets
                // the text plus image-strip view.
                if(item.bhvType == 1){
                    view = getNoteView(item);
                }else{
                    view = getPrasieImageTextView(item);
                }
                contentLayout.addView(view);
            }
        }

        //文字+多张图片类型
        private View getPrasieImageTextView(CustomerDynamic.BuyerDynamicContent data) {
            // Inflates the buyer layout, sets the title, and shows the image strip only for a
            // non-empty list, since loadImageList needs one.
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_buyer, null);
            TextView title = (TextView) view.findViewById(R.id.buyer_title);
            LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.buyer_imgs);
            title.setText(data.title);
            ArrayList<String> imgs = data.imgList;
            if(imgs != null && !imgs.isEmpty()){
                imageLayout.setVisibility(View.VISIBLE);
                loadImageList(getContext(), view, imgs);
            }else{
                imageLayout.setVisibility(View.GONE);
            }
            return view;
        }

        //单张图片   日记类型
        private View getNoteView(CustomerDynamic.BuyerDynamicContent data) {
            // Reuses the praise-diary layout of PraiseNoteHolder, showing the first image when one
            // exists; otherwise the layout's own image is kept.
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
            TextView diaryTitle = (TextView) view.findViewById(R.id.note_title);
            ImageView diaryImg = (ImageView) view.findViewById(R.id.note_img);
            if(!TextUtils.isEmpty(data.title)){
                diaryTitle.setText(data.title);
            }else{
                diaryTitle.setText("");
            }
            // Unlike PraiseNoteHolder, no default icon is set when there are no images.
            if(data.imgList != null && data.imgList.size() > 0){
                loadImage(diaryImg, data.imgList.get(0), getContext());
            }
            return view;
        }
    }


    //优惠券关注  -------------- coupon holder
    public static class CouponHolder extends DynamicBaseHolder {

        public CouponHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Shows price, rule and range of data.coupon; item and data.coupon refer to the same
         * object here.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            final CustomerDynamic.CouponContent item = data.coupon;
            // The card is also hidden when both price and id are empty, even if rule or range hold
            // text.
            if(item == null){
                contentLayout.setVisibility(View.GONE);
            }else if(TextUtils.isEmpty(data.coupon.price) && TextUtils.isEmpty(data.coupon.id)){
                contentLayout.setVisibility(View.GONE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_coupon, null);
                TextView price = (TextView) view.findViewById(R.id.coupon_price);
                TextView rule = (TextView) view.findViewById(R.id.coupon_rule);
                TextView range = (TextView) view.findViewById(R.id.coupon_range);
                price.setText(item.price);
                rule.setText(item.couponRule);
                range.setText(item.couponRange);
                contentLayout.addView(view);
            }
        }
    }



    //标签 ------------------ tag holder
    public static class TagHolder extends DynamicBaseHolder {

        public TagHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        /**
         * Builds a flow of clickable tag chips from data.tag.tagList, one inflated chip per tag,
         * each opening that tag's detail page.
         */
        @Override
        protected void fillContentLayout(int i, CustomerDynamic data) {
            CustomerDynamic.TagItemContent item = data.tag;
            // An absent tag object, a null list and an empty list all hide the content area.
            if(item == null || item.tagList == null || item.tagList.isEmpty()){
                contentLayout.setVisibility(View.GONE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_tag, null);
                final WDFlowLayout tagGroup = (WDFlowLayout) view.findViewById(R.id.tag_layout);
                // One params object is created before the loop and given to addView for each chip,
                // with its margins set inside the loop.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for(int index = 0; index < item.tagList.size(); index++){
                    String tagName = item.tagList.get(index).getName();
                    // Copied to a final local per iteration so each chip's listener opens the
                    // detail page for its own tag id, passed under "tag_id".
                    final String tagId = item.tagList.get(index).getId();
                    View tagView = inflater.inflate(R.layout.crm_card_tag_view, null);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tag_id",tagId);
                            ((IBoostbusService)Framework.service("boostbus_service")).openPage(getContext(), "SMShopTagDetailPage", bundle);
                        }
                    });
                    tagView.setBackgroundResource(R.drawable.crm_card_tag_bg_def);
                    TextView textView = (TextView)tagView.findViewById(R.id.tag_text);
                    // Margins are plain pixel values, not converted from dp as the base holder's
                    // spacings are.
                    margin.leftMargin = 10;
                    margin.topMargin = 10;
                    tagGroup.addView(tagView, margin);
                    // A chip with an empty name is still added, with blank text.
                    if(!TextUtils.isEmpty(tagName)){
                        textView.setText(tagName);
                    }else{
                        textView.setText("");
                    }
                }
                contentLayout.addView(view);
            }
        }

    }


    // --------- order holder begin-------//
    // 多件商品订单
    public static class OrderHistoryMutileHolder extends ItemViewHolder<CustomerDynamicBase> {

        /**
         * Row views for an order with more than one item; the sub-item rows are rebuilt into
         * orderItems on each bind.
         */
        ImageView divideLine;
        TextView orderTime;
        TextView orderStatus;
        LinearLayout orderItems;

        public OrderHistoryMutileHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_item_customer_orders_multi);
        }


        /**
         * Binds only CustomerOrder data; resolveViewType routes orders with more than one item
         * here.
         */
        @Override
        protected void onBindViewHolder(int i, CustomerDynamicBase data) {
            CustomerOrder item = null;
            if (data instanceof CustomerOrder) {
                item = (CustomerOrder) data;
            }

            if (item != null) {
                setMultiItemData(i, item);
            }
        }

        /**
         * The top divider is hidden when the index argument is 0 and shown otherwise. Time and
         * status text come straight from the order.
         */
        private void setMultiItemData(int i, CustomerOrder item) {
            // set item data
            if (i == 0) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
            orderTime.setText(item.getAdd_time());
            orderStatus.setText(item.getOrder_status_cn());


            //添加订单中的subItem
            List<CustomerOrderItem> subItems = item.getItems();
            if (subItems != null && !subItems.isEmpty()) {
                // Cleared only when there are sub-items; with an empty or null list, rows from the
                // previous bind stay in the container.
                orderItems.removeAllViews();
                int itemCount = subItems.size();

                for (int index = 0; index < itemCount; index++) {
                    CustomerOrderItem subItem = subItems.get(index);
                    // Each sub-item gets a freshly inflated row; the local divideLine below
                    // belongs to that row, not to the holder's top divider field.
                    View view = View.inflate(getContext(), R.layout.crm_item_customer_orders_subitem, null);
                    ImageView itemImg = (ImageView) view.findViewById(R.id.item_image);
                    TextView itemName = (TextView) view.findViewById(R.id.item_name);
                    TextView itemPrice = (TextView) view.findViewById(R.id.item_price);
                    ImageView divideLine = (ImageView) view.findViewById(R.id.subitem_line);

                    loadImage(itemImg, subItem.getImg(), getContext());
                    itemName.setText(subItem.getDetail());
                    // The row price is the item's total price, formatted through crm_total_money.
                    itemPrice.setText(getContext().getString(R.string.crm_total_money, subItem.getTotal_price()));

                    // With 3 items, rows 0 and 1 show their bottom line and row 2 hides it, so no
                    // line trails the last row.
                    if(index == itemCount - 1){
                        divideLine.setVisibility(View.GONE);
                    }else{
                        divideLine.setVisibility(View.VISIBLE);
                    }
                    orderItems.addView(view);
                }
            }
        }

        @Override
        protected void onViewCreated(View view) {
            divideLine = (ImageView) view.findViewById(R.id.divide_line);
            orderTime = (TextView) view.findViewById(R.id.order_time);
            orderStatus = (TextView) view.findViewById(R.id.order_status);
            orderItems = (LinearLayout) view.findViewById(R.id.order_items);
        }
    }

    // 单件商品订单
    public static class OrderHistorySingleHolder extends ItemViewHolder<CustomerDynamicBase> {

        /**
         * Row views for an order shown with at most one item; all are bound in place, without
         * inflating sub-views.
         */
        ImageView divideLine;
        TextView orderTime;
        TextView orderStatus;
        ImageView itemImage;
        TextView itemName;
        TextView itemPrice;
        ImageView subitemLine;

        public OrderHistorySingleHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_item_customer_orders_single);
        }


        /**
         * Binds only CustomerOrder data; resolveViewType routes orders with zero or one item here.
         */
        @Override
        protected void onBindViewHolder(int i, CustomerDynamicBase data) {
            CustomerOrder item = null;
            if (data instanceof CustomerOrder) {
                item = (CustomerOrder) data;
            }

            if (item != null) {
                setSingleItemData(i, item);
            }
        }

        private void setSingleItemData(int i, CustomerOrder item) {

            // Same top divider rule as the multi-item holder: hidden when the index argument is 0.
            // The sub-item line is always hidden in this layout.
            if (i == 0) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
            // 单商品默认不展示分隔符
            subitemLine.setVisibility(View.GONE);

            orderTime.setText(item.getAdd_time());
            orderStatus.setText(item.getOrder_status_cn());

            List<CustomerOrderItem> subItems = item.getItems();
            // With no items, the image, name and price views are hidden, so the row shows only
            // time and status.
            if (subItems != null && !subItems.isEmpty()) {
                itemImage.setVisibility(View.VISIBLE);
                itemName.setVisibility(View.VISIBLE);
                itemPrice.setVisibility(View.VISIBLE);
                // Only the first item is read; resolveViewType sends lists larger than one to the
                // multi-item holder.
                CustomerOrderItem subItem = subItems.get(0);
                loadImage(itemImage, subItem.getImg(), getContext());
                itemName.setText(subItem.getDetail());
                itemPrice.setText(getContext().getString(R.string.crm_total_money, subItem.getTotal_price()));
            }else{
                itemImage.setVisibility(View.GONE);
                itemName.setVisibility(View.GONE);
                itemPrice.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onViewCreated(View view) {
            divideLine = (ImageView) view.findViewById(R.id.divide_line);
            orderTime = (TextView) view.findViewById(R.id.order_time);
            orderStatus = (TextView) view.findViewById(R.id.order_status);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemPrice = (TextView) view.findViewById(R.id.item_price);
            subitemLine = (ImageView) view.findViewById(R.id.subitem_line);
        }
    }

    // --------- order holder end-------//

    // --------- buy goods holder begin-------//
    public static class BuyGoodsHolder extends ItemViewHolder<CustomerDynamicBase> {

        /**
         * Views for one bought-goods row: image, name, price and purchase count.
         */
        ImageView imageView;
        TextView goodsNameView;
        TextView goodsPriceView;
        TextView goodsFrequencyView;

        public BuyGoodsHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_item_buy_goods);
        }


        /**
         * Binds only BuyGoodsItem data; resolveViewType assigns type 300, which getItemViewHolder
         * maps to this class.
         */
        @Override
        protected void onBindViewHolder(int i, CustomerDynamicBase data) {
            BuyGoodsItem item = null;
            if (data instanceof BuyGoodsItem) {
                item = (BuyGoodsItem) data;
            }

            if (item != null) {

                // An empty img_head shows the default image through loadImage.
                loadImage(imageView, item.img_head, getContext());

                if (!TextUtils.isEmpty(item.item_name)) {
                    goodsNameView.setText(item.item_name);
                } else {
                    goodsNameView.setText("");
                }

                // Price and purchase count are wrapped in their string formats only when
                // non-empty; otherwise each field is cleared so recycled text does not remain.
                if (!TextUtils.isEmpty(item.price)) {
                    goodsPriceView.setText(getContext().getString(R.string.crm_total_money, item.price));
                } else {
                    goodsPriceView.setText("");
                }

                // purchase_num is a string and is passed to the crm_buy_goods_frequency format
                // unparsed.
                if (!TextUtils.isEmpty(item.purchase_num)) {
                    goodsFrequencyView.setText(getContext().getString(R.string.crm_buy_goods_frequency, item.purchase_num));
                } else {
                    goodsFrequencyView.setText("");
                }
            }
        }

        /**
         * Looks up the four views from the bought-goods layout that onBindViewHolder fills.
         */
        @Override
        protected void onViewCreated(View view) {
            imageView = (ImageView) view.findViewById(R.id.buy_goods_img);
            goodsNameView = (TextView) view.findViewById(R.id.buy_goods_name);
            goodsPriceView = (TextView) view.findViewById(R.id.buy_goods_price);
            goodsFrequencyView = (TextView) view.findViewById(R.id.buy_goods_frequency);
        }
    }
    // --------- buy goods holder end-------//
}
