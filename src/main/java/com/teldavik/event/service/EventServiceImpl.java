/*
 * Keeps events in one concurrent map keyed by eventID and serves both the write calls (store,
 * confirm, replace, delete) and the read calls over it. Every list call goes through select, which
 * checks the customer and narrows by category, time window and field filter. Some calls then
 * narrow further by sites or devices and by alarm level before page sorts newest first and cuts
 * the page. Filter and group-by names are resolved to Event fields by reflection and compared as
 * strings. Bad input is reported by throwing the exceptions built from ErrorCode values.
 */
package com.teldavik.event.service;

import com.teldavik.event.api.EventConfirmRequest;
import com.teldavik.event.api.EventDeleteRequest;
import com.teldavik.event.api.EventReadService;
import com.teldavik.event.api.EventWriteRequest;
import com.teldavik.event.api.EventWriteService;
import com.teldavik.event.bean.Event;
import com.teldavik.event.bean.GroupByResult;
import com.teldavik.event.exception.ErrorCode;
import com.teldavik.event.exception.EventException;
import com.teldavik.event.util.FieldFilter;
import com.teldavik.event.util.FilterList;
import com.teldavik.event.util.PagedList;
import com.teldavik.event.util.SingleFieldFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EventServiceImpl implements EventReadService, EventWriteService {

    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Larger page sizes are refused with PARAM_OVER_MAX_LIMIT. A size of exactly 1000 is allowed.
     */
    private static final int MAX_PAGE_SIZE = 1000;
    /**
     * An event counts as alarming exactly when it carries an alarm level.
     */
    private static final Predicate<Event> ALARMING = event -> event.getAlarmLevel() != null;

    /**
     * The only state in this class. A ConcurrentHashMap lets several Dubbo threads read and write
     * at once, and list calls see whatever the map's iteration shows at that moment.
     */
    private final Map<String, Event> events = new ConcurrentHashMap<>();

    @Override
    public String writeEvent(final EventWriteRequest request) throws EventException {
        if (request == null || request.getEvent() == null) {
            throw ErrorCode.INVALID_PARAMS.toException("event is required");
        }
        Event event = request.getEvent();
        // A caller-supplied ID is kept, so writing an existing ID replaces that event. Otherwise a
        // random UUID is set on the event object itself and returned.
        if (event.getEventID() == null) {
            event.setEventID(UUID.randomUUID().toString());
        }
        events.put(event.getEventID(), event);
        return event.getEventID();
    }

    @Override
    public void deleteEvents(final EventDeleteRequest request) throws EventException {
        // IDs that are not stored are ignored, and duplicate IDs do no harm because removing an
        // absent key does nothing.
        if (request == null || isEmpty(request.getEventIds())) {
            throw ErrorCode.INVALID_PARAMS.toException("eventIds is required");
        }
        request.getEventIds().forEach(events::remove);
    }

    @Override
    public void confirmEvent(final EventConfirmRequest request) throws EventException {
        String eventId = request == null ? null : request.getEventId();
        // computeIfPresent sets the confirmation on the stored event atomically and returns that
        // event. For an unknown ID it returns null, which falls through to the error below, and a
        // null request or null ID ends there too.
        Event event = eventId == null ? null : events.computeIfPresent(eventId, (id, stored) -> {
            stored.setConfirmPerson(request.getConfirmPerson());
            stored.setConfirmValue(request.getConfirmValue());
            return stored;
        });
        if (event == null) {
            throw ErrorCode.INVALID_PARAMS.toException("unknown event: " + eventId);
        }
    }

    @Override
    public int updateEvents(final List<Event> requests) throws EventException {
        if (requests == null) {
            throw ErrorCode.INVALID_PARAMS.toException("events is required");
        }
        int updated = 0;
        for (Event event : requests) {
            // replace only succeeds for IDs already stored, so unknown or null IDs are skipped
            // rather than inserted. The count covers replaced events only: one known and one
            // unknown ID return 1. The whole stored event is swapped, so any field left unset on
            // the new object becomes null.
            if (event.getEventID() != null && events.replace(event.getEventID(), event) != null) {
                updated++;
            }
        }
        return updated;
    }

    @Override
    public List<Event> findEventByIds(final List<String> eventIds) throws EventException {
        if (isEmpty(eventIds)) {
            throw ErrorCode.INVALID_PARAMS.toException("eventIds is required");
        }
        // Results follow the order of the requested IDs. IDs that are not found are dropped, and a
        // repeated ID returns its event twice.
        return eventIds.stream().map(events::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public PagedList<Event> listAlarmingByCustomer(final String customerId, final String categoryId, final Date startTime,
                                                   final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        // The alarm filter runs after select, so the customer check and filter resolution still
        // happen when this method is called.
        return page(select(customerId, categoryId, startTime, endTime, filter).filter(ALARMING), pageSize);
    }

    @Override
    public List<GroupByResult> listAlarmingByCustomerWithGroupBy(final String customerId, final List<String> groupFields, final Date startTime,
                                                                 final Date endTime, final FieldFilter filter, final String categoryId) throws EventException {
        if (isEmpty(groupFields)) {
            throw ErrorCode.INVALID_PARAMS.toException("groupFields is required");
        }
        // Each group name is resolved up front, so an unknown field fails before any counting
        // starts.
        List<Field> fields = groupFields.stream().map(EventServiceImpl::field).collect(Collectors.toList());
        // A TreeMap returns the groups sorted by their key string.
        Map<String, Integer> counts = new TreeMap<>();
        // The key joins the field values with commas, in the order the fields were given. For
        // alarming events at s1 with level 1 and two at s2 with level 2, grouping by siteID and
        // alarmLevel yields s1,1 -> 1 and s2,2 -> 2.
        select(customerId, categoryId, startTime, endTime, filter).filter(ALARMING)
                .map(event -> fields.stream().map(field -> value(field, event)).collect(Collectors.joining(",")))
                .forEach(key -> counts.merge(key, 1, Integer::sum));
        return counts.entrySet().stream().map(entry -> new GroupByResult(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public PagedList<Event> listEventByCustomer(final String customerId, final String categoryId, final Date startTime,
                                                final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        return page(select(customerId, categoryId, startTime, endTime, filter), pageSize);
    }

    @Override
    public PagedList<Event> listAlarmingBySites(final String customerId, final List<String> sites, final Date startTime,
                                                final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        // Sites are checked after the customer, so an empty customerId is reported before an empty
        // site list. The site and device calls pass no category.
        return page(select(customerId, null, startTime, endTime, filter).filter(in(sites, Event::getSiteID))
                .filter(ALARMING), pageSize);
    }

    @Override
    public PagedList<Event> listEventBySites(final String customerId, final List<String> sites, final Date startTime,
                                             final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        return page(select(customerId, null, startTime, endTime, filter).filter(in(sites, Event::getSiteID)), pageSize);
    }

    @Override
    public PagedList<Event> listAlarmingByDevices(final String customerId, final List<String> sns, final Date startTime,
                                                  final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        return page(select(customerId, null, startTime, endTime, filter).filter(in(sns, Event::getDeviceID))
                .filter(ALARMING), pageSize);
    }

    @Override
    public PagedList<Event> listEventByDevices(final String customerId, final List<String> deviceIds, final Date startTime,
                                               final Date endTime, final FieldFilter filter, final Integer pageSize) throws EventException {
        return page(select(customerId, null, startTime, endTime, filter).filter(in(deviceIds, Event::getDeviceID)), pageSize);
    }

    /**
     * Validates the customer and builds the filter predicate immediately, before the stream is
     * consumed. Bad arguments therefore throw at call time even though the filtering itself is
     * lazy.
     */
    private Stream<Event> select(final String customerId, final String categoryId, final Date startTime,
                                 final Date endTime, final FieldFilter filter) {
        if (customerId == null || customerId.isEmpty()) {
            throw ErrorCode.INVALID_PARAMS.toException("customerId is required");
        }
        Predicate<Event> matches = toPredicate(filter);
        // Time bounds compare deviceTime with the Date milliseconds: the start is inclusive, the
        // end exclusive, and each is ignored when null. For example, start 200 and end 300 keep
        // times 200 and 250 but not 300.
        return events.values().stream()
                .filter(event -> customerId.equals(event.getCustomerID()))
                .filter(event -> categoryId == null || categoryId.equals(event.getCategoryID()))
                .filter(event -> startTime == null || event.getDeviceTime() >= startTime.getTime())
                .filter(event -> endTime == null || event.getDeviceTime() < endTime.getTime())
                .filter(matches);
    }

    /**
     * Sorts by deviceTime descending and takes one more event than the page size; finding that
     * extra event shows that more exist. Size 2 over four matches fetches three, drops the third
     * and returns the newest two with next page "2". Size 4 fetches only four and returns null as
     * the next page. A null size means 20. Events with equal deviceTime keep the map's iteration
     * order.
     */
    private static PagedList<Event> page(final Stream<Event> selected, final Integer pageSize) {
        int size = pageSize == null ? DEFAULT_PAGE_SIZE : pageSize;
        if (size > MAX_PAGE_SIZE) {
            throw ErrorCode.PARAM_OVER_MAX_LIMIT.toException("pageSize is over " + MAX_PAGE_SIZE);
        }
        List<Event> data = selected.sorted(Comparator.comparingLong(Event::getDeviceTime).reversed())
                .limit(size + 1L).collect(Collectors.toCollection(ArrayList::new));
        if (data.size() <= size) {
            return new PagedList<>(data, null);
        }
        data.remove(size);
        return new PagedList<>(data, "2");
    }

    private static Predicate<Event> in(final List<String> values, final Function<Event, String> getter) {
        if (isEmpty(values)) {
            throw ErrorCode.INVALID_PARAMS.toException("sites or deviceIds is required");
        }
        // Membership is an exact string match on the chosen getter, so an event whose site or
        // device is null never matches.
        return event -> values.contains(getter.apply(event));
    }

    /**
     * Turns a filter tree into a predicate, resolving every field name now so an unknown name
     * throws at call time. A single filter compares the field's string form with its value:
     * deviceTime 300 matches "300", and a null value matches a null field. A FilterList combines
     * its children with anyMatch for OR and allMatch otherwise, so an empty AND list matches
     * everything and an empty OR list matches nothing.
     */
    private static Predicate<Event> toPredicate(final FieldFilter filter) {
        if (filter == null) {
            return event -> true;
        }
        if (filter instanceof SingleFieldFilter) {
            SingleFieldFilter single = (SingleFieldFilter) filter;
            Field field = field(single.getField());
            return event -> Objects.equals(value(field, event), single.getValue());
        }
        FilterList list = (FilterList) filter;
        List<Predicate<Event>> predicates = list.getFilters().stream().map(EventServiceImpl::toPredicate)
                .collect(Collectors.toList());
        if (list.getOp() == FilterList.Operator.OR) {
            return event -> predicates.stream().anyMatch(predicate -> predicate.test(event));
        }
        return event -> predicates.stream().allMatch(predicate -> predicate.test(event));
    }

    /**
     * Looks only at fields declared on Event itself, including private ones, which is why
     * setAccessible is needed.
     */
    private static Field field(final String name) {
        try {
            Field field = Event.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw ErrorCode.INVALID_PARAMS.toException("unknown field: " + name);
        }
    }

    /**
     * Returns the field value's toString, or null for a null field, so numbers are compared as
     * their decimal text.
     */
    private static String value(final Field field, final Event event) {
        try {
            Object value = field.get(event);
            return value == null ? null : value.toString();
        } catch (IllegalAccessException e) {
            throw ErrorCode.SERVER_ERR.toException(e.getMessage());
        }
    }

    private static boolean isEmpty(final Collection<?> values) {
        return values == null || values.isEmpty();
    }
}
