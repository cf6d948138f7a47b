/*
 * Keeps StoredValue entries by string key in a Hashtable. open must be called before put or
 * remove, which otherwise throw StorageException. close only empties the table, so later calls
 * still succeed.
 */
package registry;

import java.util.Hashtable;

import messaging.StorageException;
import messaging.StoredValue;

public class TableRegistry implements AutoCloseable
{
    public Hashtable<String, StoredValue> table;

    public final void checkOpen() throws StorageException
    {
        if (this.table == null)
        {
            throw new StorageException();
        }
    }

    @Override
    public void close() throws StorageException
    {
        if (this.table != null)
        {
            this.table.clear();
        }
    }

    public void open() throws StorageException
    {
        this.table = new Hashtable<String, StoredValue>();
    }

    /**
     * Hashtable rejects null keys and null values, and a put with an existing key replaces its
     * value.
     */
    public void put(final String key, final StoredValue mountPoint) throws StorageException
    {
        this.checkOpen();
        this.table.put(key, mountPoint);
    }

    public void remove(final String key) throws StorageException
    {
        this.checkOpen();
        this.table.remove(key);
    }
}
