package com.quadarix.mapssdk;

import java.util.List;

/**
 * MPContextualInfoSettings holds the Directions Contextual information settings for given DirectionsQuery.
 * Built with the inner Builder class.
 */
public class MPContextualInfoSettings {

    /**
     * These fields are set only by Builder.build() and there are no setters. The lists are the
     * same objects the caller passed to the builder, so later changes to those lists show through
     * here.
     */
    private MPDirectionsContextualInfoScopeEnum contextualInfoScope;
    private List<String> categories;
    private List<String> types;
    private double maxDistance;

    /**
     * Returns null when setCategories was never called or was given null. getTypes behaves the
     * same way.
     */
    public List<String> getCategories() {
        return this.categories;
    }

    public MPDirectionsContextualInfoScopeEnum getContextualInfoScope() {
        return contextualInfoScope;
    }

    public double getMaxDistance() {
        return this.maxDistance;
    }

    public List<String> getTypes() {
        return this.types;
    }

    /**
     * The Builder class that is used to create an MPContextualInfoSettings instance.
     * It's used to set up various instance properties.
     */
    public static class Builder {
        /**
         * The defaults are scope ICON_NAME and a max distance of 5, in meters per the setter docs.
         * Categories and types start null.
         */
        private MPDirectionsContextualInfoScopeEnum contextualInfoScope = MPDirectionsContextualInfoScopeEnum.ICON_NAME;

        private List<String> categories;
        private List<String> types;

        private double maxDistance = 5d;

        /**
         * This method is used to set the categories for contextual info.
         *
         * @param categories list of the names of the categories for which contextual info should be retrieved.
         *                   Example: categories = {"Table booking","Parking", "amenities"}
         * @return Builder with updated categories property.
         */
        public Builder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        /**
         * This method is used to set the contextual info scope.
         * The default is MPDirectionsContextualInfoScopeEnum.ICON_NAME.
         *
         * @param contextualInfoScope MPDirectionsContextualInfoScopeEnum for the scope of contextual info.
         * @return Builder with updated contextualInfoScope property.
         */
        public Builder setContextualInfoScope(MPDirectionsContextualInfoScopeEnum contextualInfoScope) {
            // Null is stored as given and replaces the ICON_NAME default.
            this.contextualInfoScope = contextualInfoScope;
            return this;
        }

        /**
         * Set the max distance that contextual info should be retrieved from.
         * The default is 5m
         *
         * @param maxDistance double in meter for maximum distance to retrieve contextual info from
         * @return Builder with updated maxDistance property.
         */
        public Builder setMaxDistance(double maxDistance) {
            // There is no range check, so zero or negative distances are stored as given.
            this.maxDistance = maxDistance;
            return this;
        }

        /**
         * Set the types that contextual info should be retrieved for.
         *
         * @param types list of strings with Location Types for wanted contextual info
         * @return Builder with updated types property.
         */
        public Builder setTypes(List<String> types) {
            this.types = types;
            return this;
        }

        /**
         * Create new Directions Contextual Info Settings with the properties defined in the builder.
         * @see MPContextualInfoSettings
         *
         * @return Directions Contextual Info Settings instance
         */
        public MPContextualInfoSettings build() {
            // Each call makes a new instance from the current builder values, so one builder can
            // produce several configs. Later setter calls do not change earlier builds, except
            // through the shared lists.
            MPContextualInfoSettings directionsContextualInfoSettings = new MPContextualInfoSettings();
            directionsContextualInfoSettings.categories = categories;
            directionsContextualInfoSettings.types = types;
            directionsContextualInfoSettings.maxDistance = maxDistance;
            directionsContextualInfoSettings.contextualInfoScope = contextualInfoScope;
            return directionsContextualInfoSettings;
        }
    }
}
