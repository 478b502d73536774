/*
 * Part of the stand-in for the app's back end (see StubServer): a leader's machine repair and
 * its history, material booked in for sales orders, and finished products booked in and out.
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

class StockRoutes {

    static void register(StubServer s) {
        // machine repair
        s.route("/leader_machine_repair", r -> machineList(s, r.member(), false));
        s.route("/leader_machine_history/list", r -> machineList(s, r.member(), true));
        s.route("/leader_machine_repair/info", r -> {
            JsonObject machine = leaderMachine(s, r);
            JsonObject workshop = s.get("workshops", "workshopId", machine.get("workshopId").getAsString());
            JsonObject leader = s.find("users", "userId", workshop.get("leaderId").getAsString());
            JsonObject data = new JsonObject();
            data.add("logo", machine.get("logo"));
            data.add("machineName", machine.get("name"));
            data.add("workshop", workshop.get("name"));
            data.addProperty("workshopLeader", leader == null ? "" : leader.get("name").getAsString());
            data.addProperty("executor", executor(s, machine.get("machineId").getAsString()));
            data.add("status", machine.get("status"));
            return data;
        });
        s.route("/leader_machine_repair/shutdown", r -> {
            JsonObject user = r.member();
            JsonObject machine = leaderMachine(s, r);
            if (machine.get("status").getAsInt() == 2) {
                throw new StubServer.Fail(1005, "设备已在维修中");
            }
            machine.addProperty("status", 2);
            JsonObject repair = new JsonObject();
            repair.addProperty("repairId", "rp" + s.newId());
            repair.add("machineId", machine.get("machineId"));
            repair.add("userId", user.get("userId"));
            repair.addProperty("start", LocalDate.now().toString());
            repair.addProperty("end", "");
            s.list("machineRepairs").add(repair);
            return null;
        });
        s.route("/leader_machine_repair/resume", r -> {
            JsonObject machine = leaderMachine(s, r);
            if (machine.get("status").getAsInt() != 2) {
                throw new StubServer.Fail(1005, "设备不在维修中");
            }
            machine.addProperty("status", 1);
            for (JsonElement element : s.list("machineRepairs")) {
                JsonObject repair = element.getAsJsonObject();
                if (repair.get("machineId").equals(machine.get("machineId")) && repair.get("end").getAsString().isEmpty()) {
                    repair.addProperty("end", LocalDate.now().toString());
                }
            }
            return null;
        });

        // material booked in for sales orders
        s.route("/leader_material/orders", r -> {
            r.member();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                String orderId = order.get("orderId").getAsString();
                if (s.find("materialStocks", "orderId", orderId) == null) {
                    JsonObject customer = customer(s, order);
                    JsonObject row = new JsonObject();
                    row.add("customer", customer.get("customer"));
                    row.add("contact", customer.get("contact"));
                    row.add("createDate", order.get("createdAt"));
                    row.addProperty("orderId", orderId);
                    row.addProperty("link", "jalrodex://materialStorage?orderId=" + orderId);
                    list.add(row);
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_material/order", r -> {
            r.member();
            JsonObject order = s.get("orders", "orderId", r.need("orderId", "订单不存在"));
            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("createDate", order.get("createdAt"));
            data.add("info", customer(s, order));
            data.add("workflow", workflow(s, order));
            return data;
        });
        s.route("/leader_material/add", r -> {
            JsonObject user = r.member();
            JsonObject order = s.get("orders", "orderId", r.need("orderId", "订单不存在"));
            int quantity = quantity(r);
            JsonArray images = JsonParser.parseString(r.need("images", "请选择图片")).getAsJsonArray();
            if (images.size() == 0) {
                throw new StubServer.Fail(1001, "请选择图片");
            }
            if (s.find("materialStocks", "orderId", order.get("orderId").getAsString()) != null) {
                throw new StubServer.Fail(1005, "该订单原料已入库");
            }
            JsonObject stock = new JsonObject();
            stock.add("orderId", order.get("orderId"));
            stock.add("userId", user.get("userId"));
            stock.addProperty("quantity", quantity);
            stock.add("images", images);
            stock.addProperty("date", LocalDate.now().toString());
            stock.addProperty("lastUpdated", s.newId());
            s.list("materialStocks").add(stock);
            return null;
        });
        s.route("/leader_material/storage", r -> {
            r.member();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("materialStocks")) {
                JsonObject stock = element.getAsJsonObject();
                JsonObject order = s.get("orders", "orderId", stock.get("orderId").getAsString());
                JsonObject sale = s.find("saleOrders", "orderId", stock.get("orderId").getAsString());
                JsonObject salesperson = sale == null ? null : s.find("users", "userId", sale.get("salespersonId").getAsString());
                JsonObject row = new JsonObject();
                row.add("customer", customer(s, order).get("customer"));
                row.addProperty("salesperson", salesperson == null ? "" : salesperson.get("name").getAsString());
                row.addProperty("totalIn", stock.get("quantity").getAsString());
                row.addProperty("link", "jalrodex://materialDetail?orderId=" + stock.get("orderId").getAsString());
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_material", r -> {
            r.member();
            JsonObject stock = s.get("materialStocks", "orderId", r.need("orderId", "订单不存在"));
            JsonObject order = s.get("orders", "orderId", stock.get("orderId").getAsString());
            JsonObject data = new JsonObject();
            data.add("lastUpdated", stock.get("lastUpdated"));
            data.add("info", customer(s, order));
            data.addProperty("quantity", stock.get("quantity").getAsString());
            data.add("images", stock.get("images"));
            data.add("workflow", workflow(s, order));
            return data;
        });
        s.route("/leader_material/modify", r -> {
            r.member();
            JsonObject stock = s.get("materialStocks", "orderId", r.need("orderId", "订单不存在"));
            int quantity = quantity(r);
            // the edit rests on the detail that was read: a later change refuses it
            if (!stock.get("lastUpdated").getAsString().equals(r.param("lastUpdated"))) {
                throw new StubServer.Fail(1005, "数据已被修改，请刷新后重试");
            }
            stock.addProperty("quantity", quantity);
            stock.addProperty("lastUpdated", s.newId());
            return null;
        });

        // finished products: booked in from a workshop's production, out of the warehouse
        s.route("/leader_products/finished", r -> {
            JsonObject user = r.member();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("finishedProducts")) {
                JsonObject product = element.getAsJsonObject();
                JsonObject workshop = s.find("workshops", "workshopId", product.get("workshopId").getAsString());
                int waiting = product.get("finished").getAsInt() - product.get("stored").getAsInt();
                if (workshop != null && workshop.get("leaderId").equals(user.get("userId")) && waiting > 0) {
                    JsonObject order = s.get("orders", "orderId", product.get("orderId").getAsString());
                    list.add(productRow(s, order, "待入库 " + waiting + order.get("unit").getAsString(),
                            "jalrodex://productStorage?type=1&allocateId=" + product.get("allocateId").getAsString()));
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_products/stored", r -> {
            r.member();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("warehouses")) {
                JsonObject warehouse = element.getAsJsonObject();
                int stock = stock(warehouse);
                if (stock > 0) {
                    JsonObject order = s.get("orders", "orderId", warehouse.get("orderId").getAsString());
                    list.add(productRow(s, order, "库存 " + stock + order.get("unit").getAsString(),
                            "jalrodex://productStorage?type=2&warehouseId=" + warehouse.get("warehouseId").getAsString()));
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_products/detail", r -> {
            r.member();
            JsonObject product = s.get("finishedProducts", "allocateId", r.need("allocateId", "成品不存在"));
            return productDetail(s, product.get("orderId").getAsString(), product.get("stored").getAsInt());
        });
        s.route("/leader_products/entry", r -> {
            r.member();
            JsonObject warehouse = s.get("warehouses", "warehouseId", r.need("warehouseId", "成品不存在"));
            return productDetail(s, warehouse.get("orderId").getAsString(), stock(warehouse));
        });
        s.route("/leader_products/input", r -> {
            r.member();
            JsonObject product = s.get("finishedProducts", "allocateId", r.need("allocateId", "成品不存在"));
            int quantity = quantity(r);
            if (quantity > product.get("finished").getAsInt() - product.get("stored").getAsInt()) {
                throw new StubServer.Fail(1005, "入库数量超过待入库数量");
            }
            product.addProperty("stored", product.get("stored").getAsInt() + quantity);
            JsonObject warehouse = s.find("warehouses", "orderId", product.get("orderId").getAsString());
            if (warehouse == null) {
                warehouse = new JsonObject();
                warehouse.addProperty("warehouseId", "wh" + s.newId());
                warehouse.add("orderId", product.get("orderId"));
                warehouse.addProperty("inStock", 0);
                warehouse.addProperty("outStock", 0);
                s.list("warehouses").add(warehouse);
            }
            warehouse.addProperty("inStock", warehouse.get("inStock").getAsInt() + quantity);
            return null;
        });
        s.route("/leader_products/output", r -> {
            r.member();
            JsonObject warehouse = s.get("warehouses", "warehouseId", r.need("warehouseId", "成品不存在"));
            int quantity = quantity(r);
            if (quantity > stock(warehouse)) {
                throw new StubServer.Fail(1005, "库存不足");
            }
            warehouse.addProperty("outStock", warehouse.get("outStock").getAsInt() + quantity);
            return null;
        });
    }

    /** The machines of the leader's workshops grouped by process; for the history, those ever repaired. */
    private static JsonObject machineList(StubServer s, JsonObject user, boolean history) {
        JsonArray list = new JsonArray();
        for (JsonElement element : s.list("machines")) {
            JsonObject machine = element.getAsJsonObject();
            String machineId = machine.get("machineId").getAsString();
            JsonObject workshop = s.find("workshops", "workshopId", machine.get("workshopId").getAsString());
            int repairs = 0;
            for (JsonElement repair : s.list("machineRepairs")) {
                if (repair.getAsJsonObject().get("machineId").getAsString().equals(machineId)) {
                    repairs++;
                }
            }
            if (workshop == null || !workshop.get("leaderId").equals(user.get("userId")) || (history && repairs == 0)) {
                continue;
            }
            JsonObject process = s.find("machineProcesses", "machineId", machineId);
            String processId = process == null ? "" : process.get("processId").getAsString();
            JsonObject group = null;
            for (JsonElement row : list) {
                if (row.getAsJsonObject().get("processId").getAsString().equals(processId)) {
                    group = row.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("processId", processId);
                group.addProperty("processName", process == null ? "其他" : process.get("processName").getAsString());
                group.addProperty("processLogo", process == null ? "" : process.get("processLogo").getAsString());
                group.add("machines", new JsonArray());
                list.add(group);
            }
            JsonObject row = new JsonObject();
            row.addProperty("machineId", machineId);
            row.addProperty("machineName", machine.get("name").getAsString() + (history ? "（维修" + repairs + "次）" : ""));
            row.add("logo", machine.get("logo"));
            row.addProperty("link", "jalrodex://deviceMendCheckMachine?machineId=" + machineId);
            group.getAsJsonArray("machines").add(row);
        }
        return StubServer.listOf(list);
    }

    /** The machine of the machineId parameter, in one of the signed-in leader's workshops. */
    private static JsonObject leaderMachine(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject user = r.member();
        JsonObject machine = s.get("machines", "machineId", r.need("machineId", "设备不存在"));
        JsonObject workshop = s.find("workshops", "workshopId", machine.get("workshopId").getAsString());
        if (workshop == null || !workshop.get("leaderId").equals(user.get("userId"))) {
            throw new StubServer.Fail(1005, "不是您车间的设备");
        }
        return machine;
    }

    /** The name of the worker who booked work on the machine last. */
    private static String executor(StubServer s, String machineId) {
        String date = "";
        String name = "";
        for (JsonElement element : s.list("workRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("machineId").getAsString().equals(machineId) && record.get("date").getAsString().compareTo(date) >= 0) {
                JsonObject worker = s.find("users", "userId", record.get("userId").getAsString());
                date = record.get("date").getAsString();
                name = worker == null ? "" : worker.get("name").getAsString();
            }
        }
        return name;
    }

    /** The quantity parameter: required, a whole number above 0. */
    private static int quantity(StubServer.Request r) throws StubServer.Fail {
        String text = r.need("quantity", "请填写数量");
        int quantity;
        try {
            quantity = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(1001, "数量格式错误");
        }
        if (quantity <= 0) {
            throw new StubServer.Fail(1001, "数量格式错误");
        }
        return quantity;
    }

    private static int stock(JsonObject warehouse) {
        return warehouse.get("inStock").getAsInt() - warehouse.get("outStock").getAsInt();
    }

    /** {customer, contact, phone} of the order's customer. */
    private static JsonObject customer(StubServer s, JsonObject order) {
        JsonObject customer = s.find("customers", "customerId", order.get("customerId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("customer", customer == null ? "" : customer.get("customer").getAsString());
        info.addProperty("contact", customer == null ? "" : customer.get("contact").getAsString());
        info.addProperty("phone", customer == null ? "" : customer.get("phone").getAsString());
        return info;
    }

    /** {workflowName, properties} of the order's sales order. */
    private static JsonObject workflow(StubServer s, JsonObject order) {
        return SaleRoutes.workflowOf(s, order.get("orderId").getAsString());
    }

    private static JsonObject productRow(StubServer s, JsonObject order, String quantity, String link) {
        JsonObject row = new JsonObject();
        row.add("name", order.get("name"));
        row.add("contact", customer(s, order).get("contact"));
        row.add("createDate", order.get("createdAt"));
        row.addProperty("quantity", quantity);
        row.addProperty("link", link);
        return row;
    }

    private static JsonObject productDetail(StubServer s, String orderId, int stock) throws StubServer.Fail {
        JsonObject order = s.get("orders", "orderId", orderId);
        JsonObject data = new JsonObject();
        data.addProperty("stock", String.valueOf(stock));
        data.addProperty("quantity", order.get("quantity").getAsString());
        data.add("info", customer(s, order));
        data.add("properties", workflow(s, order).get("properties"));
        return data;
    }
}
