package com.teldavik.event.api;

import com.teldavik.event.bean.Event;
import com.teldavik.event.bean.GroupByResult;
import com.teldavik.event.exception.EventException;
import com.teldavik.event.util.FieldFilter;
import com.teldavik.event.util.PagedList;

import java.util.Date;
import java.util.List;

/**
 * Every query is scoped by customerId and a startTime/endTime window, and failures surface as
 * EventException. The list methods return a PagedList sized by pageSize, while the group-by
 * variant returns a plain List and takes no page size. categoryId comes second in
 * listAlarmingByCustomer and listEventByCustomer but last in listAlarmingByCustomerWithGroupBy;
 * all are Strings, so swapped arguments still compile.
 */
public interface EventReadService {

    /**
     * 通过eventId 列表获取 event列表
     */
    List<Event> findEventByIds(List<String> eventIds) throws EventException;

    /**
     * List 所有客户下面的 所有告警
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param pageSize 每页大小
     */
    PagedList<Event> listAlarmingByCustomer(String customerId, String categoryId, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

    /**
     * List 一个客户下面的 所有告警
     */
    List<GroupByResult> listAlarmingByCustomerWithGroupBy(String customerId, List<String> groupFields, Date startTime, Date endTime, FieldFilter filter, String categoryId) throws EventException;

    /**
     * List 所有客户下面的 所有事件，包括告警和事件
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param pageSize     每页大小
     */
    PagedList<Event> listEventByCustomer(String customerId, String categoryId, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

    /**
     * List 一个customer下面 的sites 的所有告警
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param pageSize 每页大小
     */
    PagedList<Event> listAlarmingBySites(String customerId, List<String> sites, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

    /**
     * List 一个customer下面 的sites 的所有事件，包括告警和事件
     * @param customerId 客户ID
     * @param sites 站点 List
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param filter 过滤器
     * @param pageSize 每页大小
     */
    PagedList<Event> listEventBySites(String customerId, List<String> sites, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

    /**
     * List 给定 sn（deviceId） 的 所有告警
     */
    PagedList<Event> listAlarmingByDevices(String customerId, List<String> sns, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

    /**
     * List 给定 deviceId 的所有事件，包含告警和事件
     */
    PagedList<Event> listEventByDevices(String customerId, List<String> deviceIds, Date startTime, Date endTime, FieldFilter filter, Integer pageSize) throws EventException;

}
