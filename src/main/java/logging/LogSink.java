/*
 * Logging contract that LogSinkFactory hands out. init supplies the message bundle, logger name
 * and prefix before any logging. The level codes given to isLoggable follow the implementation's
 * mapping, which in JulLogger runs from 1, the most severe, to 7.
 */
package logging;

import java.util.ResourceBundle;

public interface LogSink {
    void logFiner(final String sourceClass, final String sourceMethod, final String message);

    void logFineThrown(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown);

    void logSevere(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts);

    void logFine(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts);

    boolean isLoggable(final int level);

    /**
     * The factory calls this right after construction, passing a null prefix.
     */
    void init(final ResourceBundle bundle, final String loggerName, final String prefix);

    void logWarningThrown(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown);

    void logFineSimple(final String sourceClass, final String sourceMethod, final String message);

    void setPrefix(final String prefix);
}
