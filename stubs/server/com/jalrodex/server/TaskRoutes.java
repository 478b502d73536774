/*
 * Part of the stand-in for the app's back end (see StubServer): a worker's machines and their
 * tasks, reported output, and a machine's current, waiting and past tasks.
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

class TaskRoutes {
    private static final int[] BUTTONS = {1, 5, 10};

    static void register(StubServer s) {
        // the machines of the worker's workshops; those the worker took are selected
        s.route("/worker_task", r -> {
            JsonObject user = r.member();
            String userId = user.get("userId").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject machine : machines(s, userId)) {
                String machineId = machine.get("machineId").getAsString();
                JsonObject current = current(s, machineId);
                JsonObject row = new JsonObject();
                row.addProperty("machineId", machineId);
                row.add("name", machine.get("name"));
                row.add("logo", machine.get("logo"));
                row.addProperty("subMissionLink", "jalrodex://machine?machineId=" + machineId);
                row.addProperty("taskLink", current == null ? "" : "jalrodex://taskContent?taskId=" + current.get("taskId").getAsString());
                row.addProperty("selected", applied(s, userId).contains(machineId));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isMember", isMember(s, userId));
            data.addProperty("multi", leadsTeam(s, userId));
            data.add("list", list);
            return data;
        });
        // the worker takes these machines (one, unless the worker leads a team)
        s.route("/worker_task/confirm", r -> {
            String userId = r.member().get("userId").getAsString();
            List<String> chosen = machineIds(r.need("machines", "请选择机器"));
            if (chosen.isEmpty()) {
                throw new StubServer.Fail(1001, "请选择机器");
            }
            if (chosen.size() > 1 && !leadsTeam(s, userId)) {
                throw new StubServer.Fail(1001, "不能选择多台机器");
            }
            List<String> mine = new ArrayList<>();
            for (JsonObject machine : machines(s, userId)) {
                mine.add(machine.get("machineId").getAsString());
            }
            if (!mine.containsAll(chosen)) {
                throw new StubServer.Fail(1001, "不能选择其他车间的机器");
            }
            JsonArray applies = s.list("machineApplies");
            for (int i = applies.size() - 1; i >= 0; i--) {
                if (applies.get(i).getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    applies.remove(i);
                }
            }
            for (String machineId : chosen) {
                JsonObject apply = new JsonObject();
                apply.addProperty("userId", userId);
                apply.addProperty("machineId", machineId);
                applies.add(apply);
            }
            return null;
        });
        // the current task of the first of the machines that has one
        s.route("/worker_task/detail", r -> {
            String userId = r.member().get("userId").getAsString();
            JsonArray applied = new JsonArray();
            JsonObject task = null;
            String selectedId = null;
            for (String machineId : machineIds(r.need("machines", "请选择机器"))) {
                JsonObject machine = s.get("machines", "machineId", machineId);
                JsonObject current = current(s, machineId);
                JsonObject row = new JsonObject();
                row.add("name", machine.get("name"));
                row.add("logo", machine.get("logo"));
                row.addProperty("selected", false);
                applied.add(row);
                if (selectedId == null && current != null) {
                    row.addProperty("selected", true);
                    selectedId = machineId;
                    task = current;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("isMember", isMember(s, userId));
            data.add("applied", applied);
            JsonArray buttons = new JsonArray();
            for (int button : BUTTONS) {
                buttons.add(button);
            }
            data.add("buttons", buttons);
            if (task == null) {
                data.addProperty("surplus", "0");
                return data;
            }
            data.add("taskId", task.get("taskId"));
            data.addProperty("link", "jalrodex://machineContent?machineId=" + selectedId);
            data.addProperty("surplus", task.get("surplus").getAsString());
            JsonObject content = new JsonObject();
            content.add("title", task.get("name"));
            content.addProperty("quantity", task.get("quantity").getAsString());
            content.add("properties", properties(s, task));
            data.add("task", content);
            return data;
        });
        // reported output: lowers the task's surplus and makes a work record
        s.route("/worker_job/complete", r -> {
            JsonObject user = r.member();
            JsonObject task = active(s, r.need("taskId", "没有任务"));
            int count = Integer.parseInt(r.need("count", "请选择数量"));
            int surplus = task.get("surplus").getAsInt();
            if (count <= 0 || count > surplus) {
                throw new StubServer.Fail(1001, "数量超出剩余数量");
            }
            task.addProperty("surplus", surplus - count);
            task.addProperty("status", "producing");
            String machineId = task.get("machineId").getAsString();
            JsonObject record = new JsonObject();
            record.addProperty("recordId", "r" + s.newId());
            record.add("userId", user.get("userId"));
            record.addProperty("machineId", machineId);
            record.add("workshopId", s.get("machines", "machineId", machineId).get("workshopId"));
            record.add("taskId", task.get("taskId"));
            record.addProperty("quantity", count);
            record.addProperty("date", LocalDate.now().toString());
            s.list("workRecords").add(record);
            JsonObject data = new JsonObject();
            data.addProperty("surplus", String.valueOf(surplus - count));
            return data;
        });
        // the worker leaves the task's machine; a task with nothing left is finished
        s.route("/worker_job/finish", r -> {
            String userId = r.member().get("userId").getAsString();
            JsonObject task = active(s, r.need("taskId", "没有任务"));
            if (task.get("surplus").getAsInt() == 0) {
                task.addProperty("status", "finished");
            }
            JsonArray applies = s.list("machineApplies");
            for (int i = applies.size() - 1; i >= 0; i--) {
                JsonObject apply = applies.get(i).getAsJsonObject();
                if (apply.get("userId").getAsString().equals(userId) && apply.get("machineId").getAsString().equals(task.get("machineId").getAsString())) {
                    applies.remove(i);
                }
            }
            return null;
        });
        // a machine's current task and its waiting ones, for the worker's and the leader's screens
        s.route("/machine_task", r -> {
            JsonObject user = r.member();
            JsonObject machine = s.get("machines", "machineId", r.need("machineId", "请选择机器"));
            String machineId = machine.get("machineId").getAsString();
            JsonObject current = current(s, machineId);
            JsonArray pendings = new JsonArray();
            for (JsonObject task : waiting(s, machineId)) {
                if (task != current) {
                    pendings.add(row(task, "surplus"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("machineName", machine.get("name"));
            data.addProperty("canEdit", leads(s, user, machine));
            if (current != null) {
                data.add("producing", row(current, "surplus"));
            }
            data.add("pendings", pendings);
            return data;
        });
        s.route("/machine_task/history", r -> {
            r.member();
            String machineId = s.get("machines", "machineId", r.need("machineId", "请选择机器")).get("machineId").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("machineTasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("machineId").getAsString().equals(machineId) && !isActive(task)) {
                    list.add(row(task, "quantity"));
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/machine_task/info", r -> {
            JsonObject user = r.member();
            JsonObject task = s.get("machineTasks", "taskId", r.need("taskId", "没有任务"));
            JsonObject machine = s.get("machines", "machineId", task.get("machineId").getAsString());
            String canDo = "";
            if (isActive(task) && leads(s, user, machine)) {
                canDo = task == current(s, machine.get("machineId").getAsString()) ? "terminate" : "cancel";
            }
            JsonObject data = new JsonObject();
            data.add("taskName", task.get("name"));
            data.addProperty("total", task.get("quantity").getAsString());
            data.addProperty("rest", task.get("surplus").getAsString());
            data.addProperty("canDo", canDo);
            data.add("properties", properties(s, task));
            return data;
        });
        // the leader cancels a waiting task or ends the current one
        s.route("/leader_machine_task/cancel", r -> {
            JsonObject user = r.member();
            JsonObject task = active(s, r.need("taskId", "没有任务"));
            JsonObject machine = s.get("machines", "machineId", task.get("machineId").getAsString());
            if (!leads(s, user, machine)) {
                throw new StubServer.Fail(1001, "只有车间主任可以操作");
            }
            task.addProperty("status", task == current(s, machine.get("machineId").getAsString()) ? "finished" : "cancelled");
            return null;
        });
        // a machine and each worker's total output on it
        s.route("/machine_task/aggregated", r -> {
            r.member();
            JsonObject machine = s.get("machines", "machineId", r.need("machineId", "请选择机器"));
            Map<String, Integer> byUser = new LinkedHashMap<>();
            int total = 0;
            for (JsonElement element : s.list("workRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("machineId").getAsString().equals(machine.get("machineId").getAsString())) {
                    byUser.merge(record.get("userId").getAsString(), record.get("quantity").getAsInt(), Integer::sum);
                    total += record.get("quantity").getAsInt();
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> entry : byUser.entrySet()) {
                JsonObject row = new JsonObject();
                row.add("name", s.get("users", "userId", entry.getKey()).get("name"));
                row.addProperty("quantity", String.valueOf(entry.getValue()));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("name", machine.get("name"));
            data.add("workshopName", s.get("workshops", "workshopId", machine.get("workshopId").getAsString()).get("name"));
            data.addProperty("total", String.valueOf(total));
            data.add("list", list);
            return data;
        });
    }

    private static List<String> machineIds(String json) throws StubServer.Fail {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                ids.add(element.getAsString());
            }
        } catch (RuntimeException e) {
            throw new StubServer.Fail(1001, "机器格式不对");
        }
        return ids;
    }

    /** The machines of the workshops the user works in */
    private static List<JsonObject> machines(StubServer s, String userId) {
        List<JsonObject> machines = new ArrayList<>();
        for (JsonElement member : s.list("workshopMembers")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                String workshopId = member.getAsJsonObject().get("workshopId").getAsString();
                for (JsonElement machine : s.list("machines")) {
                    if (machine.getAsJsonObject().get("workshopId").getAsString().equals(workshopId)) {
                        machines.add(machine.getAsJsonObject());
                    }
                }
            }
        }
        return machines;
    }

    private static List<String> applied(StubServer s, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : s.list("machineApplies")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                ids.add(element.getAsJsonObject().get("machineId").getAsString());
            }
        }
        return ids;
    }

    /** The user leads a team: such a worker may take several machines for it */
    private static boolean leadsTeam(StubServer s, String userId) {
        return s.find("teams", "leaderId", userId) != null;
    }

    /** The user is in a team that someone else leads: its leader reports the output */
    private static boolean isMember(StubServer s, String userId) {
        for (JsonElement element : s.list("teamMembers")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject team = s.find("teams", "teamId", member.get("teamId").getAsString());
            if (member.get("userId").getAsString().equals(userId) && team != null && !team.get("leaderId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The user leads the workshop of the machine */
    private static boolean leads(StubServer s, JsonObject user, JsonObject machine) {
        JsonObject workshop = s.find("workshops", "workshopId", machine.get("workshopId").getAsString());
        return workshop != null && workshop.get("leaderId").getAsString().equals(user.get("userId").getAsString());
    }

    private static boolean isActive(JsonObject task) {
        String status = task.get("status").getAsString();
        return status.equals("waiting") || status.equals("producing");
    }

    private static JsonObject active(StubServer s, String taskId) throws StubServer.Fail {
        JsonObject task = s.get("machineTasks", "taskId", taskId);
        if (!isActive(task)) {
            throw new StubServer.Fail(1001, "任务已结束");
        }
        return task;
    }

    /** The machine's unfinished tasks in "position" order */
    private static List<JsonObject> waiting(StubServer s, String machineId) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement element : s.list("machineTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("machineId").getAsString().equals(machineId) && isActive(task)) {
                tasks.add(task);
            }
        }
        tasks.sort((a, b) -> a.get("position").getAsInt() - b.get("position").getAsInt());
        return tasks;
    }

    /** The task in production on the machine, else the first waiting one, or null */
    private static JsonObject current(StubServer s, String machineId) {
        List<JsonObject> tasks = waiting(s, machineId);
        for (JsonObject task : tasks) {
            if (task.get("status").getAsString().equals("producing")) {
                return task;
            }
        }
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** A task row: taskId, name, its link and one figure as "quantity" */
    private static JsonObject row(JsonObject task, String figure) {
        JsonObject row = new JsonObject();
        row.add("taskId", task.get("taskId"));
        row.add("name", task.get("name"));
        row.addProperty("quantity", task.get(figure).getAsString());
        row.addProperty("link", "jalrodex://taskContent?taskId=" + task.get("taskId").getAsString());
        return row;
    }

    /** The task's requirements: its own, else its order's, else the order and delivery date */
    private static JsonArray properties(StubServer s, JsonObject task) {
        if (task.has("properties")) {
            return task.getAsJsonArray("properties");
        }
        JsonObject order = task.has("orderId") ? s.find("orders", "orderId", task.get("orderId").getAsString()) : null;
        JsonArray properties = new JsonArray();
        if (order == null) {
            return properties;
        }
        if (order.has("properties")) {
            return order.getAsJsonArray("properties");
        }
        JsonObject name = new JsonObject();
        name.add("订单", order.get("name"));
        properties.add(name);
        JsonObject date = new JsonObject();
        date.add("交货日期", order.get("deliveryDate"));
        properties.add(date);
        return properties;
    }
}
