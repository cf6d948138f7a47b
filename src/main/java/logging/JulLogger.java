/*
 * Adapts java.util.logging to the LogSink interface, using integer level codes 1 to 7. init must
 * run first: it fetches the named Logger and stores the bundle that translates message keys, and
 * every log method dereferences that logger. Each entry point maps its code to a Level with
 * toLevel and skips all work when the logger rejects that level. Otherwise publish translates and
 * formats the message, prepends the prefix and hands a LogRecord to the logger. Severe and warning
 * calls translate with bundle, fine and finer calls with fallbackBundle, and init sets both to the
 * same bundle.
 */
package logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JulLogger implements LogSink {

    /**
     * Null until init runs, so any log or isLoggable call made before init throws a
     * NullPointerException here.
     */
    public Logger logger = null;
    public ResourceBundle bundle = null;
    public ResourceBundle fallbackBundle = null;
    public String sourceTag = null;
    /**
     * When the sink comes from LogSinkFactory this stays null until setPrefix runs, and
     * String.valueOf then writes the text "null" before each message, as in "null: started".
     */
    public String prefix = null;
    public String loggerName = null;

    @Override
    public void logFiner(final String sourceClass, final String sourceMethod, final String message) {
        // Code 6 maps to FINER; this call passes no inserts and no throwable.
        logAtLevel(6, sourceClass, sourceMethod, message, null, null);
    }

    @Override
    public void logFineThrown(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown) {
        // Code 5 maps to FINE; the throwable is attached to the record.
        logAtLevel(5, sourceClass, sourceMethod, message, inserts, thrown);
    }

    @Override
    public void logSevere(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts) {
        // Code 1 maps to SEVERE and goes through logAt, which translates with bundle rather than
        // fallbackBundle.
        logAt(1, sourceClass, sourceMethod, message, inserts, null);
    }

    @Override
    public void logFine(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts) {
        logAtLevel(5, sourceClass, sourceMethod, message, inserts, null);
    }

    @Override
    public boolean isLoggable(final int level) {
        // Only tests the level and neither formats nor logs anything.
        return this.logger.isLoggable(this.toLevel(level));
    }

    @Override
    public void init(final ResourceBundle bundle, final String loggerName, final String prefix) {
        this.fallbackBundle = this.bundle;
        this.prefix = prefix;
        this.loggerName = loggerName;
        this.logger = Logger.getLogger(loggerName);
        this.bundle = bundle;
        this.fallbackBundle = bundle;
        // the bundle's "0" entry serves as the source tag
        this.sourceTag = bundle.getString("0");
    }

    @Override
    public void logWarningThrown(final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown) {
        logAt(2, sourceClass, sourceMethod, message, inserts, thrown);
    }

    @Override
    public void logFineSimple(final String sourceClass, final String sourceMethod, final String message) {
        logAtLevel(5, sourceClass, sourceMethod, message, null, null);
    }

    @Override
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    /**
     * The level test comes before publish, so a disabled level costs no bundle lookup or
     * formatting.
     */
    public void logAt(final int levelCode, final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown) {
        final Level level = this.toLevel(levelCode);
        if (this.logger.isLoggable(level)) {
            this.publish(level, sourceClass, sourceMethod, this.sourceTag, this.bundle, message, inserts, thrown);
        }
    }

    public final void publish(final Level level, final String sourceClass, final String sourceMethod, final String tag, final ResourceBundle resourceBundle, String message, final Object[] inserts, final Throwable thrown) {
        // messages containing "=====" are logged verbatim, others are looked up and formatted
        if (!message.contains("=====")) {
            try {
                // A key absent from the bundle leaves the message text itself as the pattern, so
                // callers may pass literal text instead of a key.
                message = resourceBundle.getString(message);
            }
            catch (MissingResourceException ex) {}
            // MessageFormat fills {0}, {1} and so on from inserts, and treats single quotes in the
            // pattern as quoting, so a literal apostrophe has to be doubled.
            message = MessageFormat.format(message, inserts);
        }
        // For prefix "Client" and message "started", the record text is "Client: started".
        final LogRecord logRecord = new LogRecord(level, new StringBuilder(String.valueOf(this.prefix)).append(": ").append(message).toString());
        logRecord.setSourceClassName(sourceClass);
        logRecord.setSourceMethodName(sourceMethod);
        // The record carries the stored loggerName, the same name init used to fetch the logger.
        logRecord.setLoggerName(this.loggerName);
        if (thrown != null) {
            logRecord.setThrown(thrown);
        }
        this.logger.log(logRecord);
    }

    /**
     * Codes run from 1 (SEVERE) to 7 (FINEST), most severe to least severe, and any other code
     * yields null.
     */
    public final Level toLevel(final int levelCode) {
        Level level = null;
        switch (levelCode) {
            case 1: {
                level = Level.SEVERE;
                break;
            }
            case 2: {
                level = Level.WARNING;
                break;
            }
            case 3: {
                level = Level.INFO;
                break;
            }
            case 4: {
                level = Level.CONFIG;
                break;
            }
            case 5: {
                level = Level.FINE;
                break;
            }
            case 6: {
                level = Level.FINER;
                break;
            }
            case 7: {
                level = Level.FINEST;
                break;
            }
        }
        return level;
    }

    /**
     * Works like logAt except that messages are translated with fallbackBundle.
     */
    public void logAtLevel(final int levelCode, final String sourceClass, final String sourceMethod, final String message, final Object[] inserts, final Throwable thrown) {
        final Level level = this.toLevel(levelCode);
        if (this.logger.isLoggable(level)) {
            this.publish(level, sourceClass, sourceMethod, this.sourceTag, this.fallbackBundle, message, inserts, thrown);
        }
    }
}
