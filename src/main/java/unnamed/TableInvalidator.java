/*
 * Builds the pieces for watching table changes on an af1 database: an nx2 tracker given the table
 * maps, names and database.j, two na0 tasks, an insertion-ordered observer map with its lock, and
 * a separate state lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class TableInvalidator {
    public final af1 database;

    public final nx2 invalidationTracker;

    public final LinkedHashMap observerMap;

    public final ReentrantLock observerLock;

    public final na0 refreshTask;
    public final na0 cleanupTask;

    public final Object stateLock;

    public TableInvalidator(
            af1 database,
            HashMap shadowTablesMap,
            HashMap viewTables,
            String... tableNames) {
        this.database = database;
        // The jk0 argument carries this instance together with the name and JVM descriptor of
        // notifyInvalidatedObservers(Set).
        this.invalidationTracker =
                new nx2(
                        database,
                        shadowTablesMap,
                        viewTables,
                        tableNames,
                        database.j,
                        new jk0(1, this, TableInvalidator.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 0, 0));
        this.observerMap = new LinkedHashMap();
        this.observerLock = new ReentrantLock();

        this.refreshTask = new na0(this, 2);
        this.cleanupTask = new na0(this, 3);

        Collections.newSetFromMap(new IdentityHashMap());

        this.stateLock = new Object();

        // The tracker's callback is set last, once every other field of this instance has been
        // assigned.
        this.invalidationTracker.s = new jo(this, 6);
    }
}
