/*
 * Chooses one shared dispatcher once, when the class is initialised: the default dispatcher unless
 * the "kotlinx.coroutines.main.delay" system property parses as true, in which case the registered
 * main dispatcher is used.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final Dispatcher mainDispatcher;
    static {
        Dispatcher dispatcher;
        final String name = "kotlinx.coroutines.main.delay";
        String property;
        try {
                property = java.lang.System.getProperty(name);
        }
        catch(SecurityException e){
                // A security manager refusing the read is treated as an unset property.
                property = null;
        }
        final String property1 = property;
        // Boolean.parseBoolean accepts only "true" in any case, so "yes" or "1" also select the
        // default.
        if(property!=null ? (!Boolean.parseBoolean(property1)) : true) dispatcher = DefaultDispatcher.INSTANCE;
        else {
            final MainLooperHandler mainLooperHandler = MainDispatcherFactory.looperHandler;
            final MainDispatcher state = DispatcherRegistry.mainDispatcher,
                    mainDispatcher1 = state != null ? state.nested : null;
            dispatcher = state;
            // With no registered main dispatcher, the default is used here as well.
            if(dispatcher==null) dispatcher = DefaultDispatcher.INSTANCE;
        }
        mainDispatcher = dispatcher;
    }
}
