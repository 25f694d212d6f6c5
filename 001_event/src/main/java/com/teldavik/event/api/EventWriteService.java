package com.teldavik.event.api;

import com.teldavik.event.bean.Event;

import java.util.List;

public interface EventWriteService {

    public String writeEvent(final EventWriteRequest eventWriteRequest);

    void deleteEvents(final EventDeleteRequest eventDeleteRequest);

    void confirmEvent(final EventConfirmRequest eventConfirmRequest);

    public int updateEvents(final List<Event> events);

}
