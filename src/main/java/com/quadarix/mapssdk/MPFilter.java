/*
 * Describes a location query (category, type, location and parent ids, map area, geometry, floor
 * range, paging, depth and two status flags) and turns it into one MIFilter held in the filter
 * field. Callers fill a Builder, whose list setters resolve string ids to numeric ids through
 * LocationManager2. build() then hands the builder to the MPFilter constructor, which copies the
 * values and assembles the MIFilter. Absent values become empty lists, bounds and geometry at
 * coordinate (0, 0), or an unbounded floor range. The no-argument constructor produces those same
 * defaults without a Builder.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIFilter;
import com.mapspeople.micommon.MIFloatRange;
import com.mapspeople.micommon.MIGeometry;

import java.util.ArrayList;
import java.util.List;

public class MPFilter {

    /**
     * Declared as an inner, non-static class, so a Geometry can only be created through an
     * existing MPFilter instance. The MPFilter constructor reads latitude, longitude and bounds
     * straight from its fields.
     */
    public class Geometry {
        public double latitude;
        public double longitude;
        public MapExtend bounds;

        public Geometry(double latitude, double longitude, MapExtend bounds) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.bounds = bounds;
        }

        public MapExtend getBounds() {
            return bounds;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

	/**
	 * Each setter returns the builder for chaining. Calling a setter again replaces the earlier
	 * value rather than adding to it.
	 */
	public static class Builder {
        /**
         * Initialised from the MPFilter DEFAULT_ constants, so an untouched builder gives take 0,
         * skip 0, depth 1 and both status flags false.
         */
        public int take = DEFAULT_TAKE;
        public int skip = DEFAULT_SKIP;
        public int [] locationIds;
        public int [] typeIds;
        public int [] categoryIds;
        public MapExtend mapExtend;
        public Geometry geometry;
        public int [] parentIds;
        /**
         * No setter writes this field. When it is null, the constructor derives the floor range
         * from floorIndex instead.
         */
        public MPFloatRange floorRange;
        public int fallbackFloorIndex = Integer.MAX_VALUE; // Used as a fallback value if the floorIndex isn't set
        public int floorIndex = Integer.MAX_VALUE;         // Default removes any filters based on floor
        public int depth = DEFAULT_DEPTH;
		public boolean ignoreSearchableStatus = DEFAULT_IGNORE_SEARCHABLE_STATUS;
		public boolean ignoreActiveToFromStatus = DEFAULT_IGNORE_ACTIVE_TO_FROM_STATUS;

        /**
         * The returned filter's MIFilter is already assembled from the builder's values at this
         * point.
         */
        public MPFilter build() {
			dbglog.isDeveloperMode();
            return new MPFilter(this);
        }

        /**
         * Each non-empty string is looked up with lm2.indexOfLocationId and kept only when the
         * result is not -1. For example, ["a", "", "b"] with only "a" known gives a one-element
         * array. A non-null list with nothing usable gives int[0], while null gives null, and the
         * constructor turns both into an empty list.
         */
        public Builder setCategories(List<String> categoriesList) {
            if (categoriesList != null) {
				LocationManager2 lm2 = LocationManager2.getInstance();
				List<Integer> categoryIdsList = new ArrayList<>();
				final int sz = categoriesList.size();
				for (int i=0; i<sz; i++) {
					String s = categoriesList.get(i);
					if (!TextUtils.isEmpty(s)) {
						int id = lm2.indexOfLocationId(s);
						if (id != -1) {
							categoryIdsList.add(id);
						}
					}
				}
				// Convert List<Integer> to int[]
				int [] idArray;
				int idArraySize = categoryIdsList.size();
				if (idArraySize > 0) {
					idArray = new int[idArraySize];
					for (int i=0; i<idArraySize; i++) {
						idArray[i] = categoryIdsList.get(i);
					}
				} else {
					idArray = new int[0];
				}
				categoryIds = idArray;
            } else {
                categoryIds = null;
            }
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        /**
         * Apply a filter on the floor index.
         * @param floorIndex Integer representing the index of the floor.
         */
		@SuppressWarnings("WeakerAccess")
        public Builder setFloorIndex(int floorIndex) {
            // Integer.MAX_VALUE means no floor filter. Any other value becomes the single-floor
            // range floorIndex to floorIndex when floorRange is null.
            this.floorIndex = floorIndex;
            return this;
        }

        /**
         * A non-null geometry has its bounds converted with toMICoordinateBounds when the filter
         * is built, so it needs non-null bounds.
         */
        public Builder setGeometry(Geometry geometry) {
			this.geometry = geometry;
            return this;
        }

        /**
		 * Set whether to avoid filtering on locations' active status.
		 * @param ignoreActiveToFromStatus true:  Ignore filtering on locations' active status.
		 *                                 false: Filter on locations' active status.
		 */
		@SuppressWarnings("WeakerAccess")
        public Builder setIgnoreLocationActiveStatus(boolean ignoreActiveToFromStatus) {
			this.ignoreActiveToFromStatus = ignoreActiveToFromStatus;
			return this;
        }

		/**
		 * Set whether to avoid filtering on locations' searchable status.
		 * @param ignoreSearchableStatus true:  Ignore filtering on locations' searchable status.
		 *                               false: Filter on locations' searchable status.
		 */
		@SuppressWarnings("WeakerAccess")
		public Builder setIgnoreLocationSearchableStatus(boolean ignoreSearchableStatus) {
			this.ignoreSearchableStatus = ignoreSearchableStatus;
			return this;
		}

		/**
		 * Set whether to avoid filtering on locations' searchable status.
		 * @param ignoreSearchableStatus true:  Ignore filtering on locations' searchable status.
		 *                               false: Filter on locations' searchable status.
		 */
		@SuppressWarnings({"WeakerAccess", "DeprecatedIsStillUsed"})
		@Deprecated
        public Builder setIgnoreSearchableStatus(boolean ignoreSearchableStatus) {
			// Writes the same field as setIgnoreLocationSearchableStatus, so whichever of the two
			// is called last wins.
			this.ignoreSearchableStatus = ignoreSearchableStatus;
			return this;
        }

        /**
         * A null list clears the filter. Empty ids, unknown ids and locations whose numericId is
         * -1 contribute nothing. The result replaces any earlier locationIds.
         */
        public Builder setLocations(List<String> locationsList) {
            if (locationsList != null) {
				LocationManager2 lm2 = LocationManager2.getInstance();
				List<Integer> locationIdsList = new ArrayList<>();
				final int sz = locationsList.size();
				for (int i=0; i<sz; i++) {
					String s = locationsList.get(i);
					if (!TextUtils.isEmpty(s)) {
						MPLocation loc = lm2.getLocationById(s);
						if (loc != null) {
							if (loc.numericId != -1) {
								locationIdsList.add(loc.numericId);
							}
						} else {
							locationIds = null;
						}
					}
				}
				// Convert List<Integer> to int []
				int [] idArray;
				int idArraySize = locationIdsList.size();
				if (idArraySize > 0) {
					idArray = new int[idArraySize];
					for (int i=0; i<idArraySize; i++) {
						idArray[i] = locationIdsList.get(i);
					}
				} else {
					idArray = new int[0];
				}
				locationIds = idArray;
            } else {
                locationIds = null;
            }
            return this;
        }

        public Builder setMapExtend(MapExtend mapExtend) {
            this.mapExtend = mapExtend;
            return this;
        }

        /**
         * Resolves each non-empty id to its MPLocation and keeps its numericId, by the same rules
         * as setLocations.
         */
        public Builder setParents(List<String> parentsList) {
            if (parentsList != null) {
				LocationManager2 lm2 = LocationManager2.getInstance();
				List<Integer> parentIdsList = new ArrayList<>();
				final int sz = parentsList.size();
				for (int i=0; i<sz; i++) {
					String s = parentsList.get(i);
					if (!TextUtils.isEmpty(s)) {
						MPLocation loc = lm2.getLocationById(s);
						if (loc != null) {
							if (loc.numericId != -1) {
								parentIdsList.add(loc.numericId);
							}
						} else {
							parentIds = null;
						}
					}
				}
				// Convert List<Integer> to int []
				int [] idArray;
				int idArraySize = parentIdsList.size();
				if (idArraySize > 0) {
					idArray = new int[idArraySize];
					for (int i=0; i<idArraySize; i++) {
						idArray[i] = parentIdsList.get(i);
					}
				} else {
					idArray = new int[0];
				}
				parentIds = idArray;
            } else {
                parentIds = null;
            }
            return this;
        }

        public Builder setSkip(int skip) {
			this.skip = skip;
            return this;
        }

        public Builder setTake(int take) {
			this.take = take;
            return this;
        }

        /**
         * Same conversion as setCategories, except that ids come from lm2.indexOfKeyId.
         */
        public Builder setTypes(List<String> typesList) {
            if (typesList != null) {
				LocationManager2 lm2 = LocationManager2.getInstance();
				List<Integer> typeIdsList = new ArrayList<>();
				final int sz = typesList.size();
				for (int i=0; i<sz; i++) {
					String s = typesList.get(i);
					if (!TextUtils.isEmpty(s)) {
						int id = lm2.indexOfKeyId(s);
						if (id != -1) {
							typeIdsList.add(id);
						}
					}
				}
				// Convert List<Integer> to int []
				int [] idArray;
				int idArraySize = typeIdsList.size();
				if (idArraySize > 0) {
					idArray = new int[idArraySize];
					for (int i=0; i<idArraySize; i++) {
						idArray[i] = typeIdsList.get(i);
					}
				} else {
					idArray = new int[0];
				}
				typeIds = idArray;
            } else {
                typeIds = null;
            }
            return this;
        }
    }

    public static final String TAG = MPFilter.class.getSimpleName();

    /**
     * Assembled once by a constructor, so later writes to the public fields below do not reach it.
     */
    public MIFilter filter;

	/**
	 * DEFAULT_TAKE and DEFAULT_SKIP are 0 and DEFAULT_DEPTH is 1. They seed both the Builder
	 * fields and the no-argument constructor.
	 */
	public static final int DEFAULT_TAKE  = 0;
	public static final int DEFAULT_SKIP  = 0;
	public static final int DEFAULT_DEPTH = 1;

	public int take;
	public int skip;
	public int [] locationIds;
	public int [] typeIds;
	public int [] categoryIds;
    public MapExtend mapExtend;
    public Geometry geometry;
    public int [] parentIds;
    public MPFloatRange floorRange;
	public int depth;
	public boolean ignoreSearchableStatus;
	public boolean ignoreActiveToFromStatus;

	public static final boolean DEFAULT_IGNORE_SEARCHABLE_STATUS = false;
	public static final boolean DEFAULT_IGNORE_ACTIVE_TO_FROM_STATUS = false;

	/**
	 * Resolved floor: the builder's floorIndex, or its fallbackFloorIndex when floorIndex was left
	 * at Integer.MAX_VALUE.
	 */
	public int floorIndex;

    /**
     * Both corners sit at (0, 0). Used when no map extent is given.
     */
    private static MICoordinateBounds defaultBounds() {
        return new MICoordinateBounds(originCoordinate(), originCoordinate());
    }

    /**
     * Origin point with zero-size origin bounds. Used when no Geometry is given.
     */
    private static MIGeometry defaultGeometry() {
        MICoordinate coordinate = originCoordinate();
        MICoordinateBounds bounds = defaultBounds();
        return new MIGeometry(coordinate, bounds);
    }

    private static MICoordinate originCoordinate() {
        return new MICoordinate(0, 0);
    }

    /**
     * Boxes each value in order. Null gives an empty list rather than null, so the MIFilter always
     * receives a list.
     */
    private static ArrayList<Integer> toIntList(int [] vals) {
		ArrayList<Integer> al;
		if (vals != null) {
			final int sz = vals.length;
			al = new ArrayList<>(sz);
			for (int val : vals) {
				al.add(val);
			}
		} else {
			al = new ArrayList<>(0);
		}
		return al;
    }

    /**
     * Gives the same result as toIntList for both null and non-null input.
     */
    private static ArrayList<Integer> toIntListOrEmpty(int [] vals) {
        ArrayList<Integer> list;
        if (vals != null) {
			list = toIntList(vals);
		} else {
			list = new ArrayList<>(0);
		}
        return list;
    }

    /**
     * Returns the range for the MIFilter and also stores the matching MPFloatRange in floorRange.
     * An explicit range wins; otherwise floorIndex selects a single floor, or the range
     * -Float.MAX_VALUE to Float.MAX_VALUE when floorIndex is Integer.MAX_VALUE. Because it reads
     * floorIndex, a constructor must assign that field first.
     */
    private MIFloatRange toMIFloatRange(MPFloatRange in) {
        MIFloatRange range;
        if (in != null) {
            range = in.toMIFloatRange();
            floorRange = in;
        } else {
			// Integer.MAX_VALUE means no filtering on floor
			if (floorIndex != Integer.MAX_VALUE) {
				// Example: floorIndex 2 gives the range 2.0 to 2.0, selecting only that floor.
				range = new MIFloatRange(floorIndex, floorIndex);
				floorRange = new MPFloatRange(floorIndex, floorIndex);
			} else {
				range = new MIFloatRange(-Float.MAX_VALUE, Float.MAX_VALUE);
				float min = -Float.MAX_VALUE;
				float max = Float.MAX_VALUE;
				floorRange = new MPFloatRange(min, max);
			}
        }
        return range;
    }

	/**
	 * `floorIndex` is set to Integer.MAX_VALUE first, so toMIFloatRange(null) yields the
	 * unbounded range and stores it in `floorRange`.
	 */
	public MPFilter() {
		// Default constructor to support not setting filter
		floorIndex = Integer.MAX_VALUE;
		filter = new MIFilter(new ArrayList<Integer>(0),
							  new ArrayList<Integer>(0),
							  new ArrayList<Integer>(0),
							  defaultBounds(), defaultGeometry(),
							  new ArrayList<Integer>(0),
							  DEFAULT_TAKE, DEFAULT_SKIP, toMIFloatRange(null), toMIFloatRange(null), DEFAULT_DEPTH,
							  DEFAULT_IGNORE_SEARCHABLE_STATUS, DEFAULT_IGNORE_ACTIVE_TO_FROM_STATUS);
	}

	/**
	 * The id arrays are assigned, not copied, so the builder and the filter share them.
	 */
	public MPFilter(Builder builder) {
		take = builder.take;
		skip = builder.skip;

		locationIds = builder.locationIds;
		typeIds = builder.typeIds;
		categoryIds = builder.categoryIds;

		mapExtend  = builder.mapExtend;
		geometry   = builder.geometry;
        parentIds = builder.parentIds;
        floorRange = builder.floorRange;
		depth = builder.depth;
		ignoreSearchableStatus = builder.ignoreSearchableStatus;
		ignoreActiveToFromStatus = builder.ignoreActiveToFromStatus;
		// Must come before the MIFilter is assembled, since toMIFloatRange reads floorIndex. With
		// both builder values at Integer.MAX_VALUE, the floor stays unfiltered.
		this.floorIndex = (builder.floorIndex != Integer.MAX_VALUE)
						  ? builder.floorIndex : builder.fallbackFloorIndex;

		// Note that we generate the native filter once
		filter = new MIFilter((categoryIds != null) ? toIntList(categoryIds) : new ArrayList<>(0),
							  toIntListOrEmpty(locationIds),
							  (typeIds != null) ? toIntList(typeIds) : new ArrayList<>(0),
							  (mapExtend != null) ? mapExtend.toMICoordinateBounds() : defaultBounds(),
							  (geometry != null) ? new MIGeometry(new MICoordinate(geometry.latitude, geometry.longitude), geometry.bounds.toMICoordinateBounds()) : defaultGeometry(),
							  toIntListOrEmpty(parentIds), take, skip,
							  toMIFloatRange(floorRange),
							  toMIFloatRange(floorRange), depth,
							  ignoreSearchableStatus, ignoreActiveToFromStatus);
	}
}
