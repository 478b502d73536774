/*
 * Part of the stand-in for the app's back end (see StubServer): the chief's sales orders
 * (list, detail, recording, editing and its history, workflows, customers), production orders
 * made from stored materials, and incomes and debts of the orders.
 * Data: "orders" (shared) plus, by orderId, "saleOrders" {orderId, companyId, amount, workflowId,
 * properties [{desc: value}], salespersonId, lastUpdated}; "customers" {customerId, companyId,
 * customer, contact, phone}; "workflows" {workflowId, companyId, workflowName, properties [desc]};
 * "saleModifications" {orderId, userId, time, records [{property, before, after}]};
 * "bills" {billId, orderId, amount, type "income"|"outlay", photos, note, date, userId};
 * "materialStocks" (the leader's, see StockRoutes) {orderId, quantity booked in, outQuantity used by
 * production orders, ...}; "productionOrders" {productionId, orderId, quantity, userId, createdAt};
 * the progress also reads "machineTasks" (done and damaged, see LeaderRoutes) and "warehouses"
 * (products out, see StockRoutes).
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SaleRoutes {
    private static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("/manager_sale_order/list", r -> {
            JsonObject user = r.member();
            JsonArray rows = new JsonArray();
            for (JsonObject sale : sales(s, user)) {
                JsonObject order = s.get("orders", "orderId", id(sale));
                JsonObject row = new JsonObject();
                row.addProperty("orderId", id(sale));
                row.addProperty("customer", customer(s, order).get("customer").getAsString());
                row.addProperty("money", money(amount(sale)));
                row.addProperty("receipt", money(receipt(s, id(sale))));
                row.addProperty("createDate", order.get("createdAt").getAsString());
                row.addProperty("link", "jalrodex://chiefSaleDetail?orderId=" + id(sale));
                rows.add(row);
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_sale_order", r -> {
            JsonObject sale = sale(s, r);
            JsonObject order = s.get("orders", "orderId", id(sale));
            String orderId = id(sale);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            data.addProperty("customer", customer(s, order).get("customer").getAsString());
            data.addProperty("createDate", order.get("createdAt").getAsString());
            data.addProperty("modifyLink", "jalrodex://notedOrderDetail?orderId=" + orderId);
            data.addProperty("historyLink", "jalrodex://chiefSaleHistory?orderId=" + orderId);
            JsonObject money = new JsonObject();
            money.addProperty("receipt", money(receipt(s, orderId)));
            money.addProperty("quantity", order.get("quantity").getAsInt() + unit(order));
            money.addProperty("money", money(amount(sale)));
            money.addProperty("remaining", money(amount(sale) - receipt(s, orderId)));
            money.addProperty("link", "jalrodex://checkIncomeDetail?orderId=" + orderId);
            data.add("order", money);
            data.add("production", production(s, order));
            data.add("properties", sale.get("properties"));
            return data;
        });
        s.route("/manager_sale_order/modify_history", r -> {
            String orderId = id(sale(s, r));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : s.list("saleModifications")) {
                if (element.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                    found.add(element.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject modification : found) {
                JsonObject row = new JsonObject();
                row.addProperty("operator", name(s, modification.get("userId").getAsString()));
                row.addProperty("time", modification.get("time").getAsString());
                row.add("records", modification.get("records"));
                rows.add(row);
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_sale_order/workflows", r -> {
            JsonObject user = r.member();
            JsonArray rows = new JsonArray();
            for (JsonElement element : s.list("workflows")) {
                JsonObject workflow = element.getAsJsonObject();
                if (company(workflow).equals(company(user))) {
                    JsonObject row = workflow.deepCopy();
                    row.remove("companyId");
                    rows.add(row);
                }
            }
            return StubServer.listOf(rows);
        });
        s.route("/manager_sale_order/create", r -> {
            JsonObject user = r.member();
            JsonObject customer = customerOf(s, user, r);
            int quantity = number(r.need("quantity", "请输入订单数量"), "订单数量");
            double amount = amountOf(r.need("amount", "请输入订单金额"));
            JsonObject workflow = workflow(s, user, r.need("workflowId", "请选择工艺"));
            JsonArray properties = properties(r.need("properties", "请填写订单规格"));
            String orderId = "o" + s.newId();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.add("name", workflow.get("workflowName"));
            order.add("customerId", customer.get("customerId"));
            order.addProperty("quantity", quantity);
            order.addProperty("allocated", 0);
            order.addProperty("unit", "件");
            order.addProperty("price", amount / quantity);
            order.addProperty("deliveryDate", "");
            order.addProperty("createdAt", LocalDate.now().toString());
            s.list("orders").add(order);
            JsonObject sale = new JsonObject();
            sale.addProperty("orderId", orderId);
            sale.add("companyId", user.get("companyId"));
            sale.addProperty("amount", amount);
            sale.add("workflowId", workflow.get("workflowId"));
            sale.add("properties", properties);
            sale.add("salespersonId", user.get("userId"));
            sale.addProperty("lastUpdated", now());
            s.list("saleOrders").add(sale);
            Map<String, String> data = new HashMap<>();
            data.put("orderId", orderId);
            return data;
        });
        s.route("/manager_sale_order/modify_prepare", r -> {
            JsonObject sale = sale(s, r);
            JsonObject order = s.get("orders", "orderId", id(sale));
            JsonObject data = new JsonObject();
            data.addProperty("orderId", id(sale));
            data.add("createdDate", order.get("createdAt"));
            data.add("lastUpdated", sale.get("lastUpdated"));
            data.addProperty("quantity", order.get("quantity").getAsString());
            data.addProperty("money", money(amount(sale)));
            data.add("info", info(customer(s, order)));
            JsonObject workflow = s.get("workflows", "workflowId", sale.get("workflowId").getAsString());
            JsonObject flow = new JsonObject();
            flow.add("workflowId", workflow.get("workflowId"));
            flow.add("workflowName", workflow.get("workflowName"));
            flow.add("properties", sale.get("properties"));
            data.add("workflow", flow);
            return data;
        });
        s.route("/manager_sale_order/modify", r -> {
            JsonObject user = r.member();
            JsonObject sale = sale(s, r);
            JsonObject order = s.get("orders", "orderId", id(sale));
            if (!sale.get("lastUpdated").getAsString().equals(r.param("lastUpdated"))) {
                throw new StubServer.Fail(1005, "订单已被他人修改, 请重新打开");
            }
            JsonObject oldCustomer = customer(s, order);
            JsonObject customer = customerOf(s, user, r);
            int quantity = number(r.need("quantity", "请输入订单数量"), "订单数量");
            if (quantity < order.get("allocated").getAsInt()) {
                throw new StubServer.Fail(1001, "订单数量不能少于已分配的 " + order.get("allocated").getAsInt());
            }
            double amount = amountOf(r.need("amount", "请输入订单金额"));
            JsonObject oldWorkflow = s.get("workflows", "workflowId", sale.get("workflowId").getAsString());
            JsonObject workflow = workflow(s, user, r.need("workflowId", "请选择工艺"));
            JsonArray properties = properties(r.need("properties", "请填写订单规格"));
            JsonArray records = new JsonArray();
            change(records, "客户名称", oldCustomer.get("customer").getAsString(), customer.get("customer").getAsString());
            change(records, "联系人", oldCustomer.get("contact").getAsString(), customer.get("contact").getAsString());
            change(records, "联系电话", oldCustomer.get("phone").getAsString(), customer.get("phone").getAsString());
            change(records, "订单数量", order.get("quantity").getAsString(), String.valueOf(quantity));
            change(records, "订单金额", money(amount(sale)), money(amount));
            change(records, "工艺", oldWorkflow.get("workflowName").getAsString(), workflow.get("workflowName").getAsString());
            change(records, "订单规格", text(sale.getAsJsonArray("properties")), text(properties));
            order.add("customerId", customer.get("customerId"));
            order.addProperty("quantity", quantity);
            order.addProperty("price", amount / quantity);
            sale.addProperty("amount", amount);
            sale.add("workflowId", workflow.get("workflowId"));
            sale.add("properties", properties);
            sale.addProperty("lastUpdated", now());
            if (records.size() > 0) {
                JsonObject modification = new JsonObject();
                modification.addProperty("orderId", id(sale));
                modification.add("userId", user.get("userId"));
                modification.addProperty("time", now());
                modification.add("records", records);
                s.list("saleModifications").add(modification);
            }
            return null;
        });
        s.route("/manager_sale_order/incomes", r -> {
            String orderId = id(sale(s, r));
            JsonArray rows = new JsonArray();
            for (JsonObject bill : incomes(s, orderId)) {
                JsonObject row = new JsonObject();
                row.addProperty("operator", bill.has("userId") ? name(s, bill.get("userId").getAsString()) : "");
                row.addProperty("money", money(bill.get("amount").getAsDouble()));
                row.add("time", bill.get("date"));
                row.add("images", bill.has("photos") ? bill.get("photos") : new JsonArray());
                rows.add(row);
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_sale_customer/list", r -> {
            JsonObject user = r.member();
            JsonArray rows = new JsonArray();
            for (JsonElement element : s.list("customers")) {
                JsonObject customer = element.getAsJsonObject();
                if (company(customer).equals(company(user))) {
                    rows.add(info(customer));
                }
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_order/materials", r -> {
            JsonObject user = r.member();
            JsonArray rows = new JsonArray();
            for (JsonObject sale : sales(s, user)) {
                JsonObject stock = s.find("materialStocks", "orderId", id(sale));
                if (stock == null || left(stock) <= 0) {
                    continue;
                }
                JsonObject order = s.get("orders", "orderId", id(sale));
                JsonObject row = new JsonObject();
                row.add("customer", customer(s, order).get("customer"));
                row.addProperty("salesperson", name(s, sale.get("salespersonId").getAsString()));
                row.addProperty("stock", left(stock) + unit(order));
                row.addProperty("link", "jalrodex://createOrder?orderId=" + id(sale));
                rows.add(row);
            }
            return page(rows, r.param("wp"));
        });
        s.route("/manager_order/prepare", r -> {
            JsonObject sale = sale(s, r);
            JsonObject order = s.get("orders", "orderId", id(sale));
            JsonObject data = new JsonObject();
            data.add("info", info(customer(s, order)));
            data.addProperty("stock", left(stock(s, id(sale))) + unit(order));
            data.add("workflow", workflowOf(s, id(sale)));
            return data;
        });
        s.route("/manager_order/create", r -> {
            JsonObject user = r.member();
            JsonObject sale = sale(s, r);
            JsonObject stock = stock(s, id(sale));
            int quantity = number(r.need("quantity", "请填写生产数量"), "生产数量");
            if (quantity > left(stock)) {
                throw new StubServer.Fail(1001, "原料库存不足");
            }
            stock.addProperty("outQuantity", (stock.has("outQuantity") ? stock.get("outQuantity").getAsInt() : 0) + quantity);
            JsonObject production = new JsonObject();
            production.addProperty("productionId", "p" + s.newId());
            production.addProperty("orderId", id(sale));
            production.addProperty("quantity", quantity);
            production.add("userId", user.get("userId"));
            production.addProperty("createdAt", now());
            s.list("productionOrders").add(production);
            return null;
        });
        s.route("/manager_bill/debts", r -> {
            JsonObject user = r.member();
            JsonArray rows = new JsonArray();
            double total = 0;
            for (JsonObject sale : sales(s, user)) {
                double remaining = amount(sale) - receipt(s, id(sale));
                if (remaining <= 0) {
                    continue;
                }
                total += remaining;
                JsonObject order = s.get("orders", "orderId", id(sale));
                JsonObject row = new JsonObject();
                row.addProperty("orderId", id(sale));
                row.add("customer", customer(s, order).get("customer"));
                row.addProperty("money", money(amount(sale)));
                row.addProperty("remaining", money(remaining));
                row.add("createDate", order.get("createdAt"));
                row.addProperty("link", "jalrodex://unRecvBillingDetail?orderId=" + id(sale));
                rows.add(row);
            }
            JsonObject data = page(rows, r.param("wp"));
            data.addProperty("totalDebt", money(total));
            return data;
        });
        s.route("/manager_bill/debt", r -> {
            JsonObject sale = sale(s, r);
            JsonObject order = s.get("orders", "orderId", id(sale));
            JsonObject data = new JsonObject();
            data.addProperty("orderId", id(sale));
            data.add("createDate", order.get("createdAt"));
            data.addProperty("quantity", order.get("quantity").getAsInt() + unit(order));
            data.addProperty("amount", money(amount(sale)));
            data.add("info", info(customer(s, order)));
            data.add("workflow", workflowOf(s, id(sale)));
            return data;
        });
    }

    /** The page of rows after the offset wp, with the next wp and whether it is the last. */
    static JsonObject page(JsonArray rows, String wp) {
        int from = wp.isEmpty() ? 0 : Integer.parseInt(wp);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("wp", String.valueOf(from + list.size()));
        data.addProperty("isEnd", from + list.size() >= rows.size());
        return data;
    }

    /** The company's sales orders, newest first. */
    private static List<JsonObject> sales(StubServer s, JsonObject user) throws StubServer.Fail {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("saleOrders")) {
            JsonObject sale = element.getAsJsonObject();
            if (company(sale).equals(company(user))) {
                found.add(sale);
            }
        }
        Map<String, String> created = new HashMap<>();
        for (JsonObject sale : found) {
            created.put(id(sale), s.get("orders", "orderId", id(sale)).get("createdAt").getAsString() + id(sale));
        }
        found.sort(Comparator.comparing((JsonObject sale) -> created.get(id(sale))).reversed());
        return found;
    }

    /** The sales order of the request's orderId, of the signed-in user's company. */
    private static JsonObject sale(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject user = r.member();
        JsonObject sale = s.get("saleOrders", "orderId", r.need("orderId", "订单不存在"));
        if (!company(sale).equals(company(user))) {
            throw new StubServer.Fail(404, "不存在");
        }
        return sale;
    }

    private static List<JsonObject> incomes(StubServer s, String orderId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (orderId.equals(bill.get("orderId").getAsString()) && "income".equals(bill.get("type").getAsString())) {
                found.add(bill);
            }
        }
        found.sort(Comparator.comparing((JsonObject bill) -> bill.get("date").getAsString()).reversed());
        return found;
    }

    private static double receipt(StubServer s, String orderId) {
        double sum = 0;
        for (JsonObject bill : incomes(s, orderId)) {
            sum += bill.get("amount").getAsDouble();
        }
        return sum;
    }

    /** Production progress: material in, processing, product in, product out, damaged. */
    private static JsonArray production(StubServer s, JsonObject order) {
        String orderId = order.get("orderId").getAsString();
        JsonObject stock = s.find("materialStocks", "orderId", orderId);
        int produced = 0;
        int damaged = 0;
        JsonArray subItems = new JsonArray();
        for (JsonElement element : s.list("machineTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (orderId.equals(task.get("orderId").getAsString())) {
                int done = task.get("quantity").getAsInt() - task.get("surplus").getAsInt();
                produced += done;
                damaged += task.has("damage") ? task.get("damage").getAsInt() : 0;
                JsonObject machine = s.find("machines", "machineId", task.get("machineId").getAsString());
                subItems.add((machine == null ? "" : machine.get("name").getAsString() + ": ") + done + "/" + task.get("quantity").getAsInt() + unit(order));
            }
        }
        JsonArray stages = new JsonArray();
        stages.add(stage(stock != null ? 1 : 0, "原材料入库", stock == null ? "" : "库存 " + left(stock) + unit(order), "", new JsonArray()));
        stages.add(stage(subItems.size() > 0 ? 1 : 0, "加工中", "已分配 " + order.get("allocated").getAsInt() + "/" + order.get("quantity").getAsInt() + unit(order), "", subItems));
        stages.add(stage(produced > 0 ? 1 : 0, "成品入库", "已生产 " + produced + unit(order), String.valueOf(produced), new JsonArray()));
        JsonObject warehouse = s.find("warehouses", "orderId", orderId);
        int out = warehouse == null ? 0 : warehouse.get("outStock").getAsInt();
        stages.add(stage(out > 0 ? 1 : 0, "成品出库", out > 0 ? "已出库 " + out + unit(order) : "", String.valueOf(out), new JsonArray()));
        stages.add(stage(damaged > 0 ? -1 : 0, "残品", damaged > 0 ? damaged + unit(order) : "", String.valueOf(damaged), new JsonArray()));
        return stages;
    }

    private static JsonObject stage(int status, String title, String desc, String total, JsonArray subItems) {
        JsonObject stage = new JsonObject();
        stage.addProperty("status", status);
        stage.addProperty("title", title);
        stage.addProperty("desc", desc);
        stage.addProperty("total", total);
        stage.add("subItems", subItems);
        return stage;
    }

    private static JsonObject customer(StubServer s, JsonObject order) throws StubServer.Fail {
        return s.get("customers", "customerId", order.get("customerId").getAsString());
    }

    /** The customer named in the request, made or updated from its contact and phone. */
    private static JsonObject customerOf(StubServer s, JsonObject user, StubServer.Request r) throws StubServer.Fail {
        String name = r.need("customerCompanyName", "请输入客户名称");
        String contact = r.need("customerMemberName", "请输入联系人");
        String phone = r.need("customerMobile", "请输入联系电话");
        JsonObject customer = null;
        for (JsonElement element : s.list("customers")) {
            JsonObject item = element.getAsJsonObject();
            if (company(item).equals(company(user)) && item.get("customer").getAsString().equals(name)) {
                customer = item;
            }
        }
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("customerId", "k" + s.newId());
            customer.add("companyId", user.get("companyId"));
            customer.addProperty("customer", name);
            s.list("customers").add(customer);
        }
        customer.addProperty("contact", contact);
        customer.addProperty("phone", phone);
        return customer;
    }

    private static JsonObject info(JsonObject customer) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"customer", "contact", "phone"}) {
            info.add(key, customer.get(key));
        }
        return info;
    }

    private static JsonObject workflow(StubServer s, JsonObject user, String workflowId) throws StubServer.Fail {
        JsonObject workflow = s.find("workflows", "workflowId", workflowId);
        if (workflow == null || !company(workflow).equals(company(user))) {
            throw new StubServer.Fail(1001, "工艺不存在");
        }
        return workflow;
    }

    /** {workflowName, properties} of the order's sales order (empty without one); stock and finance show it too. */
    static JsonObject workflowOf(StubServer s, String orderId) {
        JsonObject sale = s.find("saleOrders", "orderId", orderId);
        JsonObject workflow = sale == null ? null : s.find("workflows", "workflowId", sale.get("workflowId").getAsString());
        JsonObject flow = new JsonObject();
        flow.addProperty("workflowName", workflow == null ? "" : workflow.get("workflowName").getAsString());
        flow.add("properties", sale == null ? new JsonArray() : sale.get("properties"));
        return flow;
    }

    private static JsonObject stock(StubServer s, String orderId) throws StubServer.Fail {
        JsonObject stock = s.find("materialStocks", "orderId", orderId);
        if (stock == null) {
            throw new StubServer.Fail(1001, "该订单没有入库原料");
        }
        return stock;
    }

    /** The material of the stock record that production orders have not used yet. */
    private static int left(JsonObject stock) {
        return stock.get("quantity").getAsInt() - (stock.has("outQuantity") ? stock.get("outQuantity").getAsInt() : 0);
    }

    /** The properties [{desc: value}]; each value must be filled. */
    private static JsonArray properties(String json) throws StubServer.Fail {
        JsonArray properties;
        try {
            properties = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.Fail(1001, "订单规格格式错误");
        }
        for (JsonElement element : properties) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonNull() || entry.getValue().getAsString().isEmpty()) {
                    throw new StubServer.Fail(1001, "请填写" + entry.getKey());
                }
            }
        }
        return properties;
    }

    private static String text(JsonArray properties) {
        StringBuilder out = new StringBuilder();
        for (JsonElement element : properties) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                out.append(out.length() == 0 ? "" : ", ").append(entry.getKey()).append(": ").append(entry.getValue().getAsString());
            }
        }
        return out.toString();
    }

    private static void change(JsonArray records, String property, String before, String after) {
        if (!before.equals(after)) {
            JsonObject record = new JsonObject();
            record.addProperty("property", property);
            record.addProperty("before", before);
            record.addProperty("after", after);
            records.add(record);
        }
    }

    private static int number(String value, String what) throws StubServer.Fail {
        try {
            int number = Integer.parseInt(value.trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Fail(1001, what + "应为正整数");
    }

    private static double amountOf(String value) throws StubServer.Fail {
        try {
            double amount = Double.parseDouble(value.trim());
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Fail(1001, "订单金额格式错误");
    }

    private static double amount(JsonObject sale) {
        return sale.get("amount").getAsDouble();
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String unit(JsonObject order) {
        return order.has("unit") ? order.get("unit").getAsString() : "";
    }

    private static String name(StubServer s, String userId) {
        JsonObject user = s.find("users", "userId", userId);
        return user == null ? "" : user.get("name").getAsString();
    }

    private static String id(JsonObject sale) {
        return sale.get("orderId").getAsString();
    }

    private static String company(JsonObject object) {
        return object.has("companyId") ? object.get("companyId").getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
