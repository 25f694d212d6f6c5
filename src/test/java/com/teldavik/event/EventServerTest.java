/*
 * Starts EventServer in a separate JVM on a free port, waits until the port accepts connections,
 * then calls it through Dubbo references built from a direct URL. It checks that a subclass event
 * keeps its extra field over the wire and that a filtered alarm listing finds the written event.
 * It also checks that a service error keeps its code on the client side.
 */
package com.teldavik.event;

import com.teldavik.event.api.EventConfirmRequest;
import com.teldavik.event.api.EventReadService;
import com.teldavik.event.api.EventWriteRequest;
import com.teldavik.event.api.EventWriteService;
import com.teldavik.event.bean.Event;
import com.teldavik.event.bean.EventEx;
import com.teldavik.event.exception.EventException;
import com.teldavik.event.util.FilterList;
import com.teldavik.event.util.SingleFieldFilter;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.junit.jupiter.api.Test;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EventServerTest {

    private static <T> ReferenceConfig<T> reference(final Class<T> type, final int port) {
        ReferenceConfig<T> reference = new ReferenceConfig<>();
        reference.setInterface(type);
        reference.setUrl("dubbo://127.0.0.1:" + port);
        return reference;
    }

    @Test
    void callersReachTheServiceOverDubbo() throws Exception {
        // Binding to port 0 lets the OS pick a free port, which is released again so the child
        // server can take it.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Reusing java.home and the test classpath runs the server on the same JVM and classes as
        // the test.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), EventServer.class.getName(), String.valueOf(port))
                .inheritIO().start();
        try {
            // Polls up to 601 times, 100 ms apart, giving the server about a minute to start
            // before the last connection error is rethrown.
            for (int i = 0; ; i++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (java.io.IOException e) {
                    if (i == 600) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            ReferenceConfig<EventWriteService> write = reference(EventWriteService.class, port);
            ReferenceConfig<EventReadService> read = reference(EventReadService.class, port);
            // No registry is configured here either, because the references' URLs point straight
            // at the child server.
            DubboBootstrap.getInstance().application("event-test").reference(write).reference(read).start();

            EventEx event = new EventEx();
            event.setCustomerID("c1");
            event.setSiteID("s1");
            event.setAlarmLevel("1");
            event.setMatchRuleID(7);
            String id = write.get().writeEvent(new EventWriteRequest(event));

            List<Event> found = read.get().findEventByIds(Collections.singletonList(id));
            // Casting back to EventEx checks that the subclass and its rule ID survived
            // serialization in both directions.
            assertEquals(7, ((EventEx) found.get(0)).getMatchRuleID());
            FilterList filter = new FilterList(FilterList.Operator.AND).addFilter(new SingleFieldFilter("siteID", "s1"));
            assertEquals(id, read.get().listAlarmingByCustomer("c1", null, null, null, filter, null).getData().get(0).getEventID());

            EventConfirmRequest confirm = new EventConfirmRequest();
            confirm.setEventId("missing");
            // The test expects code 4004 for an unknown event ID, carried back through Dubbo.
            assertEquals(4004, assertThrows(EventException.class, () -> write.get().confirmEvent(confirm)).getCode());
        } finally {
            // Shuts down this process's Dubbo client before killing the child server.
            DubboBootstrap.getInstance().destroy();
            server.destroy();
        }
    }
}
