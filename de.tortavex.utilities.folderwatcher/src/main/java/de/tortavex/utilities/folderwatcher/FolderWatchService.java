/*
 * Watches directories for file changes and republishes each change as an OSGi event. Each
 * registered directory gets its own NIO watch service and a thread running FileWatcher. That
 * thread blocks on the service and hands every event to postEvent, which maps the event kind to a
 * topic and posts it through the shared EventAdmin. The list of watch services is the only state
 * linking the threads to the component: deactivate closes them, which makes each blocked take
 * throw and its thread exit.
 */
package de.tortavex.utilities.folderwatcher;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component(immediate = true, service = IFolderWatchService.class)
public class FolderWatchService implements IFolderWatchService {

    private static Logger LOG = LoggerFactory.getLogger(FolderWatchService.class);

    private static EventAdmin eventAdmin;

    /**
     * Copy-on-write, so deactivate can iterate while registerWatcher adds or removes services from
     * another thread.
     */
    private final List<WatchService> watchServices = new CopyOnWriteArrayList<>();

    @Activate
    public void activate() {
        // Without this property, activation starts no watcher, and watchers come only from calls
        // to registerWatcher.
        String path = System.getProperty("folder.watcher.path");
        if (path == null || path.length() == 0) {
            return;
        }

        registerWatcher(path);
    }

    @Override
    public void registerWatcher(String path) {
        Path watchDir = Paths.get(path);
        if (watchDir == null) {
            throw new UnsupportedOperationException("Directory not found");
        } else {
            try {
                WatchService watchService = watchDir.getFileSystem().newWatchService();
                FileWatcher watcher = new FileWatcher(watchService);
                // The thread starts before the directory is registered; it just blocks in take
                // until the directory is registered and something in it changes.
                Thread thread = new Thread(watcher, "FolderWatcher");
                thread.start();
                watchServices.add(watchService);
                try {
                    watchDir.register(watchService, StandardWatchEventKinds.ENTRY_CREATE
                            , StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
                } catch (IOException e) {
                    // A folder that cannot be watched, such as a missing one, closes its watch
                    // service, which ends the thread.
                    watchServices.remove(watchService);
                    watchService.close();
                    throw e;
                }
            } catch (IOException e) {
                // Failures are logged here and not passed on, so a caller cannot tell whether the
                // directory is being watched.
                e.printStackTrace();
            }

        }

    }

    /**
     * Closes every watch service, which ends its thread; activate starts the property's watcher
     * again.
     */
    @Deactivate
    public void deactivate() {
        for (WatchService watchService : watchServices) {
            try {
                watchService.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Clearing drops the closed services, so a later activate starts with an empty list.
        watchServices.clear();
    }

    private void postEvent(WatchEvent<?> watchEvent) {
        Map<String, Object> properties = new HashMap<>();
        // For create, delete and modify events the context is the entry's path relative to the
        // watched directory; for example, creating a.txt posts topic ADD_EVENT with "context" set
        // to a.txt.
        properties.put(EVENT_CONTEXT, watchEvent.context());

        Event event = null;


        if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
            event = new Event(ADD_EVENT, properties);
        } else if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
            event = new Event(DELETE_EVENT, properties);
        } else if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
            event = new Event(MODIFY_EVENT, properties);
        }

        // other kinds (e.g. OVERFLOW) have no topic
        if (event == null) {
            return;
        }

        // postEvent delivers asynchronously, so this watcher thread does not wait for the event
        // handlers.
        eventAdmin.postEvent(event);
        LOG.debug("EventAdmin postEvent: " + event.getTopic() + " for " + watchEvent.context());

    }


    /**
     * Instance methods, as DS binds them; the field stays static, so every instance posts through
     * the same EventAdmin.
     */
    @Reference(unbind = "releaseEventAdmin")
    public void bindEventAdmin(EventAdmin service) {
        FolderWatchService.eventAdmin = service;
    }


    public void releaseEventAdmin(EventAdmin service) {
        FolderWatchService.eventAdmin = null;
    }

    /**
     * Inner class, so run can call the enclosing instance's postEvent.
     */
    class FileWatcher implements Runnable {
        private WatchService watchService;

        public FileWatcher(WatchService watchService) {
            this.watchService = watchService;
        }

        @Override
        public void run() {
            try {
                // take blocks until a key is signalled and never returns null, so the loop ends
                // only on interrupt or when the watch service is closed.
                WatchKey key = watchService.take();
                while (key != null) {

                    for (WatchEvent<?> event : key.pollEvents()) {
                        postEvent(event);
                    }
                    // Without reset the key is not queued again, and no further events from that
                    // directory would arrive.
                    key.reset();
                    key = watchService.take();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread but leaves its watch service open and listed until
                // deactivate.
                e.printStackTrace();
            } catch (ClosedWatchServiceException e) {
                // closed by deactivate or a failed registration
            }


        }
    }
}
