package com.teldavik.event;

import com.teldavik.event.api.EventReadService;
import com.teldavik.event.api.EventWriteService;
import com.teldavik.event.service.EventServiceImpl;
import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.protocol.dubbo.DubboProtocol;

public class EventServer {

    public static void main(final String[] args) {
        EventServiceImpl service = new EventServiceImpl();
        ServiceConfig<EventReadService> readService = new ServiceConfig<>();
        readService.setInterface(EventReadService.class);
        readService.setRef(service);
        ServiceConfig<EventWriteService> writeService = new ServiceConfig<>();
        writeService.setInterface(EventWriteService.class);
        writeService.setRef(service);

        ApplicationConfig application = new ApplicationConfig("event-service");
        application.setQosEnable(false);
        // The port comes from the first argument when one is given, and a non-numeric argument
        // fails with NumberFormatException. Otherwise Dubbo's default port is used. The test
        // passes a free port here.
        ProtocolConfig protocol = new ProtocolConfig("dubbo", args.length > 0 ? Integer.parseInt(args[0]) : DubboProtocol.DEFAULT_PORT);
        protocol.setHost("127.0.0.1");
        DubboBootstrap.getInstance()
                .application(application)
                .registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE))
                .protocol(protocol)
                .service(readService)
                .service(writeService)
                .start()
                .await();
    }
}
