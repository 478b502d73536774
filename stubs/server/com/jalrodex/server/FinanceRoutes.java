/*
 * Part of the stand-in for the app's back end (see StubServer): the chief's income and outlay
 * records ("bills"), recording a bill against a sales order, and the material and product stock
 * by order: the leader's "materialStocks" (quantity booked in, outQuantity used by production
 * orders) and "warehouses" (inStock, outStock), with the sales order's workflow (see SaleRoutes).
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FinanceRoutes {
    private static final int PAGE = 10;

    static void register(StubServer s) {
        // records, newest first, a page at a time
        s.route("/manager_bill/list", r -> {
            r.member();
            JsonArray rows = new JsonArray();
            JsonArray bills = s.list("bills");
            for (int i = bills.size() - 1; i >= 0; i--) {
                JsonObject bill = bills.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("operator", operator(s, bill));
                row.addProperty("money", money(bill));
                row.addProperty("createDate", str(bill, "date"));
                row.addProperty("link", "jalrodex://incomeDetail?recordId=" + str(bill, "billId"));
                rows.add(row);
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_bill", r -> {
            r.member();
            JsonObject bill = s.get("bills", "billId", r.need("recordId", "记录不存在"));
            JsonObject data = new JsonObject();
            data.addProperty("operator", operator(s, bill));
            data.addProperty("money", money(bill));
            data.addProperty("createDate", str(bill, "date"));
            data.add("images", bill.has("photos") ? bill.get("photos") : new JsonArray());
            JsonObject order = str(bill, "orderId").isEmpty() ? null : s.find("orders", "orderId", str(bill, "orderId"));
            if (order != null) {
                JsonObject row = orderRow(s, order);
                row.addProperty("createDate", str(order, "createdAt"));
                data.add("order", row);
            }
            return data;
        });
        // a received amount with its proofs, linked to an order or not
        s.route("/manager_bill/create", r -> {
            JsonObject user = r.member();
            String amount = r.need("amount", "请填写新收款");
            double value;
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value <= 0) {
                throw new StubServer.Fail(1001, "请修改新收款");
            }
            JsonArray photos = r.param("images").isEmpty() ? new JsonArray() : JsonParser.parseString(r.param("images")).getAsJsonArray();
            if (photos.size() == 0) {
                throw new StubServer.Fail(1001, "请先上传凭证");
            }
            String orderId = r.param("orderId");
            if (!orderId.isEmpty()) {
                s.get("orders", "orderId", orderId);
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", "b" + s.newId());
            bill.addProperty("orderId", orderId);
            bill.addProperty("amount", value);
            bill.addProperty("type", "income");
            bill.add("photos", photos);
            bill.addProperty("note", "");
            bill.addProperty("date", LocalDate.now().toString());
            bill.add("userId", user.get("userId"));
            s.list("bills").add(bill);
            JsonObject data = new JsonObject();
            data.add("billId", bill.get("billId"));
            return data;
        });
        // orders whose number, name or customer holds the keyword
        s.route("/manager_bill/search", r -> {
            r.member();
            String keyword = r.param("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                JsonObject row = orderRow(s, order);
                if (keyword.isEmpty() || str(order, "orderId").contains(keyword) || str(order, "name").contains(keyword)
                        || str(row, "customer").contains(keyword)) {
                    row.addProperty("orderId", str(order, "orderId"));
                    row.addProperty("createDate", str(order, "createdAt"));
                    list.add(row);
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/manager_material/list", r -> {
            r.member();
            return StubServer.listOf(stockRows(s, "materialStocks", "quantity", "outQuantity", "chiefMaterialDetail"));
        });
        s.route("/manager_material", r -> {
            r.member();
            JsonObject order = s.get("orders", "orderId", r.need("orderId", "订单不存在"));
            JsonObject data = stockDetail(s, "materialStocks", "quantity", "outQuantity", order);
            JsonArray images = new JsonArray();
            for (JsonObject material : byOrder(s, "materialStocks").getOrDefault(str(order, "orderId"), new ArrayList<>())) {
                if (material.has("images")) {
                    images.addAll(material.getAsJsonArray("images"));
                }
            }
            data.add("images", images);
            data.add("workflow", SaleRoutes.workflowOf(s, str(order, "orderId")));
            return data;
        });
        s.route("/manager_product/list", r -> {
            r.member();
            return page(stockRows(s, "warehouses", "inStock", "outStock", "productDetail"), r.param("wp"));
        });
        s.route("/manager_product", r -> {
            r.member();
            JsonObject order = s.get("orders", "orderId", r.need("orderId", "订单不存在"));
            JsonObject data = stockDetail(s, "warehouses", "inStock", "outStock", order);
            data.add("properties", SaleRoutes.workflowOf(s, str(order, "orderId")).get("properties"));
            return data;
        });
    }

    /** One page of the rows from index wp; the answer's wp is where the next page starts. */
    private static JsonObject page(JsonArray rows, String wp) {
        int from = wp.isEmpty() ? 0 : Integer.parseInt(wp);
        int to = Math.min(rows.size(), from + PAGE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("wp", String.valueOf(to));
        data.addProperty("isEnd", to >= rows.size());
        return data;
    }

    /** The stock records (materials or products) of each order, in the order first booked. */
    private static Map<String, List<JsonObject>> byOrder(StubServer s, String collection) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement element : s.list(collection)) {
            JsonObject item = element.getAsJsonObject();
            if (!str(item, "orderId").isEmpty()) {
                groups.computeIfAbsent(str(item, "orderId"), k -> new ArrayList<>()).add(item);
            }
        }
        return groups;
    }

    /** One row per order with stock: its customer, ordered quantity and stock (booked in less out). */
    private static JsonArray stockRows(StubServer s, String collection, String inKey, String outKey, String host) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : byOrder(s, collection).entrySet()) {
            JsonObject order = s.find("orders", "orderId", group.getKey());
            if (order == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", group.getKey());
            row.addProperty("customer", customer(s, order));
            row.addProperty("quantity", number(order, "quantity") + str(order, "unit"));
            row.addProperty("stock", text(sum(group.getValue(), inKey) - sum(group.getValue(), outKey)));
            row.addProperty("createDate", str(order, "createdAt"));
            row.addProperty("link", "jalrodex://" + host + "?orderId=" + group.getKey());
            rows.add(row);
        }
        return rows;
    }

    /** An order's stock: booked in (key inKey), out (key outKey), and what is left. */
    private static JsonObject stockDetail(StubServer s, String collection, String inKey, String outKey, JsonObject order) {
        List<JsonObject> items = byOrder(s, collection).getOrDefault(str(order, "orderId"), new ArrayList<>());
        double stock = sum(items, inKey) - sum(items, outKey);
        double out = sum(items, outKey);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(order, "orderId"));
        data.addProperty("createDate", str(order, "createdAt"));
        JsonObject info = orderRow(s, order);
        info.remove("link");
        data.add("info", info);
        data.addProperty("quantity", number(order, "quantity") + str(order, "unit"));
        data.addProperty("amount", String.format("%.2f", amount(order)));
        data.addProperty("inStock", text(stock + out));
        data.addProperty("outStock", text(out));
        data.addProperty("stock", text(stock));
        return data;
    }

    /** The order's customer, contact and phone, and the link to the order. */
    private static JsonObject orderRow(StubServer s, JsonObject order) {
        JsonObject found = s.find("customers", "customerId", str(order, "customerId"));
        JsonObject customer = found == null ? new JsonObject() : found;
        JsonObject row = new JsonObject();
        row.addProperty("customer", customer(s, order));
        row.addProperty("contact", str(customer, "contact"));
        row.addProperty("phone", str(customer, "phone"));
        row.addProperty("link", "jalrodex://chiefSaleDetail?orderId=" + str(order, "orderId"));
        return row;
    }

    /** The name of the order's customer. */
    private static String customer(StubServer s, JsonObject order) {
        JsonObject customer = s.find("customers", "customerId", str(order, "customerId"));
        return customer == null ? "" : str(customer, "customer");
    }

    private static double amount(JsonObject order) {
        return (order.has("quantity") ? order.get("quantity").getAsDouble() : 0) * (order.has("price") ? order.get("price").getAsDouble() : 0);
    }

    private static String operator(StubServer s, JsonObject bill) {
        JsonObject user = s.find("users", "userId", str(bill, "userId"));
        return user == null ? "" : str(user, "name");
    }

    /** The amount with its sign: + income, - outlay. */
    private static String money(JsonObject bill) {
        return ("outlay".equals(str(bill, "type")) ? "-" : "+") + String.format("%.2f", bill.get("amount").getAsDouble());
    }

    private static double sum(List<JsonObject> items, String key) {
        double total = 0;
        for (JsonObject item : items) {
            total += item.has(key) ? item.get(key).getAsDouble() : 0;
        }
        return total;
    }

    private static String number(JsonObject object, String key) {
        return object.has(key) ? text(object.get(key).getAsDouble()) : "0";
    }

    private static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
