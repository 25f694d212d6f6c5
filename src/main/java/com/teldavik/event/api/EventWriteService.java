/*
 * Declares event write operations: writing returns a String, deletion and confirmation take
 * request objects, and bulk updates take whole Event objects.
 */
package com.teldavik.event.api;

import com.teldavik.event.bean.Event;
import com.teldavik.event.exception.EventException;

import java.util.List;

public interface EventWriteService {

    /**
     * 插入一个告警事件
     */
    String writeEvent(EventWriteRequest request) throws EventException;

    /**
     * 删除告警
     */
    void deleteEvents(EventDeleteRequest request) throws EventException;

    void confirmEvent(EventConfirmRequest request) throws EventException;

    /**
     * Unlike the other methods, this one takes Event beans directly instead of a request wrapper.
     */
    int updateEvents(List<Event> requests) throws EventException;
}
