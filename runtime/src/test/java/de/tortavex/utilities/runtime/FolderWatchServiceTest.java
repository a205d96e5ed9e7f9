/*
 * Runs against the live folder watch service: one test listens through an EventHandler for add and
 * delete events on a watched temp folder, the other counts threads named FolderWatcher to check
 * that a watcher of a missing folder ends and that stopping the service's bundle ends all of them.
 */
package de.tortavex.utilities.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.tortavex.utilities.folderwatcher.IFolderWatchService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

class FolderWatchServiceTest {

	private final BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();

	@Test
	void postsAddAndDeleteForAFolderRegisteredThroughTheService(@TempDir Path dir) throws Exception {
		BlockingQueue<Event> events = new LinkedBlockingQueue<>();
		Hashtable<String, Object> props = new Hashtable<>();
		// The handler subscribes to just these two topics, so the queue sees only add and delete
		// events.
		props.put(EventConstants.EVENT_TOPIC, new String[] { IFolderWatchService.ADD_EVENT, IFolderWatchService.DELETE_EVENT });
		// events::add serves as handleEvent, so each delivered event lands in the queue whatever
		// thread delivers it.
		ServiceRegistration<EventHandler> handler = context.registerService(EventHandler.class, events::add, props);
		try {
			context.getService(context.getServiceReference(IFolderWatchService.class)).registerWatcher(dir.toString());
			Path file = Files.createFile(dir.resolve("new.txt"));
			// Waits up to 20 seconds for delivery; null on timeout fails the next assertion.
			Event added = events.poll(20, TimeUnit.SECONDS);
			assertNotNull(added);
			assertEquals(IFolderWatchService.ADD_EVENT, added.getTopic());
			// The context property is the file's path relative to the watched folder, here just
			// its name.
			assertEquals(Path.of("new.txt"), added.getProperty(IFolderWatchService.EVENT_CONTEXT));

			Files.delete(file);
			Event deleted = events.poll(20, TimeUnit.SECONDS);
			assertNotNull(deleted);
			assertEquals(IFolderWatchService.DELETE_EVENT, deleted.getTopic());
		} finally {
			handler.unregister();
		}
	}

	@Test
	void endsTheWatcherOfAMissingFolderAndAllWatchersWhenStopped(@TempDir Path dir) throws Exception {
		IFolderWatchService service = context.getService(context.getServiceReference(IFolderWatchService.class));
		// -1 counts without waiting, giving the threads already running before this test.
		long running = watcherThreads(-1);
		service.registerWatcher(dir.resolve("missing").toString());
		// A folder that does not exist must leave no extra watcher thread once things settle.
		assertEquals(running, watcherThreads(running));

		service.registerWatcher(dir.toString());
		Bundle bundle = FrameworkUtil.getBundle(IFolderWatchService.class);
		// Stopping the bundle must end every watcher, including the one just started on an
		// existing folder.
		bundle.stop();
		try {
			assertEquals(0, watcherThreads(0));
		} finally {
			// Restarting in finally keeps the service there for other tests.
			bundle.start();
		}
	}

	// the number of watcher threads, waiting up to ten seconds for the expected one (none for -1)
	private static long watcherThreads(long expected) throws InterruptedException {
		for (int i = 0;; i++) {
			long count = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("FolderWatcher")).count();
			// After 100 rounds of 100 ms the last count is returned anyway, so the assertion shows
			// the actual number.
			if (expected < 0 || count == expected || i == 100) {
				return count;
			}
			Thread.sleep(100);
		}
	}
}
