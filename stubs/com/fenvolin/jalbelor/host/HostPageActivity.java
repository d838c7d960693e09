package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.R;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.payment.api.WDPayResult;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;
import com.qualator.framework.Framework;

import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for a host page outside the plug-in (IM chat, shop tags, ...): shows its alias and extras.
 * The host pages the plug-in waits on offer the backend's records to choose from and answer with the
 * one tapped: the goods picker (an item, as its result), the SMS recipients page (a customer group or
 * a customer's phone) and the shop-member page (a member level), both by Flutter broadcast, and the
 * web page of the shop's coupons (the config's h5/url/coupons_list: a coupon's id, in a message to the
 * page its identifier names, with its source). The
 * cashier takes no payment: it hands back "closed" (10000), and the order stays as the backend has it.
 */
public class HostPageActivity extends Activity {

    public static final String ALIAS = "host_page_alias";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_page);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.host_page_alias)).setText(extras.getString(ALIAS));
        LinearLayout list = findViewById(R.id.host_page_extras);
        for (String key : new TreeSet<>(extras.keySet())) {
            if (!ALIAS.equals(key)) {
                TextView line = new TextView(this);
                line.setText(key + " = " + extras.get(key));
                list.addView(line);
            }
        }
        String alias = extras.getString(ALIAS, "");
        if ("CRMGoodsListPage".equals(alias)) {
            for (Object record : Backend.records("items")) {
                JSONObject item = (JSONObject) record;
                JSONObject data = new JSONObject();
                data.put("itemID", item.getString("itemId"));
                data.put("itemName", item.getString("title"));
                data.put("img", item.getString("img"));
                data.put("src_img", item.getString("img"));
                data.put("h5url", "https://shop.example/item/" + item.getString("itemId"));
                choice(list, item.getString("title"), () -> setResult(RESULT_OK, new Intent().putExtra("data", data.toJSONString())));
            }
        } else if ("SMSGroupChosenPage".equals(alias)) {
            for (String[] group : Backend.SEGMENTS) {
                int num = 0;
                for (Object customer : Backend.records("customers")) {
                    num += group[0].equals(((JSONObject) customer).getString("category")) ? 1 : 0;
                }
                JSONObject crowd = new JSONObject();
                crowd.put("name", group[1]);
                crowd.put("num", num);
                crowd.put("businessId", "");
                crowd.put("enterType", group[0]);
                crowd.put("levelType", 0);
                choice(list, group[1], () -> broadcast("crm_sms_group_chosen_select_crowd",
                        new JSONObject().fluentPut("crm_sms_group_chosen_select_crowd", crowd)));
            }
            for (Object record : Backend.records("customers")) {
                String phone = ((JSONObject) record).getString("telephone");
                choice(list, phone, () -> broadcast("crm_sms_group_chosen_select_phone",
                        new JSONObject().fluentPut("crm_sms_group_chosen_select_phone", List.of(phone))));
            }
        } else if ("CRMShopMemberPage".equals(alias)) {
            for (Object record : Backend.shop().getJSONArray("memberLevels")) {
                JSONObject level = (JSONObject) record;
                choice(list, level.getString("name"), () -> broadcast("SelectShopMemberResult",
                        new JSONObject().fluentPut("type", level.getIntValue("level")).fluentPut("businessId", "")));
            }
        } else if ("webView".equals(alias) && extras.getString("url", "").startsWith(
                AppConfigAgent.getConfigParams(this, "h5", "url", "coupons_list"))) {
            Uri url = Uri.parse(extras.getString("url"));
            for (Object record : Backend.records("coupons")) {
                JSONObject coupon = (JSONObject) record;
                if ("shop".equals(coupon.getString("kind"))) {
                    choice(list, coupon.getString("title"), () -> ((IBoostbusService) Framework.service("boostbus_service"))
                            .sendMessageToPage(url.getQueryParameter("identifier"), new Intent()
                                    .putExtra("source", url.getQueryParameter("source"))
                                    .putExtra("data", new JSONObject().fluentPut("id", coupon.getString("id")).toJSONString())));
                }
            }
        } else if ("PayEntryPage".equals(alias)) {
            TextView line = new TextView(this);
            line.setText("No payment is taken here");
            list.addView(line);
            setResult(RESULT_OK, new Intent().putExtra("result", new WDPayResult(10000, "closed")));
        }
    }

    /** A record to choose: tapped, it gives the answer and closes the page. */
    private void choice(LinearLayout list, String text, Runnable answer) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, 24, 0, 24);
        line.setOnClickListener(v -> {
            answer.run();
            finish();
        });
        list.addView(line);
    }

    private void broadcast(String name, JSONObject params) {
        sendBroadcast(new Intent(FlutterBroadcastHelper.ACTION).setPackage(getPackageName())
                .putExtra("name", name).putExtra("params", params.toJSONString()));
    }
}
