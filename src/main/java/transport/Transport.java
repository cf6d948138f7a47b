/*
 * Contract for opening a Connection to a URI with given options and an id, and for listing and
 * checking the URI schemes handled.
 */
package transport;

import java.net.URI;
import java.util.Set;

import messaging.AccessibilityViewModel;
import messaging.ConnectOptions;
import messaging.network.Connection;

public interface Transport
{
    Set<String> getSupportedSchemes();
    
    Connection open(final URI uri, final ConnectOptions options, final String id) throws AccessibilityViewModel;
    
    void validateUri(final URI uri) throws IllegalArgumentException;
}
