/*
 * Part of the stand-in for the app's back end (see StubServer): the workshop leader's staffing
 * (applications, members), task assignment to machines, the machine queue's leader actions and
 * the confirmation of finished tasks.
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LeaderRoutes {
    private static final int PAGE = 5;

    static void register(StubServer s) {
        // the three workshop lists: staffing, assigning, confirming
        s.route("/leader_profession/workshops", r -> workshops(s, r.member(), "jalrodex://jobProcessFItem?workshopId=", w -> applying(s, w).size()));
        s.route("/leader_allocate/mine", r -> workshops(s, r.member(), "jalrodex://unAsignTask?workshopId=", w -> available(s).size()));
        s.route("/leader_task/workshops", r -> workshops(s, r.member(), "jalrodex://taskFinish?workshopId=", w -> unchecked(s, w).size()));
        s.badge("jalrodex://leaderProfession", user -> {
            int count = 0;
            for (JsonObject workshop : mine(s, user)) {
                count += applying(s, id(workshop, "workshopId")).size();
            }
            return count;
        });
        s.badge("jalrodex://leaderTask", user -> mine(s, user).isEmpty() ? 0 : available(s).size());
        s.badge("jalrodex://leaderTaskConfirm", user -> {
            int count = 0;
            for (JsonObject workshop : mine(s, user)) {
                count += unchecked(s, id(workshop, "workshopId")).size();
            }
            return count;
        });

        // staffing: applications
        s.route("/leader_profession/workshop", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            Map<String, Object> data = new HashMap<>();
            data.put("workshopId", workshopId);
            data.put("badge", String.valueOf(applying(s, workshopId).size()));
            return data;
        });
        s.route("/leader_profession/candidates", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject apply : applying(s, id(workshop(s, r), "workshopId"))) {
                JsonObject row = person(s, id(apply, "userId"));
                row.addProperty("applyId", id(apply, "applyId"));
                rows.add(row);
            }
            return page(r, rows, "applies");
        });
        s.route("/leader_profession/apply_detail", r -> person(s, id(apply(s, r), "userId")));
        s.route("/leader_profession/accept", r -> {
            JsonObject apply = pending(s, r);
            apply.addProperty("status", "accepted");
            if (membership(s, id(apply, "userId"), id(apply, "workshopId")) == null) {
                addMember(s, id(apply, "userId"), id(apply, "workshopId"));
            }
            return null;
        });
        s.route("/leader_profession/refuse", r -> {
            pending(s, r).addProperty("status", "refused");
            return null;
        });

        // staffing: adding and removing members
        s.route("/leader_profession/new_workers", r -> {
            JsonObject leader = r.member();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : s.list("users")) {
                JsonObject user = element.getAsJsonObject();
                if ("worker".equals(id(user, "role")) && id(leader, "companyId").equals(id(user, "companyId"))
                        && s.find("workshopMembers", "userId", id(user, "userId")) == null
                        && id(user, "name").contains(r.param("name"))) {
                    rows.add(person(s, id(user, "userId")));
                }
            }
            return page(r, rows, "workers");
        });
        s.route("/leader_profession/new_worker", r -> {
            r.member();
            return person(s, r.need("userId", "请选择工人"));
        });
        s.route("/leader_profession/invite", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            String userId = id(s.get("users", "userId", r.need("userId", "请选择工人")), "userId");
            if (membership(s, userId, workshopId) != null) {
                throw new StubServer.Fail(1005, "已是车间成员");
            }
            addMember(s, userId, workshopId);
            return null;
        });
        s.route("/leader_profession/workers", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : s.list("workshopMembers")) {
                JsonObject member = element.getAsJsonObject();
                JsonObject row = person(s, id(member, "userId"));
                if (workshopId.equals(id(member, "workshopId")) && id(row, "name").contains(r.param("name"))) {
                    rows.add(row);
                }
            }
            return page(r, rows, "workers");
        });
        s.route("/leader_profession/kick_out", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            JsonObject member = membership(s, r.need("userId", "请选择成员"), workshopId);
            if (member == null) {
                throw new StubServer.Fail(1005, "不是车间成员");
            }
            s.list("workshopMembers").remove(member);
            return null;
        });

        // assigning orders to machines
        s.route("/leader_allocate/available", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            JsonArray list = new JsonArray();
            for (JsonObject order : available(s)) {
                JsonObject row = new JsonObject();
                row.add("name", order.get("name"));
                row.addProperty("quantity", String.valueOf(remaining(order)));
                row.addProperty("link", "jalrodex://taskDetail?workshopId=" + workshopId + "&allocateId=" + id(order, "orderId"));
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_allocate/assigning", r -> {
            String workshopId = id(workshop(s, r), "workshopId");
            JsonObject order = s.get("orders", "orderId", r.need("allocateId", "请选择订单"));
            JsonObject info = new JsonObject();
            info.addProperty("allocateId", id(order, "orderId"));
            info.add("name", order.get("name"));
            info.addProperty("quantity", String.valueOf(remaining(order)));
            JsonArray properties = new JsonArray();
            property(properties, "订单总数", id(order, "quantity") + id(order, "unit"));
            property(properties, "已分配", id(order, "allocated") + id(order, "unit"));
            property(properties, "单价", id(order, "price"));
            property(properties, "交货日期", id(order, "deliveryDate"));
            info.add("properties", properties);
            JsonArray machines = new JsonArray();
            for (JsonElement element : s.list("machines")) {
                JsonObject machine = element.getAsJsonObject();
                if (workshopId.equals(id(machine, "workshopId"))) {
                    JsonObject row = new JsonObject();
                    row.add("machineId", machine.get("machineId"));
                    row.add("name", machine.get("name"));
                    row.addProperty("logo", id(machine, "logo"));
                    machines.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", info);
            data.add("machines", machines);
            return data;
        });
        s.route("/leader_allocate/allocate", r -> {
            JsonObject user = r.member();
            JsonObject order = s.get("orders", "orderId", r.need("allocateId", "请选择订单"));
            JsonObject machine = machine(s, user, r.need("machineId", "请选择机器"));
            int quantity = number(r.need("quantity", "请填写要分配的任务数量"));
            if (quantity <= 0 || quantity > remaining(order)) {
                throw new StubServer.Fail(1005, "分配数量超出订单剩余数量");
            }
            int position = 0;
            for (JsonObject task : tasks(s, id(machine, "machineId"))) {
                position = Math.max(position, task.get("position").getAsInt() + 1);
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskId", "t" + s.newId());
            task.add("machineId", machine.get("machineId"));
            task.add("orderId", order.get("orderId"));
            task.add("name", order.get("name"));
            task.addProperty("quantity", quantity);
            task.addProperty("surplus", quantity);
            task.addProperty("status", "waiting");
            task.addProperty("position", position);
            task.addProperty("createdAt", LocalDate.now().toString());
            s.list("machineTasks").add(task);
            order.addProperty("allocated", order.get("allocated").getAsInt() + quantity);
            return null;
        });

        // the leader's actions on a machine's queue
        s.route("/leader_machine_task/terminate_current", r -> {
            JsonObject task = s.get("machineTasks", "taskId", r.need("taskId", "请选择任务"));
            machine(s, r.member(), id(task, "machineId"));
            if (!"producing".equals(id(task, "status"))) {
                throw new StubServer.Fail(1005, "任务不在进行中");
            }
            task.addProperty("status", "finished");
            return null;
        });
        s.route("/leader_machine_task/reorder", r -> {
            JsonObject user = r.member();
            List<JsonObject> tasks = new ArrayList<>();
            List<Integer> positions = new ArrayList<>();
            String machineId = null;
            for (JsonElement taskId : JsonParser.parseString(r.need("taskIds", "没有要排序的任务")).getAsJsonArray()) {
                JsonObject task = s.get("machineTasks", "taskId", taskId.getAsString());
                if (!"waiting".equals(id(task, "status")) || (machineId != null && !machineId.equals(id(task, "machineId")))) {
                    throw new StubServer.Fail(1005, "只能调整同一机器上等待中的任务");
                }
                machineId = id(task, "machineId");
                tasks.add(task);
                positions.add(task.get("position").getAsInt());
            }
            if (machineId != null) {
                machine(s, user, machineId);
            }
            // the tasks keep the places they had among themselves, in the new order
            Collections.sort(positions);
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).addProperty("position", positions.get(i));
            }
            return null;
        });

        // confirming finished tasks
        s.route("/leader_task/unchecked", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject task : unchecked(s, id(workshop(s, r), "workshopId"))) {
                JsonObject row = new JsonObject();
                row.add("name", task.get("name"));
                row.addProperty("quantity", id(task, "quantity"));
                row.addProperty("link", "jalrodex://finishTaskDetail?jobId=" + id(task, "taskId"));
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/leader_task/finish_detail", r -> {
            JsonObject task = s.get("machineTasks", "taskId", r.need("jobId", "请选择任务"));
            machine(s, r.member(), id(task, "machineId"));
            JsonObject finish = new JsonObject();
            finish.addProperty("success", task.has("success") ? id(task, "success")
                    : String.valueOf(task.get("quantity").getAsInt() - task.get("surplus").getAsInt()));
            finish.addProperty("damage", task.has("damage") ? id(task, "damage") : "0");
            Map<String, Integer> totals = new java.util.LinkedHashMap<>();
            for (JsonObject record : records(s, id(task, "taskId"))) {
                totals.merge(id(record, "userId"), record.get("quantity").getAsInt(), Integer::sum);
            }
            JsonArray workers = new JsonArray();
            for (Map.Entry<String, Integer> total : totals.entrySet()) {
                JsonObject worker = person(s, total.getKey());
                worker.addProperty("userId", total.getKey());
                worker.addProperty("quantity", String.valueOf(total.getValue()));
                workers.add(worker);
            }
            JsonObject data = new JsonObject();
            data.add("name", task.get("name"));
            data.addProperty("quantity", id(task, "quantity"));
            data.add("finishDetail", finish);
            data.add("workers", workers);
            return data;
        });
        s.route("/leader_task/finish_confirm", r -> {
            JsonObject task = s.get("machineTasks", "taskId", r.need("jobId", "请选择任务"));
            JsonObject machine = machine(s, r.member(), id(task, "machineId"));
            int success = number(r.need("success", "请填写良品数量"));
            int damage = number(r.need("damage", "请填写损坏数量"));
            JsonArray workloads = JsonParser.parseString(r.need("workloads", "请填写工人的数量")).getAsJsonArray();
            if (!"finished".equals(id(task, "status")) || checked(task)) {
                throw new StubServer.Fail(1005, "任务不是待确认的");
            }
            if (success < 0 || damage < 0) {
                throw new StubServer.Fail(1001, "数量不能为负");
            }
            for (JsonElement element : workloads) {
                JsonObject workload = element.getAsJsonObject();
                String userId = id(s.get("users", "userId", id(workload, "userId")), "userId");
                int quantity = number(id(workload, "quantity"));
                // the worker's records on this task become one record of the confirmed quantity
                String date = LocalDate.now().toString();
                for (JsonObject record : records(s, id(task, "taskId"))) {
                    if (userId.equals(id(record, "userId"))) {
                        date = id(record, "date");
                        s.list("workRecords").remove(record);
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("recordId", "r" + s.newId());
                record.addProperty("userId", userId);
                record.add("machineId", machine.get("machineId"));
                record.add("workshopId", machine.get("workshopId"));
                record.add("taskId", task.get("taskId"));
                record.addProperty("quantity", quantity);
                record.addProperty("date", date);
                s.list("workRecords").add(record);
            }
            task.addProperty("success", success);
            task.addProperty("damage", damage);
            task.addProperty("checked", true);
            return null;
        });
    }

    private interface Count {
        int of(String workshopId);
    }

    private static String id(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) throws StubServer.Fail {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(1001, "数量格式不对");
        }
    }

    /** The workshops that the user leads. */
    private static List<JsonObject> mine(StubServer s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("workshops")) {
            if (id(user, "userId").equals(id(element.getAsJsonObject(), "leaderId"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject workshops(StubServer s, JsonObject user, String link, Count badge) {
        JsonArray list = new JsonArray();
        for (JsonObject workshop : mine(s, user)) {
            String workshopId = id(workshop, "workshopId");
            JsonObject row = new JsonObject();
            row.addProperty("logo", id(workshop, "logo"));
            row.add("name", workshop.get("name"));
            row.addProperty("badge", String.valueOf(badge.of(workshopId)));
            row.addProperty("link", link + workshopId);
            list.add(row);
        }
        return StubServer.listOf(list);
    }

    /** The workshop of the request's workshopId; refused unless the signed-in user leads it. */
    private static JsonObject workshop(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject user = r.member();
        JsonObject workshop = s.get("workshops", "workshopId", r.need("workshopId", "请选择车间"));
        if (!id(user, "userId").equals(id(workshop, "leaderId"))) {
            throw new StubServer.Fail(1005, "不是你管理的车间");
        }
        return workshop;
    }

    /** The machine, refused unless it stands in a workshop that the user leads. */
    private static JsonObject machine(StubServer s, JsonObject user, String machineId) throws StubServer.Fail {
        JsonObject machine = s.get("machines", "machineId", machineId);
        JsonObject workshop = s.find("workshops", "workshopId", id(machine, "workshopId"));
        if (workshop == null || !id(user, "userId").equals(id(workshop, "leaderId"))) {
            throw new StubServer.Fail(1005, "不是你管理的机器");
        }
        return machine;
    }

    private static JsonObject apply(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject apply = s.get("professionApplies", "applyId", r.need("applyId", "请选择申请"));
        JsonObject workshop = s.get("workshops", "workshopId", id(apply, "workshopId"));
        if (!id(r.member(), "userId").equals(id(workshop, "leaderId"))) {
            throw new StubServer.Fail(1005, "不是你管理的车间");
        }
        return apply;
    }

    /** An application that is still waiting for an answer. */
    private static JsonObject pending(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject apply = apply(s, r);
        if (!"applying".equals(id(apply, "status"))) {
            throw new StubServer.Fail(1005, "申请已处理");
        }
        return apply;
    }

    private static List<JsonObject> applying(StubServer s, String workshopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("professionApplies")) {
            JsonObject apply = element.getAsJsonObject();
            if (workshopId.equals(id(apply, "workshopId")) && "applying".equals(id(apply, "status"))) {
                list.add(apply);
            }
        }
        list.sort((a, b) -> id(a, "date").compareTo(id(b, "date")));
        return list;
    }

    private static JsonObject membership(StubServer s, String userId, String workshopId) {
        for (JsonElement element : s.list("workshopMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (userId.equals(id(member, "userId")) && workshopId.equals(id(member, "workshopId"))) {
                return member;
            }
        }
        return null;
    }

    private static void addMember(StubServer s, String userId, String workshopId) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("workshopId", workshopId);
        member.addProperty("joinDate", LocalDate.now().toString());
        s.list("workshopMembers").add(member);
    }

    /** A user as the staffing screens show one. */
    private static JsonObject person(StubServer s, String userId) throws StubServer.Fail {
        JsonObject user = s.get("users", "userId", userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("avatar", id(user, "avatar"));
        row.addProperty("name", id(user, "name"));
        row.addProperty("gender", id(user, "gender"));
        row.addProperty("birthday", id(user, "birthday"));
        String birthday = id(user, "birthday");
        row.addProperty("age", birthday.isEmpty() ? "" : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁");
        return row;
    }

    /** One page of rows from the request's wp (the index of the first row). */
    private static JsonObject page(StubServer.Request r, List<JsonObject> rows, String key) throws StubServer.Fail {
        int from = r.param("wp").isEmpty() ? 0 : number(r.param("wp"));
        int to = Math.min(rows.size(), from + PAGE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(key, list);
        data.addProperty("wp", String.valueOf(to));
        data.addProperty("isEnd", to >= rows.size());
        return data;
    }

    private static void property(JsonArray properties, String key, String value) {
        JsonObject property = new JsonObject();
        property.addProperty(key, value);
        properties.add(property);
    }

    private static int remaining(JsonObject order) {
        return order.get("quantity").getAsInt() - order.get("allocated").getAsInt();
    }

    /** Orders that still have a quantity to assign. */
    private static List<JsonObject> available(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("orders")) {
            if (remaining(element.getAsJsonObject()) > 0) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> tasks(StubServer s, String machineId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("machineTasks")) {
            if (machineId.equals(id(element.getAsJsonObject(), "machineId"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /** Finished tasks on the workshop's machines that the leader has not confirmed yet. */
    private static List<JsonObject> unchecked(StubServer s, String workshopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("machines")) {
            JsonObject machine = element.getAsJsonObject();
            if (workshopId.equals(id(machine, "workshopId"))) {
                for (JsonObject task : tasks(s, id(machine, "machineId"))) {
                    if ("finished".equals(id(task, "status")) && !checked(task)) {
                        list.add(task);
                    }
                }
            }
        }
        return list;
    }

    private static boolean checked(JsonObject task) {
        return task.has("checked") && task.get("checked").getAsBoolean();
    }

    private static List<JsonObject> records(StubServer s, String taskId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("workRecords")) {
            if (taskId.equals(id(element.getAsJsonObject(), "taskId"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }
}
