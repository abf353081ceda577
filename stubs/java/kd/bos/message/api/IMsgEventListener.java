/*
 * Stand-in for the host platform's message receipt listener (the host is not to be had): the
 * message service calls it back with a sent message's id and its receipt data.
 */
package kd.bos.message.api;

import java.util.Map;

public interface IMsgEventListener {

    void subSuccessMsgInfo(Long msgId, Map<String, Object> data);

    void subFailMsgInfo(Long msgId, Map<String, Object> data);
}
