/*
 * Models a live topic as seven optional path components and converts between them and a
 * slash-separated topic string. topicString writes the components in a fixed order, putting "_" in
 * place of each null after the first; the string constructor reads them back by position and
 * ignores tokens past the seventh. equals compares the components field by field but defers to the
 * criteria match when given criteria, and hashCode uses the same seven fields so topics can act as
 * map keys.
 */
package com.quadarix.livesdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveTopic implements MPLiveTopic {

    private String dataset;
    private String venue;
    private String building;
    private String floor;
    private String room;
    private String location;
    private String domainType;

    public LiveTopic() {

    }

    @Override public boolean equals(Object oTopic) {
        if (this == oTopic) return true;
        if (oTopic == null) return false;

        // A LiveTopicCriteria argument is judged by the criteria match rather than by fields.
        if(oTopic instanceof LiveTopicCriteria) {
            return matchesCriteria((LiveTopicCriteria)oTopic);
        }

        if(oTopic instanceof LiveTopic) {
            LiveTopic liveTopic = (LiveTopic) oTopic;


            // TextUtils.equals treats two nulls as equal, so unset components match each other.
            return TextUtils.equals(liveTopic.dataset, this.dataset)
                    && TextUtils.equals(liveTopic.venue, this.venue)
                    && TextUtils.equals(liveTopic.building, this.building)
                    && TextUtils.equals(liveTopic.floor, this.floor)
                    && TextUtils.equals(liveTopic.room, this.room)
                    && TextUtils.equals(liveTopic.location, this.location)
                    && TextUtils.equals(liveTopic.domainType, this.domainType);
        }

        return false;
    }

    /** Equal topics (and criteria) have equal hashes, so they can be map keys. */
    @Override public int hashCode() {
        return java.util.Objects.hash(dataset, venue, building, floor, room, location, domainType);
    }

    public String getBuilding() {
        return building;
    }

    public String getDataset() {
        return dataset;
    }

    @Override
    public String getDomainType() {
        return domainType;
    }

    public String getFloor() {
        return floor;
    }

    public String getLocation() {
        return location;
    }

    public String getRoom() {
        return room;
    }

    public String getVenue() {
        return venue;
    }

    @Override
    public boolean matchesCriteria(MPLiveTopic baseLiveTopic) {
        // Compares full topic strings, so a null and a literal "_" in the same position match
        // here, though equals treats them as different.
        return baseLiveTopic.topicString().equals(topicString());
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String topicString() {
        List<String> components = new ArrayList<>(8);

        // dataset gets no "_" substitute, so a null dataset is joined as the text null. Example:
        // dataset "d" with only floor "3" set gives d/_/_/3/_/_/_.
        components.add(dataset);
        components.add(venue != null ? venue : "_");
        components.add(building != null ? building : "_");
        components.add(floor != null ? floor : "_");
        components.add(room != null ? room : "_");
        components.add(location != null ? location :  "_");
        components.add(domainType != null ? domainType : "_");

        return TextUtils.join("/", components);
    }

    public LiveTopic(String topicString) {
        // TextUtils.split keeps empty tokens, so "a//b" sets venue to an empty string, and an
        // empty input yields no tokens, leaving every field null. A "_" token is stored as literal
        // text, not turned back into null.
        final String[] topicTokens = TextUtils.split(topicString, "/");

        for (int i = 0, len = topicTokens.length; i < len; ++i) {
            switch (i) {
                case 0:
                    setDataset(topicTokens[i]);
                    break;
                case 1:
                    setVenue(topicTokens[i]);
                    break;
                case 2:
                    setBuilding(topicTokens[i]);
                    break;
                case 3:
                    setFloor(topicTokens[i]);
                    break;
                case 4:
                    setRoom(topicTokens[i]);
                    break;
                case 5:
                    setLocation(topicTokens[i]);
                    break;
                case 6:
                    setDomainType(topicTokens[i]);
                    break;
            }
        }
    }

    /**
     * This overload takes LiveTopicCriteria and delegates to LiveTopicUtils; Java picks between it
     * and the MPLiveTopic overload by the argument's static type.
     */
    public boolean matchesCriteria(LiveTopicCriteria baseLiveTopic) {
        return LiveTopicUtils.isMatchingCriteria(baseLiveTopic, this);
    }

    @Override
    public boolean isMultiLevelWildcard() {
        return false;
    }
}
