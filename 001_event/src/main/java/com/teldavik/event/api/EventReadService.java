package com.teldavik.event.api;

import com.teldavik.event.bean.Event;
import com.teldavik.event.bean.GroupByResult;
import com.teldavik.event.util.FieldFilter;
import com.teldavik.event.util.PagedList;

import java.util.Date;
import java.util.List;

public interface EventReadService {

    List<Event> findEventByIds(final List<String> eventIds);

    PagedList<Event> listAlarmingByCustomer(final String domainId, final String nextPageNO, final Date beginTime, final Date endTime,
                                            final FieldFilter fields, final Integer pageSize);
    PagedList<Event> listEventByCustomer(final String domainId, final String nextPageNO, final Date beginTime, final Date endTime,
                                            final FieldFilter fields, final Integer pageSize);
    List<GroupByResult> listAlarmingByCustomerWithGroupBy(final String domainId, final List<String> eventAlarmLevels, final Date beginTime, final Date endTime,
                                                       final FieldFilter fields, final String groupByField);
    PagedList<Event> listAlarmingBySites(final String eventDomainId, final List<String> eventAlarmLevels, final Date beginTime,
                                            final Date endTime, final FieldFilter fields, final Integer pageSize);
    PagedList<Event> listEventBySites(final String eventDomainId, final List<String> eventAlarmLevels, final Date beginTime,
            final Date endTime, final FieldFilter fields, final Integer pageSize);

    PagedList<Event> listAlarmingByDevices(final String eventDomainId, final List<String> eventAlarmLevels, final Date beginTime,
                                            final Date endTime, final FieldFilter fields, final Integer pageSize);
    PagedList<Event> listEventByDevices(final String eventDomainId, final List<String> eventAlarmLevels, final Date beginTime,
            final Date endTime, final FieldFilter fields, final Integer pageSize);
}
