/*
 * Part of the stand-in for the app's back end (see StubServer): a worker's occupation (workshop
 * membership, applications in "professionApplies") and work statistics summed from "workRecords".
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class OccupationRoutes {

    static void register(StubServer s) {
        s.route("/worker_profession", r -> {
            JsonObject user = r.member();
            JsonObject member = s.find("workshopMembers", "userId", id(user));
            if (member == null) {
                throw new StubServer.Fail(5006, "还没有职业");
            }
            JsonObject workshop = s.get("workshops", "workshopId", member.get("workshopId").getAsString());
            JsonObject data = TeamRoutes.person(user);
            data.add("workshopId", workshop.get("workshopId"));
            data.add("workshopName", workshop.get("name"));
            data.add("leader", s.get("users", "userId", workshop.get("leaderId").getAsString()).get("name"));
            data.add("joinDate", member.get("joinDate"));
            data.addProperty("professionDesc", workshop.get("name").getAsString() + "工人");
            return data;
        });
        // one row per workshop of the company, shown by its leader; a workshop has one leader, so
        // the row's workshopLeaderId names that pairing by the workshop's id
        s.route("/worker_profession/list", r -> {
            JsonObject user = r.member();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("workshops")) {
                JsonObject workshop = element.getAsJsonObject();
                if (!workshop.get("companyId").equals(user.get("companyId"))) {
                    continue;
                }
                JsonObject row = TeamRoutes.person(s.get("users", "userId", workshop.get("leaderId").getAsString()));
                row.add("workshopLeaderId", workshop.get("workshopId"));
                row.add("workshopName", workshop.get("name"));
                row.addProperty("applied", applying(s, id(user), workshop) != null);
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/worker_profession/apply_for", r -> {
            JsonObject user = r.member();
            JsonObject workshop = s.get("workshops", "workshopId", r.need("workshopLeaderId", "请选择车间"));
            JsonObject member = s.find("workshopMembers", "userId", id(user));
            if (member != null && member.get("workshopId").equals(workshop.get("workshopId"))) {
                throw new StubServer.Fail(5007, "已在该车间");
            }
            if (applying(s, id(user), workshop) == null) {
                JsonObject apply = new JsonObject();
                apply.addProperty("applyId", "pa" + s.newId());
                apply.addProperty("userId", id(user));
                apply.add("workshopId", workshop.get("workshopId"));
                apply.addProperty("status", "applying");
                apply.addProperty("date", LocalDate.now().toString());
                s.list("professionApplies").add(apply);
            }
            return null;
        });
        s.route("/worker_statistic_work", r -> {
            JsonObject user = r.member();
            LocalDate today = LocalDate.now();
            JsonObject data = new JsonObject();
            data.addProperty("dayWork", String.valueOf(sum(records(s, id(user), today.toString()))));
            data.addProperty("monthWork", String.valueOf(sum(records(s, id(user), today.toString().substring(0, 7)))));
            data.addProperty("monthLink", detailLink(today.getYear(), today.getMonthValue()));
            data.addProperty("historyLink", "jalrodex://workHistory");
            return data;
        });
        // months with records, newest first
        s.route("/worker_statistic_work/history", r -> {
            JsonObject user = r.member();
            TreeMap<String, Integer> months = new TreeMap<>();
            for (JsonObject record : records(s, id(user), "")) {
                months.merge(record.get("date").getAsString().substring(0, 7), record.get("quantity").getAsInt(), Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> month : months.descendingMap().entrySet()) {
                int year = Integer.parseInt(month.getKey().substring(0, 4));
                int number = Integer.parseInt(month.getKey().substring(5));
                JsonObject row = new JsonObject();
                row.addProperty("year", year + "年");
                row.addProperty("month", number + "月");
                row.addProperty("quantity", String.valueOf(month.getValue()));
                row.addProperty("link", detailLink(year, number));
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        // the month's records, by date
        s.route("/worker_statistic_work/detail", r -> {
            JsonObject user = r.member();
            String month = String.format("%04d-%02d", Integer.parseInt(r.need("year", "请选择年份")), Integer.parseInt(r.need("month", "请选择月份")));
            List<JsonObject> records = records(s, id(user), month);
            records.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject record : records) {
                JsonObject row = new JsonObject();
                row.add("date", record.get("date"));
                JsonObject machine = s.find("machines", "machineId", record.get("machineId").getAsString());
                row.addProperty("machineName", machine == null ? "" : machine.get("name").getAsString());
                JsonObject task = s.find("machineTasks", "taskId", record.get("taskId").getAsString());
                row.addProperty("taskName", task == null ? "" : task.get("name").getAsString());
                row.addProperty("quantity", record.get("quantity").getAsString());
                list.add(row);
            }
            return StubServer.listOf(list);
        });
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    private static JsonObject applying(StubServer s, String userId, JsonObject workshop) {
        for (JsonElement element : s.list("professionApplies")) {
            JsonObject apply = element.getAsJsonObject();
            if (apply.get("userId").getAsString().equals(userId) && apply.get("workshopId").equals(workshop.get("workshopId"))
                    && "applying".equals(apply.get("status").getAsString())) {
                return apply;
            }
        }
        return null;
    }

    /** The user's work records whose date starts with the prefix. */
    private static List<JsonObject> records(StubServer s, String userId, String prefix) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : s.list("workRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("date").getAsString().startsWith(prefix)) {
                records.add(record);
            }
        }
        return records;
    }

    private static int sum(List<JsonObject> records) {
        int sum = 0;
        for (JsonObject record : records) {
            sum += record.get("quantity").getAsInt();
        }
        return sum;
    }

    private static String detailLink(int year, int month) {
        return "jalrodex://workDetail?year=" + year + "&month=" + month;
    }
}
