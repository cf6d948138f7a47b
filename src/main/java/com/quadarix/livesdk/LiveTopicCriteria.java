/*
 * Describes a subscription filter over a slash-separated topic of up to seven levels (dataset,
 * venue, building, floor, room, location, domain type) plus an optional trailing multi-level
 * wildcard. A criteria is made either by parsing a topic string in the public constructor or
 * through the staged builder. The builder renders its partial topic with topicString() and parses
 * it back. topicString() and topicStringMatches() turn a criteria into the string used for
 * subscribing and compare it with incoming topic strings.
 */
package com.quadarix.livesdk;

import android.text.TextUtils;

import java.util.ArrayList;

public class LiveTopicCriteria extends LiveTopic implements MPLiveTopic {
    /**
     * Set when parsing meets a multi-level wildcard part or by the builder; topicString() then
     * appends "#" after the last non-empty level.
     */
    private boolean multiLevelWildcard = false;
	
	private LiveTopicCriteria() {
		super();
	}

	public LiveTopicCriteria(String criteria) {
		super();

        String[] topicParts = TextUtils.split(criteria, "/");

		// Parts map to levels by position. Parsing stops at the first multi-level wildcard part,
		// so later levels stay unset, and parts past index 6 are ignored. Example: "ds/v1/#" sets
		// dataset "ds", venue "v1" and the flag.
		for (int i = 0, e = topicParts.length; i < e; i++)
		{
		    if (LiveTopicUtils.topicPartIsMultiLevelWildCard(topicParts[i]))
            {
                multiLevelWildcard = true;
                break;
            }

		    switch (i)
            {
                case 0:
                    setDataset(topicParts[i]);
                    break;
                case 1:
                    setVenue(topicParts[i]);
                    break;
                case 2:
                    setBuilding(topicParts[i]);
                    break;
                case 3:
                    setFloor(topicParts[i]);
                    break;
                case 4:
                    setRoom(topicParts[i]);
                    break;
                case 5:
                    setLocation(topicParts[i]);
                    break;
                case 6:
                    setDomainType(topicParts[i]);
                    break;
            }
		}
	}
	
	public boolean matchesCriteria(LiveTopic liveTopic) {
		return LiveTopicUtils.isMatchingCriteria(this, liveTopic);
	}

	/**
	 * Two criteria are equal when all seven levels match; TextUtils.equals treats two nulls as
	 * equal, and an object that is not a LiveTopicCriteria never matches.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (obj instanceof LiveTopicCriteria) {
			final LiveTopic other = (LiveTopic) obj;
			return (TextUtils.equals(other.getDataset(), getDataset())
	                && TextUtils.equals(other.getVenue(), getVenue())
	                && TextUtils.equals(other.getBuilding(), getBuilding())
	                && TextUtils.equals(other.getFloor(), getFloor())
	                && TextUtils.equals(other.getRoom(), getRoom())
	                && TextUtils.equals(other.getLocation(), getLocation())
	                && TextUtils.equals(other.getDomainType(), getDomainType()));
		} else return false;
	}

    private static void enableMultiLevelWildcard(LiveTopicCriteria topic) {
	    topic.multiLevelWildcard = true;
    }

    /**
     * Each builder stage returns the interface for the next level, so levels can only be given in
     * order. setMultiLevelWildcard() on any stage before the domain type skips straight to
     * build().
     */
    public interface BuilderVenue {
        BuilderBuilding anyVenue();
        BuilderBuild setMultiLevelWildcard();
        BuilderBuilding setVenueId(String venueId);
	}

    public interface BuilderBuilding {
		BuilderFloor anyBuilding();
        BuilderBuild setMultiLevelWildcard();
		BuilderFloor setBuildingId(String buildingId);
	}

    public interface BuilderFloor {
		BuilderRoom anyFloor();
        BuilderBuild setMultiLevelWildcard();
		BuilderRoom setFloorId(String floorId);
	}

    public interface BuilderRoom {
		BuilderLocation anyRoom();
        BuilderBuild setMultiLevelWildcard();
		BuilderLocation setRoomId(String roomId);
	}

    public interface BuilderLocation {
		BuilderDomain anyLocation();
		BuilderDomain setLocationId(String locationId);
        BuilderBuild setMultiLevelWildcard();
	}

    public interface BuilderDomain {
        BuilderBuild anyDomainType();
		BuilderBuild setDomainType(String domainType);
	}

    public interface BuilderBuild {
        LiveTopicCriteria build();
	}

    public static BuilderVenue getBuilder(String dataset) {
	    return new BuilderImpl(dataset);
    }

	public final static class BuilderImpl implements BuilderVenue, BuilderBuilding, BuilderFloor, BuilderRoom, BuilderLocation, BuilderDomain, BuilderBuild {

        /**
         * The criteria under construction; build() does not return it but a new instance parsed
         * from its string form.
         */
        private LiveTopicCriteria topic;

		public BuilderImpl(String dataset) {
            this.topic = new LiveTopicCriteria();
			this.topic.setDataset(dataset);
		}

        /**
         * "+" is the single-level wildcard that topicStringMatches lets match any one level.
         */
        public final BuilderFloor anyBuilding() {
            this.topic.setBuilding("+");
			return this;
		}

        public final BuilderBuild anyDomainType() {
            this.topic.setDomainType("+");
			return this;
		}

        public final BuilderRoom anyFloor() {
            this.topic.setFloor("+");
			return this;
		}

        public final BuilderDomain anyLocation() {
            this.topic.setLocation("+");
			return this;
		}

        public final BuilderLocation anyRoom() {
            this.topic.setRoom("+");
			return this;
		}

        public final BuilderBuilding anyVenue() {
            this.topic.setVenue("+");
			return this;
		}

        /**
         * Round-trips through the parsing constructor, so trailing "+" levels collapse: anyVenue()
         * through anyDomainType() on dataset "ds" gives "ds/+/+/+/+/+/+", which topicString turns
         * into "ds/#" before it is parsed back.
         */
        public final LiveTopicCriteria build() {
            return new LiveTopicCriteria(this.topic.topicString());
		}

        public final BuilderFloor setBuildingId(String buildingId) {
            this.topic.setBuilding(buildingId);
			return this;
		}

        public final BuilderBuild setDomainType(String domainType) {
            this.topic.setDomainType(domainType);
			return this;
		}

        public final BuilderRoom setFloorId(String floorId) {
            this.topic.setFloor(floorId);
			return this;
		}

        public final BuilderDomain setLocationId(String locationId) {
            this.topic.setLocation(locationId);
			return this;
		}

        /**
         * Leaves every later level unset, so the rendered topic ends right after the levels
         * already given, followed by "#".
         */
        public final BuilderBuild setMultiLevelWildcard() {
            LiveTopicCriteria.enableMultiLevelWildcard(this.topic);
			return this;
		}

        public final BuilderLocation setRoomId(String roomId) {
            this.topic.setRoom(roomId);
			return this;
		}

        public final BuilderBuilding setVenueId(String venueId) {
            this.topic.setVenue(venueId);
			return this;
		}
	}

    @Override
    public boolean isMultiLevelWildcard() {
	    return this.multiLevelWildcard;
    }

    @Override
    public boolean matchesCriteria(MPLiveTopic topic) {

	    // Compare the topic strings level by level, honouring "+" and "#".
	    return topicStringMatches(this.topicString(), topic.topicString());
    }

    /**
     * A multi-level wildcard part matches the rest of the topic, even nothing; "+" matches any one
     * level; any other part must be equal. Without a wildcard the level counts must also agree. So
     * "ds/+" matches "ds/v1" but not "ds/v1/b2" or "ds", while "ds/#" matches "ds".
     */
    private static boolean topicStringMatches(String filter, String topic) {
        final String[] filterParts = TextUtils.split(filter, "/");
        final String[] topicParts = TextUtils.split(topic, "/");
        for (int i = 0; i < filterParts.length; i++) {
            if (LiveTopicUtils.topicPartIsMultiLevelWildCard(filterParts[i])) return true;
            if (i >= topicParts.length) return false;
            if (!"+".equals(filterParts[i]) && !filterParts[i].equals(topicParts[i])) return false;
        }
        return filterParts.length == topicParts.length;
    }

    @Override
    public String topicString() {
	    // Null or empty levels are left out entirely, so the string holds only levels that have a
	    // value.
	    final ArrayList<String> entries = new ArrayList<>(8);
	    entries.add(getDataset());

        if (getVenue() != null && !TextUtils.isEmpty(getVenue()))
            entries.add(getVenue());

        if (getBuilding() != null && !TextUtils.isEmpty(getBuilding()))
            entries.add(getBuilding());

	    if (getFloor() != null && !TextUtils.isEmpty(getFloor()))
	        entries.add(getFloor());

        if (getRoom() != null && !TextUtils.isEmpty(getRoom()))
            entries.add(getRoom());

	    if (getLocation() != null && !TextUtils.isEmpty(getLocation()))
	        entries.add(getLocation());

        if (getDomainType() != null && !TextUtils.isEmpty(getDomainType()))
            entries.add(getDomainType());

        if (multiLevelWildcard)
            entries.add("#");

        final String topicString = TextUtils.join("/", entries);
        // Collapses a trailing run of "+" levels, with or without a following "#", into one "#":
        // "ds/v1/+/+" becomes "ds/v1/#" and "ds/+/#" becomes "ds/#".
        return topicString.replaceFirst("(\\/\\+)+(\\/?#?)$", "/#");
    }
}
