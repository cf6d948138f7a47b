/*
 * Builds a LogSink by loading the class named in implClassName, which defaults to JulLogger, and
 * initializing it with the named resource bundle. A failure to load or instantiate the class
 * becomes a MissingResourceException.
 */
package logging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LogSinkFactory {

    public static final String className = "k.a.a.a.a.t.c";
    /**
     * Public and mutable, so another LogSink class can be chosen before create is called.
     */
    public static String implClassName = JulLogger.class.getName();


    public static LogSink create(final String bundleName, final String loggerName) {
        final String implClassName = LogSinkFactory.implClassName;
        // The bundle is loaded first, so a missing bundle throws before any class is loaded.
        final ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
        LogSink instance;
        // the implementation class is loaded reflectively
        try {
            final Class<?> implClass = Class.forName(implClassName);
            instance = (LogSink) implClass.newInstance();
        }
        catch (NoClassDefFoundError | ClassNotFoundException | IllegalAccessException | InstantiationException | ExceptionInInitializerError | SecurityException ex) {
            instance = null;
        }
        if (instance != null) {
            instance.init(bundle, loggerName, null);
        }
        if (instance == null) {
            throw new MissingResourceException("Error locating the logging class", className, loggerName);
        }
        return instance;
    }
}
