/*
 * Pairs each LGPD subject status with a string id ("1", "0" or "-1"), and looks up the constant
 * that matches a given id.
 */
package com.smaato.sdk.core.lgpd;

import java.util.Objects;

public enum SubjectToLgpd {
    LGPD_ENABLED("1"),
    LGPD_DISABLED("0"),
    LGPD_UNKNOWN("-1");

    public final String id;

    SubjectToLgpd(String id) {
        this.id = Objects.requireNonNull(id);
    }

    /**
     * Scans values() in declaration order and returns null for an id that matches no constant,
     * including a null id, since equals(null) is false.
     */
    public static SubjectToLgpd getValueForString(String id) {

        for (SubjectToLgpd value : SubjectToLgpd.values()) {
            if (value.getId().equals(id)) {
                return value;
            }
        }
        return null;
    }

    public final String getId() {
        return id;
    }
}
