/*
 * Stand-in for the host platform's message service (the host is not to be had). A sent message is
 * kept in the store as a msg_message row; its receipt comes later through IMsgEventListener.
 */
package kd.bos.message.api;

import java.util.ArrayList;
import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class MessageService {

    /** Sends a message to the users and returns its id. */
    public static Long sendMessage(String title, String content, Collection<Long> userIds) {
        DynamicObject message = new DynamicObject();
        message.set("title", title);
        message.set("content", content);
        message.set("receivers", new ArrayList<>(userIds));
        return new HRBaseServiceHelper("msg_message").saveOne(message).getLong("id");
    }
}
