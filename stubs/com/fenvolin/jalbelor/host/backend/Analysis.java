package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Backend stand-in: the customer data detail (didataserver). The period is the last 7 or 30 days up
 * to yesterday, or the start and end dates given (yyyy/MM/dd). Figures come from the records: a
 * customer is new on the day it was added (added_days_ago), an order counts on its pay day. Two
 * charts: new customers (channels all, followers, buyers; sources by segment) and orders with their
 * buyers. A chart tab asks for its one chart in the channel chosen. The six overall figures are
 * compared with the period of the same length before.
 */
final class Analysis {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final String[] COLORS = {"F5A623", "7ED321", "D0021B", "9013FE"};

    private Analysis() {
    }

    static void register() {
        Backend.handle("didataserver/businessAnalysis.queryCustomerInfo", params -> {
            LocalDate end;
            LocalDate start;
            String day = Backend.required(params, "day");
            if ("0".equals(day)) {
                try {
                    start = LocalDate.parse(Backend.required(params, "startDate"), DAY);
                    end = LocalDate.parse(Backend.required(params, "endDate"), DAY);
                } catch (DateTimeParseException e) {
                    throw new Backend.BackendException("Dates are written as yyyy/MM/dd");
                }
            } else if ("7".equals(day) || "30".equals(day)) {
                end = LocalDate.now().minusDays(1);
                start = end.minusDays(Integer.parseInt(day) - 1);
            } else {
                throw new Backend.BackendException("No such period: " + day);
            }
            if (start.isAfter(end)) {
                throw new Backend.BackendException("The period ends before it starts");
            }
            String tab = params.getString("chartTabId");
            String channel = params.getString("channelId");
            JSONObject reply = new JSONObject();
            reply.put("startDate", start.format(DAY));
            reply.put("endDate", end.format(DAY));
            JSONArray charts = new JSONArray();
            if (!"2".equals(tab)) {
                charts.add(newCustomers(start, end, "1".equals(tab) ? channel : null));
            }
            if (!"1".equals(tab)) {
                charts.add(orders(start, end));
            }
            reply.put("lineChartList", charts);
            reply.put("overallData", overall(start, end));
            return reply;
        });
    }

    private static LocalDate added(JSONObject customer) {
        return LocalDate.now().minusDays(customer.getIntValue("added_days_ago"));
    }

    private static LocalDate paid(JSONObject order) {
        return LocalDate.parse(order.getString("pay_time"), Reputation.TIME);
    }

    private static Predicate<JSONObject> channel(String channel) {
        if ("1".equals(channel)) {
            return customer -> customer.getBooleanValue("shop_follower");
        }
        if ("2".equals(channel)) {
            return customer -> customer.getIntValue("buy_times") > 0;
        }
        return customer -> true;
    }

    private static JSONObject newCustomers(LocalDate start, LocalDate end, String channel) {
        Predicate<JSONObject> in = channel(channel);
        List<JSONObject> added = Customers.where(customer -> !added(customer).isBefore(start)
                && !added(customer).isAfter(end) && in.test(customer));
        int total = added.size();
        JSONArray points = new JSONArray();
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            int count = 0;
            for (JSONObject customer : added) {
                count += added(customer).equals(date) ? 1 : 0;
            }
            points.add(point(date, count));
        }
        JSONObject detail = chart("1", "New customers", "Customers added to the shop each day", start, end,
                series("", " new", "FFFFFF", points));
        detail.put("total", String.valueOf(total));
        detail.put("per", " people");
        JSONArray tabs = new JSONArray();
        String[] names = {"All", "Followers", "Buyers"};
        for (int i = 0; i < names.length; i++) {
            tabs.add(Reputation.param("id", String.valueOf(i), "name", names[i]));
        }
        detail.put("channelDataList", tabs);
        JSONArray sources = new JSONArray();
        for (int i = 0; i < Backend.SEGMENTS.length; i++) {
            int count = 0;
            for (JSONObject customer : added) {
                count += Backend.SEGMENTS[i][0].equals(customer.getString("category")) ? 1 : 0;
            }
            JSONObject source = Reputation.param("name", Backend.SEGMENTS[i][1], "numShow", String.valueOf(count),
                    "color", COLORS[i], "percent", total == 0 ? "0%" : count * 100 / total + "%");
            source.put("num", (float) count);
            sources.add(source);
        }
        detail.put("pieChartDataList", sources);
        return detail;
    }

    private static JSONObject orders(LocalDate start, LocalDate end) {
        JSONArray orderPoints = new JSONArray();
        JSONArray buyerPoints = new JSONArray();
        int total = 0;
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            int count = 0;
            Set<String> buyers = new HashSet<>();
            for (JSONObject order : Reputation.all("orders")) {
                if (paid(order).equals(date)) {
                    count++;
                    buyers.add(order.getString("buyer_id"));
                }
            }
            total += count;
            orderPoints.add(point(date, count));
            buyerPoints.add(point(date, buyers.size()));
        }
        JSONObject detail = chart("2", "Orders", "Orders paid each day and the buyers who paid", start, end,
                series("", " orders", "FFFFFF", orderPoints), series("", " buyers", "F8E71C", buyerPoints));
        detail.put("total", String.valueOf(total));
        detail.put("per", " orders");
        return detail;
    }

    private static JSONObject chart(String id, String title, String guide, LocalDate start, LocalDate end, JSONObject... dailys) {
        JSONObject chart = Reputation.param("horizontalBegin", start.format(DAY), "horizontalEnd", end.format(DAY));
        chart.put("dailys", List.of(dailys));
        JSONObject detail = Reputation.param("id", id, "title", title, "guide", guide);
        detail.put("charts", List.of(chart));
        return detail;
    }

    private static JSONObject series(String prefix, String suffix, String color, JSONArray points) {
        JSONObject daily = Reputation.param("perPrefix", prefix, "perSuffix", suffix, "color", color);
        daily.put("data", points);
        return daily;
    }

    private static JSONObject point(LocalDate date, int value) {
        return Reputation.param("key", date.format(DAY), "value", String.valueOf(value));
    }

    /** New customers, followers, buyers, all customers, orders and paying buyers, each against the period before. */
    private static JSONArray overall(LocalDate start, LocalDate end) {
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        int[] now = figures(start, end);
        int[] before = figures(start.minusDays(days), start.minusDays(1));
        String[][] names = {{"New customers", "people"}, {"New followers", "people"}, {"New buyers", "people"},
                {"All customers", "people"}, {"Orders", "orders"}, {"Paying buyers", "people"}};
        JSONArray items = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject item = Reputation.param("key", names[i][0], "per", names[i][1], "value", String.valueOf(now[i]),
                    "dayNumStr", "Before: " + before[i],
                    "ratio", before[i] == 0 ? "-" : (now[i] - before[i]) * 100 / before[i] + "%");
            item.put("sort", now[i] > before[i] ? 1 : now[i] < before[i] ? 0 : 2);
            items.add(item);
        }
        return items;
    }

    private static int[] figures(LocalDate start, LocalDate end) {
        int[] figures = new int[6];
        for (JSONObject customer : Reputation.all("customers")) {
            LocalDate date = added(customer);
            if (!date.isAfter(end)) {
                figures[3]++;
                if (!date.isBefore(start)) {
                    figures[0]++;
                    figures[1] += channel("1").test(customer) ? 1 : 0;
                    figures[2] += channel("2").test(customer) ? 1 : 0;
                }
            }
        }
        Set<String> buyers = new HashSet<>();
        for (JSONObject order : Reputation.all("orders")) {
            LocalDate date = paid(order);
            if (!date.isBefore(start) && !date.isAfter(end)) {
                figures[4]++;
                buyers.add(order.getString("buyer_id"));
            }
        }
        figures[5] = buyers.size();
        return figures;
    }
}
