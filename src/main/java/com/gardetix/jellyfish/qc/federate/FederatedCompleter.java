/*
 * Runs one lookup against several completers at once on a shared thread pool and joins their
 * answers in list order. doLookup creates the pool on first use unless init already ran. It then
 * submits one task per entry and collects each future against a single deadline, so the whole call
 * waits about timeoutMillis at most. An entry with static values has them merged into each of its
 * suggestions. A completer that times out or fails adds nothing, and the others still contribute.
 */
package com.gardetix.jellyfish.qc.federate;

import com.gardetix.jellyfish.qc.AbstractCompleter;
import com.gardetix.jellyfish.qc.Completer;
import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.gardetix.jellyfish.qc.suggestion.SuggestionFactory;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allows combining the output of several completers. Completers are queried in
 * parallel so total query time is (hopefully) minimized.
 *
 */
public class FederatedCompleter extends AbstractCompleter<Suggestion> {

	private static final Logger log = LoggerFactory.getLogger(FederatedCompleter.class);
	private SuggestionFactory suggestionFactory = new SuggestionFactory();

	private List<FederatedCompleterEntry> completers;
	/**
	 * Volatile so that the double-checked creation in doLookup hands a fully built pool to other
	 * threads.
	 */
	private volatile ExecutorService svc;
	/**
	 * -1 means init derives the pool size from the number of completers.
	 */
	private int threadCount = -1;
	private int timeoutMillis = 100;

	public FederatedCompleter(List<FederatedCompleterEntry> completers) {
		this.completers = completers;
	}

	@Override
	public List<Suggestion> doLookup(final QueryContext qc) {
		if (svc == null) {
			synchronized (this) {
				if (svc == null) {
					init();
				}
			}
		}
		// One deadline serves every future. With 100 ms, if the first future takes 60 ms, the next
		// get waits only about 40 ms, and once the deadline has passed an unfinished future times
		// out at once.
		long deadlineNanos = System.nanoTime() + (timeoutMillis * 1000000L);
		// Sized for every completer returning a full page: 3 completers with 10 hits give 30.
		List<Suggestion> result = Lists.newArrayListWithExpectedSize(completers.size() * qc.getHits());

		List<Future<List<Suggestion>>> futures = Lists.newArrayList();
		for (FederatedCompleterEntry entry : completers) {
			futures.add(svc.submit(newCallable(entry.getCompleter(), qc.getQuery(), qc.getRequestMap())));
		}

		// Futures share indexes with completers, so position i maps each result back to its entry,
		// and the output keeps list order rather than finish order.
		for (int i = 0; i < futures.size(); i++) {
			Future<List<Suggestion>> future = futures.get(i);
			try {
				long timeout = deadlineNanos - System.nanoTime();
				List<Suggestion> suggestions = future.get(timeout, TimeUnit.NANOSECONDS);
				FederatedCompleterEntry entry = completers.get(i);
				if (entry.hasStaticValues()) {
					List<Suggestion> complementedSuggestions = Lists.newArrayListWithExpectedSize(suggestions.size());
					for (Suggestion suggestion : suggestions) {
						Map<String, String> map = suggestion.asMap();
						// putAll overwrites, so a static value replaces the suggestion's own value
						// under the same key.
						map.putAll(entry.getStaticValues());
						complementedSuggestions.add(suggestionFactory.create(suggestion.getSuggestion(), map));
					}
					result.addAll(complementedSuggestions);
				} else {
					result.addAll(suggestions);
				}
			} catch (TimeoutException ex) {
				log.warn("Completer timed out after " + timeoutMillis + " ms");
				// Interrupts the running lookup; whatever it would have returned is dropped.
				future.cancel(true);
			} catch (InterruptedException ex) {
				log.warn(ex.getMessage(), ex);
			} catch (ExecutionException ex) {
				log.warn(ex.getMessage(), ex);
			}
		}

		return result;
	}

	/**
	 * Copies the results into a fresh list, widening the elements from a Suggestion subtype to
	 * Suggestion.
	 */
	private Callable<List<Suggestion>> newCallable(final Completer<? extends Suggestion> completer, final String query, final Map<String, String[]> req) {
		return new Callable<List<Suggestion>>() {
			@Override
			public List<Suggestion> call() throws Exception {
				return Lists.<Suggestion>newArrayList(completer.lookup(query, req));
			}
		};
	}

	@PostConstruct
	public void init() {
		if (threadCount == -1) {
			// Defaults to two threads per completer: 3 completers give 6 threads.
			threadCount = completers.size() * 2;
		}
		svc = Executors.newScheduledThreadPool(threadCount);
	}

	@PreDestroy
	public void destroy() {
		if (svc != null) {
			svc.shutdownNow();
		}
	}

	public List<FederatedCompleterEntry> getCompleters() {
		return completers;
	}

	public void setCompleters(List<FederatedCompleterEntry> completers) {
		this.completers = completers;
	}

	public int getThreadCount() {
		return threadCount;
	}

	/**
	 * Only init reads this, so a change after the pool exists has no effect.
	 */
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	public void setTimeoutMillis(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

}
