/*
 * Builds REST client services that all share one RestTemplate and one service URL. The constructor
 * configures the template once, with a JSON error handler and a converter list holding only the
 * Jackson converter. Each create method wraps that shared template in a new service and sets the
 * collection and the URL on it. The batching variants build a plain RestDocumentService the same
 * way and wrap it in a BatchingRestDocumentService with the given batch size, send timeout and
 * optional callback.
 */
package com.gardetix.indexsvc.rest.client;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class RestServiceFactory {
    private final RestTemplate template;
    private final String serviceUrl;

    public RestServiceFactory(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        template = new RestTemplate();
        template.setErrorHandler(new JsonResponseErrorHandler());
        // setMessageConverters replaces RestTemplate's default converters, so every service built
        // here can only convert bodies through Jackson JSON.
        List<HttpMessageConverter<?>> list = Lists.newArrayList();
        list.add(new MappingJackson2HttpMessageConverter());
        template.setMessageConverters(list);
    }

    public RestDocumentSummaryService createRestDocSummarySvc(String collection) {
        RestDocumentSummaryService svc = new RestDocumentSummaryService(template);
        svc.setCollection(collection);
        svc.setServiceUrl(serviceUrl);
        return svc;
    }

    public RestDocumentService createRestDocSvc(String collection) {
        RestDocumentService svc = new RestDocumentService(template);
        svc.setCollection(collection);
        svc.setServiceUrl(serviceUrl);
        return svc;
    }

    public BatchingRestDocumentService createRestDocSvc(String collection, int batchSize, int sendTimeoutInSeconds) {
        RestDocumentService svc = new RestDocumentService(template);
        svc.setCollection(collection);
        svc.setServiceUrl(serviceUrl);
        // No callback is passed here. The overload below is identical except that it takes the
        // callback from the caller.
        BatchingRestDocumentService bsvc = new BatchingRestDocumentService(svc, null, batchSize);
        bsvc.setSendTimeoutInSeconds(sendTimeoutInSeconds);
        return bsvc;
    }

    public BatchingRestDocumentService createRestDocSvc(String collection, int batchSize, int sendTimeoutInSeconds, BatchCallbackHandler callback) {
        RestDocumentService svc = new RestDocumentService(template);
        svc.setCollection(collection);
        svc.setServiceUrl(serviceUrl);
        BatchingRestDocumentService bsvc = new BatchingRestDocumentService(svc, callback, batchSize);
        bsvc.setSendTimeoutInSeconds(sendTimeoutInSeconds);
        return bsvc;
    }

    public RestDocumentCompositeService createRestCompositeDocSvc(String collection) {
        RestDocumentCompositeService svc = new RestDocumentCompositeService(template);
        svc.setCollection(collection);
        svc.setServiceUrl(serviceUrl);
        return svc;
    }

    /**
     * The same instance is handed to every service, so any change made through this getter affects
     * all services this factory has created or will create.
     */
    public RestTemplate getTemplate() {
        return template;
    }
}
