/*
 * Stores display rules by lowercased name and sets changed when content is added. A rule without a
 * clustering id gets one from a counter shared by all maps, and rules with no name are ignored.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DisplayRuleMap {
    public static final String TAG = "al";

    public boolean changed; // Any changes to the content.
    public HashMap<String, LocationDisplayRule> rulesByName; // Primary storage.

    private static int ruleSerial = 0;
    /**
     * The counter is static and shared by all maps. After Integer.MAX_VALUE it wraps to 0 and the
     * increment then yields 1, so ids run from 1 upward and are never 0 or negative.
     */
    public static int nextRuleSerial() {
        if (ruleSerial == Integer.MAX_VALUE) ruleSerial = 0;
        return ++ruleSerial;
    }

    public DisplayRuleMap() {
        this.rulesByName = new HashMap<>();
    }
    @SuppressWarnings("unused")
    public void clearRules() {
        this.rulesByName.clear();
        this.changed = false;
    }
    public LocationDisplayRule getRuleByName(String name) {
        return name == null ? null : rulesByName.get(name.toLowerCase(Locale.ROOT));
    }
    public boolean addRule(LocationDisplayRule rule) {
        if ( rule == null ) return false;
        String name = rule.getName();
        if ( name != null ) {
            if ( !rule.hasClusteringId() ) {
                rule.clusteringId = DisplayRuleMap.nextRuleSerial();
            }
            // Lowercasing with Locale.ROOT makes keys match getRuleByName in any letter case, and
            // a rule with an equal lowercased name replaces the earlier one.
            this.rulesByName.put(name.toLowerCase(Locale.ROOT), rule);
            this.changed = true;
            return true;
        }
        return false;
    }
    public boolean addRules( List<LocationDisplayRule> rules ) {
        if ( rules == null ) return false;
        if( !rules.isEmpty() ) {
            boolean changed = false;
            for ( LocationDisplayRule r : rules ) {
                if ( addRule(r) ) {
                    changed = true;
                }
            }
            if ( changed ) {
                this.changed = true;
                return true;
            }
        }
        return false;
    }
}
