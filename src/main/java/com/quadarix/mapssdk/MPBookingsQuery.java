package com.quadarix.mapssdk;

import java.util.Date;

/**
 * Read-only query for bookings, made through Builder. A built query can filter by owner ID or
 * location within a time span.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MPBookingsQuery {

    public static class Builder {
        private QueryFields fields;

        /**
         * Each Builder starts with empty fields and changes them in place until build().
         */
        public Builder () {
            this.fields = new QueryFields();
        }

        /**
         * Set the end time for the time span for the query
         * @param endTime The end time
         * @return A builder object
         */
        public Builder setEndTime(Date endTime) {
            fields.endTime = endTime;
            return this;
        }

        /**
         * Set the location to get all bookings for
         * @param location The location
         * @return A builder object
         */
        public Builder setLocation(MPLocation location) {
            fields.location = location;
            return this;
        }

        /**
         * Set the owner ID to get all bookings for.
         * @param ownerID The owner ID
         * @return A builder object
         */
        public Builder setOwnerId(String ownerID) {
            fields.ownerId = ownerID;
            return this;
        }

        /**
         * Set the start time for the time span for the query
         * @param startTime The start time
         * @return A builder object
         */
        public Builder setStartTime(Date startTime) {
            fields.startTime = startTime;
            return this;
        }

        /**
         * Set the start and end time for the time span for the query
         * @param startTime The start time
         * @param endTime The end time
         * @return A builder object
         */
        public Builder setTimespan (Date startTime, Date endTime) {
            fields.startTime = startTime;
            fields.endTime = endTime;
            return this;
        }

        /**
         * Creates an MPBookingsQuery object from the Builder
         * @return A MPBookingsQuery object initialized with the Builder, or null if nothing was set
         */
        public MPBookingsQuery build () {

            // Returns null only when all four values are unset. Setting just one of them is enough
            // to get a query.
            if (fields.startTime == null && fields.endTime == null &&
                    fields.ownerId == null && fields.location == null) {
                return null;
            }

            // The fields are copied, so setters called on this Builder later do not change a query
            // that was already built.
            return new MPBookingsQuery(new QueryFields(this.fields));
        }
    }

    // This initial value is always replaced, because the only constructor assigns the fields
    // passed to it.
    private QueryFields fields = new QueryFields();

    private MPBookingsQuery (QueryFields fields) {
        this.fields = fields;
    }

    /**
     * @return The end time for the query
     */
    public Date getEndTime() {
        return fields.endTime;
    }

    /**
     *
     * @return The location for the query
     */
    public MPLocation getLocation() {
        return fields.location;
    }

    /**
     * @return The owner ID for the query
     */
    public String getOwnerID() {
        return fields.ownerId;
    }

    /**
     * @return The start time for the query
     */
    public Date getStartTime() {
        return fields.startTime;
    }

    public static final class QueryFields {
        public Date startTime;
        public Date endTime;

        public MPLocation location;
        public String ownerId;

        public QueryFields (){

        }

        /**
         * Shallow copy: the Date and MPLocation objects are shared with the source, not
         * duplicated.
         */
        public QueryFields (QueryFields fields) {
            this.location = fields.location;
            this.ownerId = fields.ownerId;
            this.startTime = fields.startTime;
            this.endTime = fields.endTime;
        }

    }
}
