package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.rest.DocumentService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Batching wrapper around a delegate DocumentService. This class is meant as the interface to use
 * for sending documents if you would like to deliver documents on an irregular schedule.
 * The class chops the supplied documents into batches and sends them according to the
 * batching settings, but you still have the freedom to add documents when you like.
 *
 * Batches are sent after a certain amount of time has passed, or when
 * the desired amount of documents has been added to the batch. It is also
 * possible to provide a callback handler for batching events.
 * <p/>
 * Running this class is done within a separate thread, which makes batching asynchronous.
 * If you are wrapping the delegate in, say, a cached service, you might wish to flush
 * the documents before committing (since you might otherwise commit the changes to the cache,
 * but not to the index service, since the documents are still in the queue).
 * <p/>
 * This can easily be dealt with by calling {@link #flush()} before committing.
 */

public class BatchingRestDocumentService implements DocumentService, Runnable {
	private static final Logger log = LoggerFactory.getLogger(BatchingRestDocumentService.class);
	
    /**
     * Set only inside the synchronized startIfNotRunning. It is cleared when the worker is
     * interrupted, so the next call submits the loop again.
     */
    private volatile boolean running = false;
    /**
     * Bounded to batchSize, so producers block in enqueue while the worker is behind.
     */
    private final BlockingQueue<QueueEntry> queue;
    /**
     * A single worker thread drains the queue, so batches are sent one at a time in queue order.
     */
    private final ExecutorService executor  = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = Executors.defaultThreadFactory().newThread(runnable);
            t.setDaemon(true); // Ensures workers die with parent
            return t;
        }
    });
    private final DocumentService delegate;
    private final BatchCallbackHandler callbackHandler;

    private static final int DEFAULT_BATCH_SIZE = 20;
    private final int batchSize;
    /**
     * Serves both as the poll wait and as the maximum age of a batch. Set it before the first task
     * starts the worker.
     */
    private int sendTimeoutInSeconds = 10;
    /**
     * Read and written only by the worker thread.
     */
    private long nextTimeout;

    public BatchingRestDocumentService(DocumentService delegate) {
        this(delegate, null, DEFAULT_BATCH_SIZE);
    }

    public BatchingRestDocumentService(DocumentService delegate, BatchCallbackHandler callbackHandler) {
        this(delegate, callbackHandler, DEFAULT_BATCH_SIZE);
    }

    public BatchingRestDocumentService(DocumentService delegate, int batchSize) {
        this(delegate, null, batchSize);
    }

    public BatchingRestDocumentService(DocumentService delegate, BatchCallbackHandler callbackHandler, int batchSize) {
        this.delegate = delegate;
        this.callbackHandler = callbackHandler;
        this.batchSize = batchSize;
        // Capacity equals batchSize, which must be positive or the queue cannot be created.
        this.queue = Queues.newLinkedBlockingQueue(this.batchSize);
    }

    @Override
    public void run() {
        // Keyed by document ID, so the batch holds at most one pending operation per document.
        Map<String, QueueEntry> batch = Maps.newHashMap();

        resetTimeout();

        try {
            while (true) {
            	log.debug("Polling for next task...");
                // A null result means nothing arrived for a whole timeout period.
                QueueEntry entry = queue.poll(sendTimeoutInSeconds, TimeUnit.SECONDS);
                if (entry == null) {
                	 log.debug("No task received during timeout ({}s).", sendTimeoutInSeconds);
                    // No task for over sendTimeoutInSeconds, send if applicable
                    if(!batch.isEmpty()) {
                        sendAndClear(batch);
                    }
                    resetTimeout();
                    continue;
                } else if(!entry.flush) {
                    // Flush entries have a null id and never enter the batch.
                    if(batch.containsKey(entry.id)) {
                    	log.debug("Conflict for ID '{}' detected.", entry.id);

                    	// The batch already holds an operation for this ID;
                    	// send it first so the operations keep their order.
                        sendAndClear(batch);
                        resetTimeout();
                    }

                    batch.put(entry.id, entry);
                    log.debug("Added task for document '{}'.", entry.id);
                }

                boolean sendBatch = false;
                if(entry.flush) {
                	log.debug("Flush request received, sending batch to Index Service.");
                    sendBatch = true;
                } else if(batch.size() >= batchSize) {
                    log.debug("Batch is full ({}), sending.", batch.size());
                    sendBatch = true;
                } else if(isTimedOut()) {
                    log.debug("Batch timeout reached ({}s), sending.", sendTimeoutInSeconds);
                    sendBatch = true;
                }

                if(sendBatch) {
                    try {
                        sendAndClear(batch);
                    } finally {
                        // Released in finally so that flush() cannot block forever if the send
                        // throws.
                        if(entry.flush) {
                            entry.flushCompleted();
                        }
                    }

                    resetTimeout();
                }
            }
        } catch (InterruptedException e) {
            // Hopefully only under shutdown
            running = false;
        }
    }

    public void add(Document doc){
        startIfNotRunning();
        enqueue(QueueEntry.newAddEntry(doc));
    }

    @Override
    public void add(Iterable<Document> documents) {
        startIfNotRunning();
        for(Document doc : documents) {
            enqueue(QueueEntry.newAddEntry(doc));
        }
    }

    public void update(Document doc){
        startIfNotRunning();
        enqueue(QueueEntry.newUpdateEntry(doc));
    }

    @Override
    public void update(Iterable<Document> documents) {
        startIfNotRunning();
        for(Document doc : documents) {
            enqueue(QueueEntry.newUpdateEntry(doc));
        }
    }

    @Override
    public void removeByIds(Iterable<String> ids) {
        startIfNotRunning();
        for(String id : ids) {
            enqueue(QueueEntry.newRemoveEntry(id));
        }
    }

    public void removeById(String id) {
        startIfNotRunning();
        enqueue(QueueEntry.newRemoveEntry(id));
    }

    @Override
    public Document getById(String id) {
        return delegate.getById(id);
    }

    @Override
    public Collection<Document> getByIds(Iterable<String> ids) {
        return delegate.getByIds(ids);
    }

    /**
     * Forces processing of a batch without waiting for the batch
     * timeout or the batch to fill up.
     *
     * Blocks until a batch has been sent.
     */
    public void flush() {
        log.info("Adding pending flush request...");
        startIfNotRunning();
        QueueEntry flushEntry = QueueEntry.newFlushEntry();
        enqueue(flushEntry);
        flushEntry.waitForFlush();
        log.info("Flush completed.");
    }

    /**
     * Synchronized so that concurrent first calls submit the worker only once.
     */
    private synchronized void startIfNotRunning() {
        if(!running) {
            log.info("First task received, starting up...");
            executor.submit(this);
            running = true;
        }
    }

    /**
     * put blocks while the queue is full. If interrupted, the entry is reported through the
     * failure callback instead of being thrown, a flush entry is released, and the thread keeps
     * its interrupt status.
     */
    private void enqueue(QueueEntry entry) {
        try {
            queue.put(entry);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("Failed to submit document '" + entry.id + "'.", e);
            if (entry.flush) {
                entry.flushCompleted();
                return;
            }
            switch(entry.operation) {
                case ADD:
                    safeFailedCallback(Arrays.asList(entry.doc), Collections.<Document>emptyList(), Collections.<String>emptyList());
                    break;
                case REMOVE:
                    safeFailedCallback(Collections.<Document>emptyList(), Collections.<Document>emptyList(), Arrays.asList(entry.id));
                    break;
                case UPDATE:
                    safeFailedCallback(Collections.<Document>emptyList(), Arrays.asList(entry.doc), Collections.<String>emptyList());
                    break;
                default:
                    throw new RuntimeException("Unsupported operation type: " + entry.operation);
            }
        }
    }

    private boolean isTimedOut() {
        // Strictly later than the deadline.
        return System.currentTimeMillis() > nextTimeout;
    }

    private void resetTimeout() {
        // For example, 10 s gives now plus 10000 ms.
        nextTimeout = System.currentTimeMillis() + 1000 * sendTimeoutInSeconds;
    }

    private void sendAndClear(Map<String, QueueEntry> batch) {
        List<Document> adds    = Lists.newArrayList();
        List<Document> updates = Lists.newArrayList();
        List<String>   removes = Lists.newArrayList();

        // Compose batch
        for(QueueEntry e : batch.values()) {
            switch(e.operation) {
                case ADD:
                    adds.add(e.doc);
                    break;
                case REMOVE:
                    removes.add(e.id);
                    break;
                case UPDATE:
                    updates.add(e.doc);
                    break;
            }
        }

        if(!batch.isEmpty()) {
            log.debug("Sending {} adds, {} updates and {} removes...", adds.size(), updates.size(), removes.size());
        }

        // Counts completed stages even when a list is empty, so its value maps to a stage. If
        // update throws, it is 1: adds are reported as succeeded, and updates and removes as
        // failed.
        int successfulSubmits = 0;
        try {
            // Submit in the order add -> update -> remove
            if(!adds.isEmpty()) {
		        delegate.add(adds);
            }
            successfulSubmits++;
            if(!updates.isEmpty()) {
                delegate.update(updates);
            }
            successfulSubmits++;
            if(!removes.isEmpty()) {
                delegate.removeByIds(removes);
            }
            successfulSubmits++;
            // Callbacks are skipped for an empty batch, as produced by a flush with nothing
            // pending.
            if(!batch.isEmpty()) {
	            log.info("Successfully submitted batch of {} documents.", batch.size());
                safeSuccessCallback(idsForDocuments(adds), idsForDocuments(updates), removes);
            }
        } catch(RuntimeException e) {
            log.error("Failed send batch containing documents: " + batch.keySet().toString(), e);

            if(successfulSubmits > 0) {
                safeSuccessCallback(successfulSubmits > 0 ? idsForDocuments(adds) : Collections.<String>emptyList(),
                        successfulSubmits > 1 ? idsForDocuments(updates) : Collections.<String>emptyList(),
                        successfulSubmits > 2 ? removes : Collections.<String>emptyList());
            }

            safeFailedCallback(successfulSubmits < 1 ? adds : Collections.<Document>emptyList(),
                    successfulSubmits < 2 ? updates : Collections.<Document>emptyList(),
                    successfulSubmits < 3 ? removes : Collections.<String>emptyList());
        } finally {
            // Cleared even after a failure, so failed entries are never retried. The failure
            // callback is their only record.
            batch.clear();
        }
    }

    /**
     * Handler exceptions are logged and swallowed so they cannot end the worker loop.
     */
    private void safeSuccessCallback(List<String> adds, List<String> updates, List<String> removes) {
        if(callbackHandler != null) {
            try {
                callbackHandler.onSuccess(adds, updates, removes);
            } catch(RuntimeException e) {
                log.warn("Exception occurred while delivering successful callback.", e);
            }
        }
    }

    private void safeFailedCallback(List<Document> adds, List<Document> updates, List<String> removes) {
        if(callbackHandler != null) {
            try {
                callbackHandler.onFailure(adds, updates, removes);
            } catch(RuntimeException e) {
                log.warn("Exception occurred while delivering failed callback.", e);
            }
        }
    }

    private List<String> idsForDocuments(List<Document> docs) {
        List<String> ids = Lists.newArrayList();
        for(Document doc : docs) {
            ids.add(doc.getDocId());
        }
        return ids;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getSendTimeoutInSeconds() {
        return sendTimeoutInSeconds;
    }

    public void setSendTimeoutInSeconds(int sendTimeoutInSeconds) {
        this.sendTimeoutInSeconds = sendTimeoutInSeconds;
    }

    /*
     * A single queued operation, or a flush request that the caller
     * waits on until the batch has been sent.
     */
    private static class QueueEntry {
        private final boolean flush;
        private final Semaphore flushSemaphore;
        private final String id;
        private final Operation operation;
        private final Document doc;

        private QueueEntry(boolean flush, String id, Operation operation, Document doc) {
            this.flush = flush;
            // Zero permits: waitForFlush blocks until flushCompleted releases one. Non-flush
            // entries have no semaphore.
            this.flushSemaphore = (flush ? new Semaphore(0) : null);
            this.id = id;
            this.operation = operation;
            this.doc = doc;
        }

        public void waitForFlush() {
            flushSemaphore.acquireUninterruptibly();
        }

        public void flushCompleted() {
            flushSemaphore.release();
        }

        public static QueueEntry newAddEntry(Document doc) {
            // The ID comes from the document, so doc must be non-null.
            return new QueueEntry(false, doc.getDocId(), Operation.ADD, doc);
        }

        public static QueueEntry newUpdateEntry(Document doc) {
            return new QueueEntry(false, doc.getDocId(), Operation.UPDATE, doc);
        }

        public static QueueEntry newRemoveEntry(String id) {
            return new QueueEntry(false, id, Operation.REMOVE, null);
        }

        public static QueueEntry newFlushEntry() {
            return new QueueEntry(true, null, null, null);
        }
    }
}
