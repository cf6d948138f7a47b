/*
 * Models the places shown on the map as a sealed Parcelable hierarchy with Building, Location and
 * Venue data classes and an EmptyPlace singleton, which share nullable title, description and
 * imageUrl. Each data class writes its fields in a fixed order in writeToParcel, and its CREATOR
 * reads them back in that same order. EmptyPlace writes a single int marker and reads back to the
 * singleton itself.
 */
package map.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper for places shown on the map.
 */
sealed class MapPlace(): Parcelable  {

    /**
     * Every variant supplies these; EmptyPlace sets all three to null.
     */
    abstract val title: String?

    abstract val description: String?

    abstract val imageUrl: String?

    data class Building(val buildingId: String, val locationId: String?, override val title: String?, val addressLines: List<String>, override val description: String?, val iconUrl: String?, override val imageUrl: String?) : MapPlace() {
        // Naming the companion CREATOR gives Building a static field with that name, which
        // Android's Parcelable lookup needs.
        companion object CREATOR : Parcelable.Creator<Building> {
            override fun createFromParcel(parcel: Parcel): Building {
                // Reads values in exactly the order writeToParcel writes them. The !! on
                // buildingId and addressLines means a parcel holding null there throws
                // NullPointerException.
                return Building(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * The framework fills the array slots afterwards.
             */
            override fun newArray(size: Int): Array<Building?> {
                return arrayOfNulls(size)
            }
        }

        // 0 means the parcel carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // This order is the parcel format. If locationId were written before buildingId,
        // createFromParcel would put the location id into buildingId, so a new field must be added
        // at the same position on both sides.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(buildingId)
            parcel.writeString(locationId)
            parcel.writeString(title)
            parcel.writeStringList(addressLines)
            parcel.writeString(description)
            parcel.writeString(iconUrl)
            parcel.writeString(imageUrl)
        }
    }

    data class Location(val locationId: String, val externalId: String?, override val title: String?, val type: String?, val buildingName: String?, val floorName: String?, val categories: List<String>, override val description: String?, val iconUrl: String?, override val imageUrl: String?) : MapPlace() {
        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // Ten values are read; categories is the seventh, matching its place between
                // floorName and description in writeToParcel.
                return Location(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with createFromParcel above: six strings, the categories list, then
         * three more strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(locationId)
            parcel.writeString(externalId)
            parcel.writeString(title)
            parcel.writeString(type)
            parcel.writeString(buildingName)
            parcel.writeString(floorName)
            parcel.writeStringList(categories)
            parcel.writeString(description)
            parcel.writeString(iconUrl)
            parcel.writeString(imageUrl)
        }
    }

    data class Venue(val venueId: String, val locationId: String?, override val title: String?, override val description: String?, val iconUrl: String?, override val imageUrl: String?) : MapPlace() {
        companion object CREATOR : Parcelable.Creator<Venue> {
            override fun createFromParcel(parcel: Parcel): Venue {
                // Six strings are read, and only venueId is forced non-null.
                return Venue(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Venue?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(venueId)
            parcel.writeString(locationId)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(iconUrl)
            parcel.writeString(imageUrl)
        }
    }

    /**
     * As an object, it has one instance, and createFromParcel returns that same instance rather
     * than a copy.
     */
    object EmptyPlace : MapPlace() {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyPlace> = object : Parcelable.Creator<EmptyPlace> {
            override fun createFromParcel(parcel: Parcel): EmptyPlace? {
                // writeToParcel writes 1, so null comes back only for a parcel whose int here is
                // 0.
                if (parcel.readInt() != 0) {
                    return EmptyPlace
                }
                return null
            }

            override fun newArray(size: Int): Array<EmptyPlace?> {
                return arrayOfNulls(size)
            }
        }

        override val title: String? = null
        override val description: String? = null
        override val imageUrl: String? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

}
