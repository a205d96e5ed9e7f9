/*
 * Declares the event topics and the property key that FolderWatchService uses, plus registration
 * of a directory by its path.
 */
package de.tortavex.utilities.folderwatcher;

public interface IFolderWatchService {
    String ADD_EVENT = "de/tortavex/folder/watcher/add";
    String DELETE_EVENT = "de/tortavex/folder/watcher/delete";
    String MODIFY_EVENT = "de/tortavex/folder/watcher/modify";
    String EVENT_CONTEXT = "context";

    void registerWatcher(String path);
}
