/*
 * Holds the system line separator, or a newline when that property is absent.
 */
package platform;

public class PlatformConstants
{
    public static final String LINE_SEPARATOR;
    
    static {
        LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    }
}
