package com.quadarix.mapssdk;

import java.util.Date;

/*
 * @brief The bookable locations search query.
 */

public class MPBookableQuery {

    /*
     * @brief inner class used to get a instance of <code>MPBookableQuery</code>
     */
    public static class Builder {

        //
        // Private Members
        //
        private BookableQueryCriteria criteria;

        //
        // Public Constructors
        //

        /**
         * Constructs a new query builder instance.
         */
        public Builder() {
            criteria = new BookableQueryCriteria();
        }

        //
        // Public Methods
        //

        /**
         * Instantiates an instance of a query object using this builder parameters.
         * Returns null if neither a start time nor an end time has been set.
         *
         * @return a new {@link MPBookableQuery}, or null
         */
        public MPBookableQuery build()
        {
            // A query needs a start time or an end time; one alone is enough. The builder's
            // criteria are copied, so later setter calls do not change a query already built. The
            // copy is shallow: the Date, Venue, Building and MPLocation objects are shared.
            return(( criteria.startTime == null ) && ( criteria.endTime == null )) ? null
                        : new MPBookableQuery( new BookableQueryCriteria( criteria ) );
        }

        /**
         * Sets a building restriction parameter into the query.
         *
         * @param fld building parameter to set
         *
         * @return a reference to the builder
         */
        public Builder setBuilding(Building fld)
        {
            criteria.building = fld;
            return( this );
        }

        /**
         * Sets a category restriction parameter into the query.
         *
         * @param fld category parameter to set
         *
         * @return a reference to the builder
         */
        public Builder setCategory(String fld)
        {
            criteria.category = fld;
            return( this );
        }

        /**
         * Sets the end of the timespan for which the query is performed.
         * For details see {@link MPBookableQuery.Builder#setTimespan(Date, Date)}.
         *
         * @param fld the end time of the timespan.
         *
         * @return a reference to the builder
         */
        public Builder setEndTime(Date fld)
        {
            criteria.endTime = fld;
            return( this );
        }

        /**
         * Sets a floor index restriction parameter into the query.
         *
         * @param fld the floor index to set
         *
         * @return a reference to the builder
         */
        public Builder setFloorIndex(Integer fld)
        {
            // Integer rather than int, so null can mean no floor restriction, distinct from floor
            // 0.
            criteria.floorIndex = fld;
            return( this );
        }

        /**
         * Sets a location restriction parameter into the query.
         *
         * @param fld location parameter
         * @return a reference to the builder
         */
        public Builder setLocation(MPLocation fld)
        {
            criteria.location = fld;
            return( this );
        }

        /**
         * Sets a location-type restriction parameter into the query.
         *
         * @param fld location type parameter
         * @return a reference to the builder
         */
        public Builder setLocationType(String fld)
        {
            criteria.locationType = fld;
            return( this );
        }

        /**
         * Sets the beginning of the timespan for which the query is performed.
         * For details see {@link MPBookableQuery.Builder#setTimespan(Date, Date)}.
         *
         * @param fld the start time of the timespan.
         *
         * @return a reference to the builder
         */
        public Builder setStartTime(Date fld)
        {
            // A start time alone is enough for build() to return a query.
            criteria.startTime = fld;
            return( this );
        }

        /**
         * A convenience method to set the timespan that should be used for bookable lookup.
         *
         * @param startTime beginning of the timespan
         * @param endTime end of the timespan
         *
         * @return a reference to the builder
         */
        public Builder setTimespan(Date startTime, Date endTime)
        {
            // Overwrites both ends. Passing two nulls makes build() return null again.
            criteria.startTime = startTime;
            criteria.endTime = endTime;
            return( this );
        }

        /**
         * Sets a venue restriction parameter into the query.
         *
         * @param fld venue parameter to set
         *
         * @return a reference to the builder
         */
        public Builder setVenue(Venue fld)
        {
            criteria.venue = fld;
            return( this );
        }

    }

    //
    // Private Members
    //
    private BookableQueryCriteria criteria;

    //
    // Public Methods
    //

    /**
     * Get building restriction parameter from the query.
     *
     * @return Building instance or null when not set
     */
    public Building getBuilding() {
        return( criteria.building );
    }

    /**
     * Get category restriction parameter from the query.
     *
     * @return category restriction or null when not set
     */
    public String getCategory() {
        return( criteria.category );
    }

    /**
     * Returns the end time of the search time span.
     *
     * @return the end of the search time span, or null.
     */
    public Date getEndTime() {
        return( criteria.endTime );
    }


    /**
     * Get floor index restriction parameter from the query.
     *
     * @return floor index restriction or null when not set
     */
    public Integer getFloorIndex() {
        return ( criteria.floorIndex );
    }

    /**
     * Get location restriction parameter from the query.
     *
     * @return MPLocation instance or null when not set
     */
    public MPLocation getLocation() {
        return ( criteria.location );
    }

    /**
     * Get location-type restriction parameter from the query.
     *
     * @return location-type restriction or null when not set
     */
    public String getLocationType() {
        return( criteria.locationType );
    }

    /**
     * Returns the start time of the search time span.
     *
     * @return the start of the search time span, or null.
     */
    public Date getStartTime() {
        // The stored Date is returned, not a copy, so changing it changes this query.
        return( criteria.startTime );
    }

    /**
     * Get venue restriction parameter from the query.
     *
     * @return Venue instance or null when not set
     */
    public Venue getVenue() {
        return ( criteria.venue );
    }

    //
    // Private Constructors
    //

    /**
     * Used by Builder to create the object
     *  @param criteria the query parameters
     */
    private MPBookableQuery( BookableQueryCriteria criteria ) {
        // Takes the given criteria as they are; the Builder always passes a fresh copy.
        this.criteria = criteria;
    }

    /*
     * @brief inner class used to hold the query parameters
     */
    public static final class BookableQueryCriteria {

        //
        // Public Constructors
        //
        public BookableQueryCriteria() { }

        /**
         * Field-by-field shallow copy. A new field must be added here, or built queries silently
         * lose it.
         */
        public BookableQueryCriteria(BookableQueryCriteria fld) {
            startTime = fld.startTime;
            endTime = fld.endTime;
            venue = fld.venue;
            building = fld.building;
            floorIndex = fld.floorIndex;
            location = fld.location;
            category = fld.category;
            locationType = fld.locationType;
        }

        //
        // Public Members
        //
        public Date startTime;
        public Date endTime;
        public Venue venue;
        public Building building;
        public Integer floorIndex;
        public MPLocation location;
        public String category;
        public String locationType;

    }
}
