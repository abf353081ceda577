/*
 * The host's part, no more: the host platform is not to be had, so this example does what its
 * scheduler and its message service would. It loads the data file into the in-memory store, runs
 * the abnormality push task and last year's quota task as the scheduler would, answers each sent
 * message by calling the push listener back, and prints the push records and the quota task.
 */
package kd.wtc.wtte.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtte.business.abnormal.AbnormalMsgListener;
import kd.wtc.wtte.business.abnormal.AbnormalPushTask;
import kd.wtc.wtte.business.timedtask.QtLastYearTimingTask;

public class HostExample {

    public static void main(String[] args) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "example/data.json")), "UTF-8"));
        RequestContext.get().setCurrUserId(data.getLongValue("userId"));
        RequestContext.get().setOrgId(data.getLongValue("orgId"));
        JSONObject entities = data.getJSONObject("entities");
        for (String entity : entities.keySet()) {
            HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
            entities.getJSONArray(entity).forEach(row -> helper.saveOne((DynamicObject) toValue(row)));
        }

        // the scheduler runs the push task
        AbnormalPushTask pushTask = new AbnormalPushTask();
        pushTask.setTaskId("9001");
        pushTask.execute(RequestContext.get(), new HashMap<>(data.getJSONObject("pushTaskParams")));
        // the message service reports each message delivered
        AbnormalMsgListener listener = new AbnormalMsgListener();
        for (DynamicObject message : new HRBaseServiceHelper("msg_message").query("id", null)) {
            Map<String, Object> receipt = new HashMap<>();
            receipt.put("state", "success");
            listener.subSuccessMsgInfo(message.getLong("id"), receipt);
        }
        // the scheduler runs last year's quota task
        QtLastYearTimingTask qtTask = new QtLastYearTimingTask();
        qtTask.setTaskId("9002");
        qtTask.execute(RequestContext.get(), new HashMap<>(data.getJSONObject("qtTaskParams")));

        System.out.println("push records:");
        for (DynamicObject record : new HRBaseServiceHelper("wtte_expushrecord").query("msgid,pushstatus,exrecord,rule,scheduleid", null)) {
            System.out.println("  " + record.getValues());
        }
        System.out.println("quota tasks:");
        for (DynamicObject task : new HRBaseServiceHelper("wtte_qttie").query(null, null)) {
            List<Long> files = Arrays.stream(new HRBaseServiceHelper("wtte_qttie_detail").query("attfileboid",
                    new QFilter("taskid", "=", task.getLong("id")).toArray()))
                    .map(detail -> detail.getLong("attfileboid")).collect(Collectors.toList());
            System.out.println("  id=" + task.getLong("id") + " org=" + task.getLong("org")
                    + " range=" + HRDateTimeUtils.format(task.getDate("expectstartdate"), "yyyy-MM-dd")
                    + " ~ " + HRDateTimeUtils.format(task.getDate("expectenddate"), "yyyy-MM-dd")
                    + " files=" + files + " params=" + task.getString("params"));
        }
    }

    /** A JSON value as the store holds it: objects as data entities, whole numbers as Long, yyyy-MM-dd text as dates. */
    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            DynamicObject object = new DynamicObject();
            ((JSONObject) value).forEach((key, item) -> object.set(key, toValue(item)));
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (!array.isEmpty() && array.get(0) instanceof JSONObject) {
                DynamicObjectCollection collection = new DynamicObjectCollection();
                array.forEach(item -> collection.add((DynamicObject) toValue(item)));
                return collection;
            }
            return array.stream().map(HostExample::toValue).collect(Collectors.toList());
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}")) {
            return WTCDateUtils.toDate(LocalDate.parse((String) value));
        }
        return value;
    }
}
