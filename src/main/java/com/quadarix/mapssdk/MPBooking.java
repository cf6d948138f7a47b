package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A class representing a Booking.
 */

public class MPBooking {

    /**
     * A class to build a MPBooking object.
     */
    public static class Builder {

        //
        // Private Members
        //
        private MPBooking booking;

        //
        // Public Constructors
        //
        public Builder() {
            booking = new MPBooking();
        }

        //
        // Public Methods
        //

        /**
         * Builds a MPBooking object using this builder's parameters.
         *
         * @return a MPBooking object.
         */
        public MPBooking build() {
            // Returns a copy, so the builder can go on changing without affecting bookings already
            // built. The copy is shallow: Dates and the participants array are shared.
            return( new MPBooking( booking ) );
        }

        /**
         * Sets the booking identifier.
         *
         * @param fld the booking ID.
         * @return a reference to the builder object.
         */
        public Builder setBookingID( String fld ) {
            booking.mBookingID = fld;
            return( this );
        }

        /**
         * Sets the booking description.
         *
         * @param fld the bookings human-readable description.
         * @return a reference to the builder object.
         */
        public Builder setDescription( String fld ) {
            booking.mDescription = fld;
            return( this );
        }

        /**
         * Sets the end time of the booking.
         *
         * @param fld the end time.
         * @return a reference to the builder object.
         */
        public Builder setEndTime( Date fld ) {
            booking.mEndTime = fld;
            return( this );
        }

        /**
         * Sets the location of the booking
         *
         * @param loc a MPLocation object thats the booking location.
         *
         * @return a reference to the builder object.
         */
        public Builder setLocation( MPLocation loc ) {
            // Keeps the location id in step with the location. A null location clears both.
            booking.mLocation = loc;
            booking.mLocationID = (loc != null) ? loc.id : null;
            return (this);
        }

        /**
         * Sets the locations identifier.
         *
         * @param fld the location ID.
         *
         * @return a reference to the builder object.
         */
        public Builder setLocationID( String fld ) {
            // A stored location whose id differs from the new id, or any location when the id is
            // null, is dropped. Through the builder, getLocation() and getLocationID() therefore
            // do not disagree. Calling setLocation afterwards overwrites the id again.
            booking.mLocationID = fld;
            if( null != booking.mLocation ) {
				if ( (null == fld) || !(booking.mLocation.id.equals(fld)) ) {
					booking.mLocation = null;
				}
            }
            return ( this );
        }

        /**
         * Sets the participants of the booking.
         *
         * @param fld an array of invitees
         *
         * @return a reference to the builder object.
         */
        public Builder setParticipants( String[] fld ) {
            booking.mParticipants = fld;
            return( this );
        }

        /**
         * Sets the start time of the booking.
         *
         * @param fld the start time
         *
         * @return a reference to the builder object.
         */
        public Builder setStartTime( Date fld ) {
            booking.mStartTime = fld;
            return( this );
        }

        /**
         * Timespan convenience method to set both start time and end time of a booking.
         *
         * @param startTime the start time
         * @param endTime the end time
         *
         * @return a reference to the builder object.
         */
        public Builder setTimespan( Date startTime, Date endTime ) {
            booking.mStartTime = startTime;
            booking.mEndTime = endTime;
            return( this );
        }

        /**
         * Sets the booking title.
         *
         * @param fld the booking title
         *
         * @return a reference to the builder object.
         */
        public Builder setTitle( String fld ) {
            booking.mTitle = fld;
            return( this );
        }

        //
        // Public Constructors
        //
        public Builder(MPBooking booking ) {
            // The given booking is wrapped, not copied, so these setters change that booking too.
            // build() still returns a separate copy.
            this.booking = booking;
        }

    }

    //
    // Public Methods
    //

    /**
     * Retrieve the booking identifier.
     * @return the booking identifier.
     */
    public String getBookingID() {
        return( mBookingID );
    }

    /**
     * Retrieve the bookings human readable description.
     *
     * @return the description.
     */
    public String getDescription() {
        return( mDescription );
    }

    /**
     * Retrieve the end time of the booking.
     *
     * @return the end time.
     */
    public Date getEndTime() {
        return( mEndTime );
    }

    /**
     * Boolean, so an absent "managed" value stays null. It has no builder setter and is filled
     * only from JSON and the copy constructor.
     */
    public Boolean getIsManaged() {
        return (mIsManaged);
    }

    /**
     * Retrieve the location of the booking.
     *
     * @return a MPLocation object thats the booking location.
     */
    public MPLocation getLocation() {
        return( mLocation );
    }

    /**
     * Retrieve the location identifier.
     *
     * @return the ID of the booking location.
     */
    public String getLocationID() {
        return( mLocationID );
    }

    /**
     * Retrieve the participants of the booking.
     *
     * @return an array of the participants.
     */
    public String[] getParticipants() {
        return( mParticipants );
    }

    /**
     * Retrieve the start time of the booking.
     *
     * @return the start time.
     */
    public Date getStartTime() {
        return( mStartTime );
    }

    /**
     * Retrieve the title of the booking.
     *
     * @return the booking title.
     */
    public String getTitle() {
        return( mTitle );
    }

    //
    // Private Constructors
    //

    // Used by Builder to create the object
    private MPBooking(MPBooking pBooking) {

        // Simple copy constructor
        mBookingID = pBooking.mBookingID;
        // Every field must be listed here, including mIsManaged, or build() drops it.
        mLocation = pBooking.mLocation;
        mLocationID = pBooking.mLocationID;
        mStartTime = pBooking.mStartTime;
        mEndTime =  pBooking.mEndTime;
        mParticipants = pBooking.mParticipants;
        mTitle = pBooking.mTitle;
        mDescription = pBooking.mDescription;
		mIsManaged = pBooking.mIsManaged;
    }

    // Used by Builder to create an empty object
    private MPBooking() {
    }

    //
    // Public Members
    //
    public transient MPLocation mLocation;

    /**
     * The names below are the JSON keys Gson reads. Renaming one stops that field from being
     * parsed.
     */
    @SerializedName("id")
    public String mBookingID;

    @SerializedName("locationId")
    public String mLocationID;

    @SerializedName("fromUtc")
    public Date mStartTime;

    @SerializedName("toUtc")
    public Date mEndTime;

    @SerializedName("inviteList")
    public String[] mParticipants;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("managed")
    public Boolean mIsManaged;
}
