/*
 * Exercises EventServiceImpl directly, without Dubbo, against five fixed events written before
 * each test. It covers ID assignment and lookup order, every list call's filtering and
 * newest-first order, grouping, confirm, update and delete. It also covers time bounds, filter
 * lists, paging and the error codes for bad arguments.
 */
package com.teldavik.event.service;

import com.teldavik.event.api.EventConfirmRequest;
import com.teldavik.event.api.EventDeleteRequest;
import com.teldavik.event.api.EventWriteRequest;
import com.teldavik.event.bean.Event;
import com.teldavik.event.bean.GroupByResult;
import com.teldavik.event.exception.EventException;
import com.teldavik.event.util.FilterList;
import com.teldavik.event.util.PagedList;
import com.teldavik.event.util.SingleFieldFilter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EventServiceImplTest {

    private final EventServiceImpl service = new EventServiceImpl();

    /**
     * Fixture: customer c1 has a1 (s1/d1, time 100, level 1, category cat1), e1 (s1/d1, time 200,
     * no level, so not alarming), a3 (s2/d2, time 250, level 2) and a2 (s2/d2, time 300, level 2).
     * x1 belongs to c2 and must never appear in c1 queries. Newest first, c1's order is a2, a3,
     * e1, a1.
     */
    @BeforeEach
    void writeEvents() {
        write("a1", "c1", "s1", "d1", 100, "1");
        write("e1", "c1", "s1", "d1", 200, null);
        write("a3", "c1", "s2", "d2", 250, "2");
        write("a2", "c1", "s2", "d2", 300, "2");
        write("x1", "c2", "s1", "d1", 400, "1");
    }

    private String write(final String id, final String customer, final String site, final String device,
                         final long time, final String alarmLevel) {
        Event event = new Event();
        event.setEventID(id);
        event.setCustomerID(customer);
        event.setSiteID(site);
        event.setDeviceID(device);
        event.setDeviceTime(time);
        event.setAlarmLevel(alarmLevel);
        // Only a1 gets a category, so the cat1 query returns exactly one event.
        event.setCategoryID("a1".equals(id) ? "cat1" : null);
        return service.writeEvent(new EventWriteRequest(event));
    }

    private static List<String> ids(final List<Event> events) {
        return events.stream().map(Event::getEventID).collect(Collectors.toList());
    }

    private static List<String> ids(final PagedList<Event> page) {
        return ids(page.getData());
    }

    /**
     * Returns null instead of throwing when the ID is not stored, because findEventByIds drops
     * missing IDs.
     */
    private Event find(final String id) {
        List<Event> found = service.findEventByIds(Collections.singletonList(id));
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    void writeGivesAnIdAndFindKeepsTheAskedOrder() {
        String id = write(null, "c1", "s1", "d1", 500, null);
        assertNotNull(id);
        // The missing ID is dropped, and the remaining results follow the requested order rather
        // than time order.
        assertEquals(Arrays.asList(id, "a1"), ids(service.findEventByIds(Arrays.asList(id, "missing", "a1"))));
    }

    @Test
    void listCallsKeepTheirEventsNewestFirst() {
        List<String> s1 = Collections.singletonList("s1");
        List<String> d2 = Collections.singletonList("d2");
        // e1 is absent from the alarming lists because its level is null, and x1 is absent because
        // it belongs to c2.
        assertEquals(Arrays.asList("a2", "a3", "a1"), ids(service.listAlarmingByCustomer("c1", null, null, null, null, null)));
        // The cat1 query narrows to a1, and the site and device lists keep only events at those
        // sites or devices.
        assertEquals(Arrays.asList("a2", "a3", "e1", "a1"), ids(service.listEventByCustomer("c1", null, null, null, null, null)));
        assertEquals(Arrays.asList("a1"), ids(service.listEventByCustomer("c1", "cat1", null, null, null, null)));
        assertEquals(Arrays.asList("a1"), ids(service.listAlarmingBySites("c1", s1, null, null, null, null)));
        assertEquals(Arrays.asList("e1", "a1"), ids(service.listEventBySites("c1", s1, null, null, null, null)));
        assertEquals(Arrays.asList("a2", "a3"), ids(service.listAlarmingByDevices("c1", d2, null, null, null, null)));
        assertEquals(Arrays.asList("e1", "a1"), ids(service.listEventByDevices("c1", Arrays.asList("d1"), null, null, null, null)));
    }

    @Test
    void groupByCountsAlarmsPerCombinationOfFields() {
        List<GroupByResult> groups = service.listAlarmingByCustomerWithGroupBy("c1", Arrays.asList("siteID", "alarmLevel"),
                null, null, null, null);
        // Keys are sorted strings of site and level, and s2,2 counts both a3 and a2.
        assertEquals(Arrays.asList("s1,1:1", "s2,2:2"), groups.stream()
                .map(group -> group.getGroupByField() + ":" + group.getCount()).collect(Collectors.toList()));
    }

    @Test
    void confirmUpdateAndDeleteChangeTheStoredEvents() {
        EventConfirmRequest confirm = new EventConfirmRequest();
        confirm.setEventId("a1");
        confirm.setConfirmPerson("ann");
        confirm.setConfirmValue("ok");
        service.confirmEvent(confirm);
        assertEquals("ann", find("a1").getConfirmPerson());
        assertEquals("ok", find("a1").getConfirmValue());

        Event changed = new Event();
        changed.setEventID("a1");
        changed.setValue("42");
        Event unknown = new Event();
        unknown.setEventID("missing");
        // Only a1 exists, so 1 is returned and replace does not create the missing event.
        assertEquals(1, service.updateEvents(Arrays.asList(changed, unknown)));
        assertEquals("42", find("a1").getValue());
        assertNull(find("missing"));

        EventDeleteRequest delete = new EventDeleteRequest();
        delete.setEventIds(Arrays.asList("a1", "e1"));
        service.deleteEvents(delete);
        assertEquals(Arrays.asList("a3"), ids(service.findEventByIds(Arrays.asList("a1", "e1", "a3"))));
    }

    @Test
    void timeRangeIncludesStartAndExcludesEnd() {
        // Start 200 keeps e1 and end 300 drops a2, leaving a3 and e1, newest first.
        assertEquals(Arrays.asList("a3", "e1"), ids(service.listEventByCustomer("c1", null, new Date(200), new Date(300), null, null)));
    }

    @Test
    void filterListMatchesAllWithAndAndAnyWithOr() {
        FilterList and = new FilterList(FilterList.Operator.AND)
                .addFilter(new SingleFieldFilter("siteID", "s2"))
                .addFilter(new SingleFieldFilter("deviceTime", "300"));
        // deviceTime is compared as text, so "300" matches a2's long value 300.
        assertEquals(Arrays.asList("a2"), ids(service.listEventByCustomer("c1", null, null, null, and, null)));

        FilterList or = new FilterList(FilterList.Operator.OR)
                .addFilter(new SingleFieldFilter("alarmLevel", "1"))
                .addFilter(new SingleFieldFilter("deviceTime", "200"));
        // a1 matches by level and e1 by time, and under OR either match is enough.
        assertEquals(Arrays.asList("e1", "a1"), ids(service.listEventByCustomer("c1", null, null, null, or, null)));
    }

    @Test
    void pageKeepsTheNewestAndSaysWhenThereIsMore() {
        // Four c1 events with page size 2: the newest two come back, and "2" signals that more
        // exist.
        PagedList<Event> page = service.listEventByCustomer("c1", null, null, null, null, 2);
        assertEquals(Arrays.asList("a2", "a3"), ids(page));
        assertEquals("2", page.getNextPageNO());
        // Size 4 holds all four events exactly, so there is no next page.
        assertNull(service.listEventByCustomer("c1", null, null, null, null, 4).getNextPageNO());
    }

    @Test
    void badArgumentsAreRefusedWithTheirCodes() {
        // The tests expect 4004 for invalid parameters (an empty list, an empty customer, an
        // unknown filter field, an unknown event) and 4003 for a page size over 1000.
        assertCode(4004, () -> service.findEventByIds(Collections.emptyList()));
        assertCode(4004, () -> service.listEventByCustomer("", null, null, null, null, null));
        assertCode(4004, () -> service.listEventBySites("c1", Collections.emptyList(), null, null, null, null));
        assertCode(4003, () -> service.listEventByCustomer("c1", null, null, null, null, 1001));
        assertCode(4004, () -> service.listEventByCustomer("c1", null, null, null, new SingleFieldFilter("nope", "1"), null));
        EventConfirmRequest confirm = new EventConfirmRequest();
        confirm.setEventId("missing");
        assertCode(4004, () -> service.confirmEvent(confirm));
    }

    private static void assertCode(final int code, final Executable call) {
        assertEquals(code, assertThrows(EventException.class, call).getCode());
    }
}
