/*
 * Static helpers for the customer screens: routing URLs either to the hybrid bridge handler or to
 * an in-app web page, launching external apps with a fallback download dialog, loading images and
 * bitmaps through Glide or the framework image service, simple dialogs, date parsing, unit
 * conversion, logging and small widget helpers. The methods are independent of each other apart
 * from a few internal calls. The only shared state is a cached DisplayMetrics, the logger and an
 * atomic sequence counter.
 */
package com.fenvolin.jalbelor.customer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomerUtils {

    /**
     * Bridge URLs are passed to the bridge handler for this context; anything else opens an in-app
     * web page with the URL under the key url.
     */
    public static void openUrl(Context c, String url){
        if (WDBridgeUtil.isBridgeUrl(url)){
            WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(c));
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            WDWebPageHelper.openWebPage(c, bundle);
        }
    }

    /**
     * The app's own storage folder: on external storage when there is one, else its private files.
     */
    public static String getStoragePath(Context c) {
        java.io.File dir = c.getExternalFilesDir(null);
        return (dir != null ? dir : c.getFilesDir()).getAbsolutePath();
    }

    /**
     * 已废弃，打开H5请调用openUrl方法
     */
    @Deprecated
    public static void openUrlCompat(Context c, String url){
        if (WDBridgeUtil.isBridgeUrl(url)){
            WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(c));
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            WDWebPageHelper.openWebPage(c, bundle);
        }
    }

    public static void openBuyerUrl(Context c, String scheme, String androidDownloadUrl, String downloadText) {
        // The scheme arrives URL-encoded, so it is decoded before any check. A bridge URL is
        // handled in-app. A scheme with the checked buyer-app prefix tries the external app and
        // falls back to the download prompt. Any other scheme is ignored.
        String decodeScheme = WDHttpUtils.urlDecode(scheme);
        if (WDBridgeUtil.isBridgeUrl(decodeScheme)) {
            WDBridgeUtil.handleBridgeUrl(decodeScheme, new BridgePageHandler(c));
        }else if (decodeScheme.startsWith("weidianbuyer")) {
            showDownloadPrompt(c, decodeScheme, androidDownloadUrl, downloadText);
        }
    }

    /**
     * 尝试在外部打开deepLinkUrl，失败时弹出下载提示
     */
    public static void showDownloadPrompt(final Context c, String deepLinkUrl, final String downloadUrl, String downloadText){
        // A successful external launch ends here; openInExternalApp also returns false for a null
        // context, so the null check below still runs after it.
        if (openInExternalApp(c, deepLinkUrl)){
            return;
        }
        if (TextUtils.isEmpty(downloadUrl) || c == null){
            return;
        }
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(c);
        // An empty text falls back to a built-in message.
        if (TextUtils.isEmpty(downloadText)){
            downloadText = "请先安装示例商城买家版";
        }
        builder.setMessage(downloadText);
        builder.setPositiveButton(c.getResources().getString(R.string.crm_com_download),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(downloadUrl)) {
                    WDToastUtils.show(c, c.getResources().getString(R.string.crm_jump_des_not_exist), Toast.LENGTH_SHORT);
                } else {
                    Bundle myBundle = new Bundle();
                    myBundle.putString("url", downloadUrl);
                    WDWebPageHelper.openWebPage(c, myBundle);
                }
            }
        });
        builder.setNegativeButton(c.getResources().getString(R.string.crm_com_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        TextAlertDialog textDialog = (TextAlertDialog) builder.create();
        textDialog.show();
    }

    /**
     * 将scheme在外部打开
     * @return 如果能在外部成功打开scheme，则返回true，否则返回false
     */
    public static boolean openInExternalApp(Context c, String scheme){
        if(c == null || TextUtils.isEmpty(scheme)){
            return false;
        }

        try {
            Uri uri = Uri.parse(scheme);
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity checks that some installed activity can handle the URI before
            // starting it, so an unhandled scheme returns false instead of throwing.
            if (schemeIntent.resolveActivity(c.getPackageManager()) != null) {
                c.startActivity(schemeIntent);
                return true;
            }
        }catch (Exception ex){
            // Parse or launch failures are reported through the business exception handler and end
            // as false.
            WDBusinessUtils.dealWithException(ex);
        }

        return false;
    }

    /**
     * loadBitmap 方法  参数依次为：context, imageUrl.
     * 	 	   loadBitmapSized 方法  参数依次为：context, imageUrl, width, height.
     */
    public static Bitmap loadBitmap(Context context, String imageUrl) {
        // SIZE_ORIGINAL for both sides asks Glide for the image at its own pixel size.
        return loadBitmapSized(context, imageUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public static Bitmap loadBitmapSized(Context context, String imageUrl, int width, int height) {
        Bitmap bitmap = null;
        try {

            // get() blocks the calling thread until Glide finishes the load; interruption or a
            // failed load gives null rather than an exception.
            bitmap = Glide.with(context).as(Bitmap.class).load(imageUrl)
                    .into(width, height).get();
        } catch (InterruptedException | ExecutionException e) {
            bitmap = null;
        }
        return bitmap;
    }

    public static void loadCompoundDrawable( final Context context,  final TextView textView, String imageUrl){
        loadCompoundDrawableAt(context,textView,imageUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, DrawableDirection.RIGHT);
    }

    /**
     * 设置textview的图标
     * @param width  Target.SIZE_ORIGINAL为图片原始宽高
     * @param direction 方向
     */
    public static void loadCompoundDrawableAt( final Context context,  final TextView textView, String imageUrl, int width, int height, final DrawableDirection direction){
        // The load runs asynchronously; the drawable is attached only when Glide delivers it, and
        // nothing is set on the view if no resource arrives.
        Glide.with(context).asDrawable().load(imageUrl).into(new SimpleTarget<Drawable>(width, height) {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                this.applyDrawable(resource, transition);
            }

            public void applyDrawable(Drawable image, Transition<? super Drawable> transition) {
                Drawable left = null, right = null, top = null, bottom = null;
                // Bounds scale the intrinsic size by half the screen density. Example: density 3
                // gives factor 1.5, so a 40x20 drawable is set to 60x30 pixels; the int cast
                // truncates fractions.
                float dense = context.getResources().getDisplayMetrics().density/2;
                image.setBounds(0, 0, (int)(dense*image.getIntrinsicWidth()), (int)(dense*image.getIntrinsicHeight()));
                switch (direction) {
                    case LEFT:
                        left = image; break;
                    case RIGHT:
                        right = image; break;
                    case TOP:
                        top = image; break;
                    case BOTTOM:
                        bottom = image; break;
                }
                // Only the chosen side gets the drawable; the other three are set to null, so any
                // earlier compound drawables on the view are cleared.
                textView.setCompoundDrawables(left,top,right,bottom);
            }
        });
    }

    /**
     * CRM业务统一加载图片方式，当url为空时显示默认图
     */
    public static void loadImage(ImageView imageView, String imageUrl, Context context) {
        // An empty URL shows the default image at once instead of starting a request.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.crm_default_img);
            return;
        }
        loadImageWithPlaceholder(imageView, imageUrl, context, R.drawable.crm_default_img);
    }

    /**
     * CRM业务统一加载图片方式，在image_service的基础上增加对参数的安全性检查
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String imageUrl, Context context, int defaultResId) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        IImageService imageService = (IImageService) Framework.service("image_service");
        // Decodes as RGB_565 with the given placeholder and requests the original size.
        imageService.with(context).placeholder(defaultResId).decodeFormat(Format.RGB_565)
                .load(imageUrl).size(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
    }

    public static void loadImageRgb565(ImageView imageView, String imageUrl, Context context) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.crm_default_img);
            return;
        }
        IImageService imageService = (IImageService) Framework.service("image_service");
        // Same as loadImageWithPlaceholder with the default image, but without the explicit size
        // call.
        imageService.with(context).placeholder(R.drawable.crm_default_img).decodeFormat(Format.RGB_565)
                .load(imageUrl).into(imageView);
    }

    /**
     * 解析日期
     * @param regex 表示分割符
     * @param dateStr be like "yyyy-MM-dd" or "yyyy/MM/dd"
     * @return return null if date is "1900-01-01"
     */
    public static Calendar parseDate(String regex,SimpleDateFormat sdf,String dateStr){
        Calendar calendar = Calendar.getInstance();
        if (sdf==null){
            return null;
        }
        if (TextUtils.isEmpty(dateStr) || TextUtils.equals(dateStr, "1900-01-01")) {
            return null;
        }
        // The text is split by the regex and needs at least three numeric parts in year, month,
        // day order. The month is reduced by one because Calendar months start at 0. Time-of-day
        // fields keep the current time from getInstance.
        String[] dates = dateStr.split(regex);
        int year = Integer.valueOf(dates[0],10);
        int month = Integer.valueOf(dates[1],10) - 1;
        int day = Integer.valueOf(dates[2],10);
        calendar.set(year,month,day);
        return calendar;
    }

    public static void showMessageDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.crm_com_iknown),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The OK button's handler is empty; the builder shows the dialog directly.
        builder.show();
    }

    /**
     * Returns the builder unshown so the caller can adjust it before showing.
     */
    public static TextAlertDialog.Builder createNoCustomerDialog(Context context) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.crm_visitor_no_customer_info));
        builder.setPositiveButton(context.getString(R.string.crm_com_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }

    //分享渠道的显示名称
    public static String getShareTypeName(ShareType shareType) {
        // Any other type, including null, maps to an empty string.
        if (shareType == ShareType.IM_CONTACTS) {
            return "消息";
        } else if (shareType == ShareType.MOMENT) {
            return "朋友圈";
        } else if (shareType == ShareType.WECHAT) {
            return "微信好友";
        } else if (shareType == ShareType.QQ) {
            return "QQ好友";
        } else if (shareType == ShareType.QZONE) {
            return "QQ空间";
        } else if (shareType == ShareType.WEIBO) {
            return "新浪微博";
        }
        return "";
    }

    private static DisplayMetrics displayMetrics;

    public static float dipToPx(Context mContext, float dp) {
        if(mContext==null){
            return dp;
        }
        // The metrics of the first non-null context are cached, and every later call uses that
        // cached density. A null context returns dp unchanged.
        if (displayMetrics == null) {
            displayMetrics = mContext.getResources().getDisplayMetrics();
        }
        return (dp * displayMetrics.density);
    }

    public static void sendIntentToPage(Intent intent, String... pageNames) {
        // Looks up the page-messaging service by name at each call and forwards the intent to the
        // named pages.
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.sendMessageToPage(pageNames, intent);
    }

    /** @return Height of the view, in pixels.*/
    public static int measureViewHeight(View v) {
        measureView(v);
        return v.getMeasuredHeight();
    }

    private static void measureView(View v) {
        // Both measure specs use UNSPECIFIED mode, so the view reports its natural content size
        // with no parent limit.
        v.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private final static Logger LOGGER = Logger.getLogger("customer");

    public static void logEventForClass(Class<?> clz, Object...args) {
        // Each of these three event helpers logs its arguments under the customer tag with its own
        // fixed event id.
        LOGGER.eu("customer", "1001029302", args);
    }

    public static void logEventForClassAlt(Class<?> clz, Object...args) {
        LOGGER.eu("customer", "1001029303", args);
    }

    public static void logEvent(Object...args) {
        LOGGER.eu("customer", "1001029305", args);
    }

    public static void logInfo(String message) {
        // Writes an info-level message to the customer logger.
        Logger.getLogger("customer").i(message);
    }


    /**
     * Holds the next id to hand out; starting at 1 makes the first id 1.
     */
    private static final AtomicInteger sequence = new AtomicInteger(1);

    /**
     * 获取一个ID每次调用获得的值都是递增的
     */
    public static int nextSequenceId() {
        for (;;) {
            int current = sequence.get();
            int next = current + 1;
            // Ids cycle through 1..0xffffff: after returning 0xffffff the stored value wraps back
            // to 1, so zero and negatives never appear.
            if(next > 0xffffff) {
                next = 1;
            }
            // compareAndSet fails if another thread took an id in between, and the loop then
            // retries with the fresh value, so concurrent callers never get the same id within a
            // cycle.
            if (sequence.compareAndSet(current, next))
                return current;
        }
    }

    /**
     * 是否是recycleView滑动到顶部
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        boolean ret ;
        try {
            ret = false;
            // Top means the first visible adapter position is 0 and the first child sits exactly
            // at y 0; other layout managers always yield false.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                float childY = recyclerView.getChildAt(0).getY();
                if (childY == 0.0F && firstVisiblePosition == 0) {
                    ret = true;
                }
            }
        } catch (Exception ex) {
            // Any exception, such as an empty list with no child at index 0, is treated as not at
            // top.
            ret = false;
        }
        return ret;
    }

    public static String urlEncode(String str) {
        try {
            // Form-encodes in UTF-8, so spaces become + and reserved characters become percent
            // escapes; if the charset is refused the input is returned as is.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Which side of a TextView loadCompoundDrawableAt places the drawable on.
     */
    public enum DrawableDirection{
        LEFT,RIGHT,TOP,BOTTOM
    }

    /**
     * 设置圆角背景
     */
    public static GradientDrawable createRoundedBackground(int cornerRadius, int color, boolean fill, int strokeWidth) {
        // GradientDrawable takes eight radii, an x and y value for each of the four corners
        // starting top-left, so one radius rounds every corner equally.
        float[] radii = { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius };
        GradientDrawable backGround = new GradientDrawable();
        backGround.setCornerRadii(radii);
        // Filled mode paints the color with no stroke; outline mode keeps the inside transparent
        // and draws a stroke of strokeWidth in the color.
        backGround.setColor(fill ? color : Color.TRANSPARENT);
        backGround.setStroke(fill ? 0 : strokeWidth, color);
        return backGround;
    }
}
